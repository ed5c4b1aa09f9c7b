package unnamed;

final class UseItemAction
implements Action {
    private final Badge entry;

    UseItemAction(ItemMenuBuilder itemMenuBuilder, Badge badge) {
        this.entry = badge;
    }

    /**
     * Sends the entry's uid, narrowed to int.
     */
    public final void perform() {
        PacketSender.getInstance().sendShort86((int)this.entry.uid);
    }
}
