package unnamed;

final class DiscardExecute
implements Action {
    private final Badge entry;
    private final int index;

    DiscardExecute(DiscardConfirm discardConfirm, Badge badge, int n) {
        this.entry = badge;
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
