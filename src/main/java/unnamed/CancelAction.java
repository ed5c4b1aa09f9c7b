/*
 * Closes open menus via Game.closeMenus; the given login screen is ignored.
 */
package unnamed;

final class CancelAction implements Action
{

    CancelAction(LoginScreen screen)
    {
    }

    public final void perform()
    {
	    Game.closeMenus();
    }
}
