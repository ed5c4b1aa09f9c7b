/*
 * Hides the given popup by clearing its visible flag, with no other effect.
 */
package unnamed;

final class DismissAction
implements Action {

    DismissAction(Popup panel) {
        this.panel = panel;
    }
    
    @Override
    public final void perform() {
        this.panel.visible = false;
    }

    private Popup panel;
}
