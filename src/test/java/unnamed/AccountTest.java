/*
 * Tests the login screen's account actions against the emulator and a local server. Registration
 * asks for confirmation and sends opcode 39 with the name and password. Missing fields are
 * reported, and cancelling sends nothing. Login with a blank name does nothing, and a payment code
 * at login offers to leave. Each test starts from a reset view with the login screen current.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class AccountTest {
    LoginScreen screen;

    @Before
    public void loginScreen() throws Exception {
        // Each test closes any menus and resets the view, so the login screen is current before it
        // runs.
        Emulator.start();
        Game.closeMenus();
        Game.resetView();
        screen = (LoginScreen) Game.currentScreen;
    }

    @Test
    public void registerAsksThenSendsTheNameAndShowsTheServersAnswer() throws Exception {
        try (Emulator.Server server = new Emulator.Server()) {
            // The request below expects "eve", so the name goes out lowercased and without the
            // trailing space.
            Emulator.type("Eve ");
            Emulator.press(Emulator.key(Canvas.DOWN));
            Emulator.type("pw");
            new RegisterAction(screen).perform();
            assertTrue(Emulator.dialogText().contains("eve"));
            Emulator.press(-6); // Có
            // The request is opcode 39, then the name and the password as UTF strings.
            DataInputStream request = server.next();
            assertEquals(39, request.readByte());
            assertEquals("eve", request.readUTF());
            assertEquals("pw", request.readUTF());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            new DataOutputStream(buf).writeUTF("Đăng ký thành công");
            // The answer to opcode 39 is a single UTF message, which the client shows in the
            // shared dialog.
            server.send(39, buf);
            Emulator.await(() -> Emulator.dialogText().startsWith("Đăng ký thành"));
            assertSame(Game.dialog, Game.activeDialog);
        }
    }

    @Test
    public void registerChecksTheFieldsAndCancelSendsNothing() throws Exception {
        new RegisterAction(screen).perform();
        assertTrue(Emulator.dialogText().startsWith("Vui lòng nhập Game ID"));
        Emulator.press(Emulator.key(Canvas.FIRE)); // OK
        Emulator.type("eve");
        new RegisterAction(screen).perform();
        assertTrue(Emulator.dialogText().startsWith("Bạn phải nhập password"));
        // Confirming the missing-password message moves focus to the password field, in state 1.
        Emulator.press(Emulator.key(Canvas.FIRE)); // OK: on to the password
        assertTrue(screen.password.selected);
        assertEquals(1, screen.state);
        Emulator.type("pw");
        try (Emulator.Server server = new Emulator.Server()) {
            new RegisterAction(screen).perform();
            // Declining the confirmation closes the dialog before any request, so the client never
            // connects.
            Emulator.press(-7); // Không
            assertNull(Game.activeDialog);
            assertFalse(NetworkManager.getInstance().connected); // a request would have connected
        }
    }

    @Test
    public void registerWhileConnectedWaitsWithItsMessage() throws Exception {
        try (Emulator.Server server = new Emulator.Server()) {
            // A ping first opens the connection, so the confirm takes its connected path: it shows
            // its waiting message and sends at once.
            PacketSender.getInstance().sendPing();
            server.next();
            Emulator.type("eve");
            new RegisterConfirmAction(screen).perform();
            assertEquals("Đang đăng ký", Emulator.dialogText());
            assertSame(Game.dialog, Game.activeDialog);
            assertEquals(39, server.next().readByte());
        }
    }

    @Test
    public void loginChecksTheFieldsAndTogglesThePassword() throws Exception {
        // Two spaces trim to an empty username, so SubmitLoginAction returns without changing
        // state or focus.
        Emulator.type("  ");
        new SubmitLoginAction(screen).perform(); // a blank username: nothing
        assertNull(Game.activeDialog);
        assertEquals(0, screen.state);
        Emulator.type("ann");
        new SubmitLoginAction(screen).perform(); // no password: on to the password field
        assertNull(Game.activeDialog);
        assertTrue(screen.password.selected);
        assertFalse(screen.username.selected);
        assertEquals(screen.password.target, screen.focusIndex);
        // ToggleAction flips the password field between type 1, which shows stars, and type 0,
        // which shows plain text.
        new ToggleAction(screen).perform();
        assertEquals(0, screen.password.type);
        new ToggleAction(screen).perform();
        assertEquals(1, screen.password.type);
    }

    @Test
    public void aPaymentCodeAtLoginOffersToLeaveAndTheSmsPaymentFails() throws Exception {
        new LoginPaymentAction(new GameScreen(), "8785", "ann").perform();
        // The dialog's left key leads to ExitGameAction; confirming tries the SMS, which fails
        // here, and the login screen stays.
        assertTrue(Game.dialog.leftKey.action instanceof ExitGameAction);
        Emulator.press(-6); // Có
        assertTrue(Emulator.dialogText().startsWith("Có lỗi khi gửi tin nhắn nạp"));
        assertTrue(Game.currentScreen instanceof LoginScreen);
        new LoginPaymentAction(new GameScreen(), "8785", "ann").perform();
        // Declining closes the dialog and leaves the login screen current.
        Emulator.press(-7); // Không
        assertNull(Game.activeDialog);
        assertTrue(Game.currentScreen instanceof LoginScreen);
    }
}
