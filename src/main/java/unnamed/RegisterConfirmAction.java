/*
 * Shows a status message that depends on NetworkManager's connected flag, then sends the register
 * request with the normalised username and the raw password.
 */
package unnamed;

final class RegisterConfirmAction implements Action
{

    RegisterConfirmAction(LoginScreen screen)
    {
	    this.screen = screen;
    }

    public final void perform()
    {
	    if(!NetworkManager.getInstance().connected)
	    {
		    Game.showMessage("Hack By Someone", true);
		    Game.closeDialog();
	    } else
	    {
		    Game.showMessage("\u0110ang \u0111\u0103ng k\u00fd", true);
	    }
	    // The request is sent in both branches; only the not-connected branch also closes the
	    // dialog.
	    PacketSender.getInstance().sendRegister(this.screen.username.getText().toLowerCase().trim(), this.screen.password.getText());
    }

    private LoginScreen screen;
}
