/*
 * Sends sendSelectTarget with target 0 and mode 1.
 */
package unnamed;

final class ToggleAll
implements Action {
    ToggleAll(ItemScreen itemScreen) {
    }

    public final void perform() {
        Game.screen.sender.sendSelectTarget(0, (byte)1);
    }
}
