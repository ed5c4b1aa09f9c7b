package unnamed;

final class ShowPasswordEntryAction implements Action
{

    ShowPasswordEntryAction(LoginScreen screen)
    {
	    this.screen = screen;
    }

    /**
     * Same state change as an empty-password login in LoginAction2, then the menu is shown.
     */
    public final void execute()
    {
	    this.screen.state = 1;
	    this.screen.username.editable = false;
	    this.screen.password.editable = true;
	    this.screen.focusIndex = this.screen.password.cursor;
	    Game.showMenu();
    }

    private LoginScreen screen;
}
