package unnamed;

final class LoginAction2 implements Action {

    private LoginScreen screen;

    LoginAction2(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void perform() {
        LoginScreen loginScreen = this.screen;
        String sUser = loginScreen.username.getText().toLowerCase().trim();
        String sPass = loginScreen.password.getText();
        // Usernames are lowercased and trimmed first, so whitespace-only input counts as empty and
        // nothing happens.
        if (!sUser.equals("")) {
            // An empty password moves entry to the password field instead of sending a login.
            if (sPass.equals("")) {
			loginScreen.state = 1;
			loginScreen.username.selected = false;
			loginScreen.password.selected = true;
			loginScreen.focusIndex = loginScreen.password.target;
			return;
            }
            new Thread(new LoginTask(this.screen)).start();
            Game.showMessage("server.example", true);
        }
    }
}
