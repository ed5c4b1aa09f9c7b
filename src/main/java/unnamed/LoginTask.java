/*
 * Waits half a second, closes the dialog, then sends a ping followed by the login with the
 * screen's credentials and the client version.
 */
package unnamed;

import game.GameMidlet;

final class LoginTask implements Runnable {

    private LoginScreen screen;

    LoginTask(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // An interrupt only cuts the pause short, and the login still goes ahead.
        try {
            Thread.sleep(500);
        } catch (InterruptedException ex) {
        }
        Game.closeDialog();
        PacketSender.getInstance().sendPing();
        // The username is lowercased and trimmed, and the password is sent as typed.
        PacketSender.getInstance().sendLogin(this.screen.username.getText().toLowerCase().trim(), this.screen.password.getText(), GameMidlet.clientVersion);
    }
}
