/*
 * Runs the whole login: text is typed into the login screen and submitted, then the test checks
 * the two frames the client sends and answers with a hand-built login frame that must bring up the
 * game screen.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class LoginTest {
    @Test
    public void loginSendsPingAndLoginThenTheAnswerEntersTheGame() throws Exception {
        // This test builds its own server and closes it through try-with-resources, since it does
        // not extend InGameTest.
        Emulator.start();
        LoginScreen screen = (LoginScreen) Game.currentScreen;
        try (Emulator.Server server = new Emulator.Server()) {
            Emulator.type("Abc");
            // DOWN moves focus from the name field to the password field before the password is
            // typed.
            Emulator.press(Emulator.key(javax.microedition.lcdui.Canvas.DOWN));
            Emulator.type("123");
            new SubmitLoginAction(screen).perform();

            DataInputStream ping = server.next();
            assertEquals(-1, ping.readByte());
            assertEquals(2, ping.readByte());
            DataInputStream login = server.next();
            assertEquals(1, login.readByte());
            // The name was typed as "Abc" but is sent as "abc", so it is lowercased before
            // sending.
            assertEquals("abc", login.readUTF());
            assertEquals("123", login.readUTF());

            // The answer's fields are written in the order the client reads them; the second
            // short, 48, is what ends up as player.y.
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream p = new DataOutputStream(buf);
            p.writeUTF("-1");
            p.writeUTF("abc");
            p.writeShort(7);
            p.writeUTF("abc");
            p.writeByte(1);
            p.writeByte(3);
            p.writeInt(100);
            p.writeShort(40);
            p.writeShort(48);
            p.writeInt(50);
            p.writeInt(100);
            p.writeInt(50);
            for (int i = 0; i < 11; i++) p.writeShort(0);
            server.send(1, buf);
            Emulator.await(() -> Game.currentScreen instanceof GameScreen);
            assertTrue(Game.currentScreen instanceof GameScreen);
            assertEquals("abc", Game.screen.player.name);
            assertEquals(48, Game.screen.player.y);
        }
    }
}
