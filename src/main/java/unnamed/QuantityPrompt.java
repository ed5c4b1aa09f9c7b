/*
 * Opens the shared input box titled Số lượng with a QuantityConfirm for this slot, and makes it
 * the active dialog.
 */
package unnamed;

final class QuantityPrompt
implements Action {
    private final int slot;

    QuantityPrompt(ItemScreen itemScreen, int n) {
        this.slot = n;
    }

    public final void perform() {
        Game.inputBox.open("Số lượng", new QuantityConfirm(this, this.slot), 3, 10, true);
        Game.activeDialog = Game.inputBox;
    }
}
