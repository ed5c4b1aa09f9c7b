package unnamed;

final class UnlockAction
implements Action {
    private final Item item;

    UnlockAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.item = item;
    }

    /**
     * Code 12 with the item's uid, shared with LockAction.
     */
    public final void perform() {
        PacketSender.getInstance().sendBytePair(12, this.item.uid);
    }
}
