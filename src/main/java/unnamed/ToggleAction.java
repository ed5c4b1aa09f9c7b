package unnamed;

final class ToggleAction implements Action
{

    ToggleAction(LoginScreen screen)
    {
	    this.screen = screen;
    }

    // Flips whether the password field is shown in plain text.
    public final void perform()
    {
	    // Reads and writes the flag through static accessors, passing this screen explicitly.
	    LoginScreen.setShowPassword(this.screen, !LoginScreen.isShowPassword(this.screen));
    }

    private LoginScreen screen;
}
