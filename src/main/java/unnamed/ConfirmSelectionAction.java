/*
 * Hides a popup, then runs the action of the button at the popup's selected index.
 */
package unnamed;

final class ConfirmSelectionAction implements Action {

    private Popup panel;

    ConfirmSelectionAction(Popup panel){
        this.panel = panel;
    }

    @Override
    public final void perform() {
        // Hiding comes first, so an action that shows this popup again is not hidden afterwards.
        this.panel.visible = false;
        ((Button)this.panel.items.elementAt(this.panel.selectedIndex)).action.perform();
    }
}
