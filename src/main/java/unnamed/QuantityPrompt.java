package unnamed;

final class QuantityPrompt
implements Action {
    private final int quantity;

    QuantityPrompt(ItemScreen itemScreen, int n) {
        this.quantity = n;
    }

    /**
     * Opens the shared input dialog and makes it active; QuantityConfirm reads its field.
     */
    public final void perform() {
        Game.inputBox.open("Số lượng", new QuantityConfirm(this, this.quantity), 3, 10, true);
        Game.activeDialog = Game.inputBox;
    }
}
