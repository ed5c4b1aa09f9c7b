/*
 * Button action that calls updateScreen on the screen shown before the given menu.
 */
package unnamed;

final class CloseAction implements Action
{
    private MenuScreen outer;
    
    CloseAction(MenuScreen ms) { this.outer = ms; }
    
    public void perform() { MenuScreen.getPreviousScreen(outer).updateScreen(); }
}
