/*
 * Checks the typed credentials before registering. An empty username gets a message, and an empty
 * password gets a dialog whose OK button moves focus to the password field. Otherwise a
 * confirmation dialog offers RegisterConfirmAction or CancelAction.
 */
package unnamed;

final class RegisterAction implements Action
{

    RegisterAction(LoginScreen screen)
    {
	    this.screen = screen;
    }

    public final void perform()
    {
	    // This is normalised the same way as in LoginTask and RegisterConfirmAction, so the name
	    // checked here is the one sent.
	    String username = this.screen.username.getText().toLowerCase().trim();
	    String password = this.screen.password.getText();
	    // A username made only of spaces counts as empty after trim.
	    if(username.equals(""))
	    {
		    Game.showMessage("Vui l\u00f2ng nh\u1eadp Game ID mu\u1ed1n \u0111\u0103ng k\u00fd v\u00e0o \u00f4 tr\u00ean.");
	    } else
	    if(password.equals(""))
	    {
		    Game.dialog.show("B\u1ea1n ph\u1ea3i nh\u1eadp password \u0111\u0103ng k\u00fd.", null,
		    new Button("OK", new ShowPasswordEntryAction(this.screen)), null);
		    Game.activeDialog = Game.dialog;
	    } else
	    {
		    Game.dialog.visible = false;
		    Game.dialog.show((new StringBuffer()).append("B\u1ea1n c\u00f3 mu\u1ed1n \u0111\u0103ng k\u00fd t\u00e0i kho\u1ea3n: ").append(username).append(" kh\u00f4ng?").toString(),
		    new Button("C\u00f3", new RegisterConfirmAction(this.screen)), null, new Button("Kh\u00f4ng", new CancelAction(this.screen)));
		    Game.activeDialog = Game.dialog;
	    }
    }

    private LoginScreen screen;
}
