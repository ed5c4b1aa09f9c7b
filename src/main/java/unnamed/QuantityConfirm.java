/*
 * Reads a quantity from the shared input box and, when it is valid, sends it for the stored slot,
 * then closes the dialog.
 */
package unnamed;

final class QuantityConfirm
implements Action {
    private final int slot;

    QuantityConfirm(QuantityPrompt quantityPrompt, int n) {
        this.slot = n;
    }

    public final void perform() {
        try {
            int n;
            // Zero and negative numbers are ignored, and the catch absorbs parse errors, so in
            // both cases the dialog stays open.
            if ((n = Integer.parseInt(Game.inputBox.field.getText())) <= 0) {
                return;
            }
            // The amount may not exceed the slot's free room: a capacity of 10 with 7 used allows
            // 1 to 3.
            if (n > Inventory.slots[this.slot].capacity - Inventory.slots[this.slot].used) {
                return;
            }
            Game.screen.sender.sendShortMode66((short)this.slot, 1, n);
            Game.closeDialog();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
