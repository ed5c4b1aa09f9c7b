/*
 * Runs the action of the selected item, which must be a Button, so confirming acts as pressing it.
 */
package unnamed;

final class ConfirmItemAction implements Action
{
    private GridPanel outer;
    
    ConfirmItemAction(GridPanel lp) { this.outer = lp; }
    
    public void perform()
    {
        ((Button)outer.items.elementAt(outer.selectedIndex)).action.perform();
    }
}
