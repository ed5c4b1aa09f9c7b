package unnamed;

final class ResetAction implements Action
{
    private ListPanel outer;
    
    ResetAction(ListPanel lp) { this.outer = lp; }
    
    public void perform()
    {
        // Must run before clearPreviousScreen, which nulls the screen read here.
        ListPanel.getPreviousScreen(outer).updateScreen();
        outer.items.removeAllElements();
        ListPanel.clearTitle(outer, null);
        ListPanel.clearPreviousScreen(outer, null);
    }
}
