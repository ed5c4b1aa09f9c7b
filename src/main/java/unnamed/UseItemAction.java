package unnamed;

final class UseItemAction
implements Action {
    private final ItemStack entry;

    UseItemAction(ItemMenuBuilder itemMenuBuilder, ItemStack stack) {
        this.entry = stack;
    }

    /**
     * Sends the entry's uid, narrowed to int.
     */
    public final void perform() {
        PacketSender.getInstance().sendUseStack((int)this.entry.uid);
    }
}
