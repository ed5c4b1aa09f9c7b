package unnamed;

final class DiscardExecute
implements Action {
    private final ItemStack entry;
    private final int kind;

    DiscardExecute(DiscardConfirm discardConfirm, ItemStack stack, int n) {
        this.entry = stack;
        this.kind = n;
    }

    /**
     * Sends the template id and the kind (1 consumable, 0 material) as a pair, then closes the dialog.
     */
    public final void perform() {
        PacketSender.getInstance().sendBytePair(this.entry.templateId, this.kind);
        Game.closeDialog();
    }
}
