/*
 * Closes help: refreshes the current game screen, drops the shared HelpScreen instance and
 * discards its loaded lines.
 */
package unnamed;

final class HelpCloseAction implements Action {
    private HelpScreen owner;

    HelpCloseAction(HelpScreen screen) {
        owner = screen;
    }

    public final void perform() {
        Game.screen.updateScreen();
        HelpScreen.clearInstance(null);
        owner.lines = null;
    }
}
