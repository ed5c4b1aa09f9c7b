/*
 * Closes a grid panel, returning to the screen it came from.
 */
package unnamed;

final class CloseGridAction implements Action
{
    private GridPanel outer;
    
    CloseGridAction(GridPanel lp) { this.outer = lp; }
    
    public void perform()
    {
        // Must run before clearPreviousScreen nulls that screen.
        GridPanel.getPreviousScreen(outer).updateScreen();
        outer.items.removeAllElements();
        GridPanel.clearTitle(outer, null);
        GridPanel.clearPreviousScreen(outer, null);
    }
}
