/*
 * Submits the login screen. A blank username does nothing, and an empty password moves focus to
 * the password field. Otherwise a LoginTask starts on a new thread while a message shows.
 */
package unnamed;

final class SubmitLoginAction implements Action {

    private LoginScreen screen;

    SubmitLoginAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void perform() {
        // Trimming makes a name of only spaces count as blank; the password is taken as typed.
        String sUser = this.screen.username.getText().toLowerCase().trim();
        String sPass = this.screen.password.getText();
        if (!sUser.equals("")) {
            if (sPass.equals("")) {
			this.screen.state = 1;
			this.screen.username.selected = false;
			this.screen.password.selected = true;
			this.screen.focusIndex = this.screen.password.target;
			return;
            }
            new Thread(new LoginTask(this.screen)).start();
            Game.showMessage("server.example", true);
        }
    }
}
