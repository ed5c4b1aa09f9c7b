package unnamed;

final class ShowPasswordEntryAction implements Action
{

    ShowPasswordEntryAction(LoginScreen screen)
    {
	    this.screen = screen;
    }

    /**
     * Same state change as an empty-password login in SubmitLoginAction, then the menu is shown.
     */
    public final void perform()
    {
	    this.screen.state = 1;
	    this.screen.username.selected = false;
	    this.screen.password.selected = true;
	    this.screen.focusIndex = this.screen.password.target;
	    Game.closeMenus();
    }

    private LoginScreen screen;
}
