package unnamed;

final class DiscardExecute
implements Action {
    private final ItemStack entry;
    private final int index;

    DiscardExecute(DiscardConfirm discardConfirm, ItemStack stack, int n) {
        this.entry = stack;
        this.index = n;
    }

    /**
     * Sends the template id and index as a pair, then closes the dialog.
     */
    public final void perform() {
        PacketSender.getInstance().sendBytePair(this.entry.templateId, this.index);
        Game.closeDialog();
    }
}
