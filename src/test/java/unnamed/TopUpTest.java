/*
 * Drives the in-game top-up flows against a scripted server shared by every test and set up once
 * in enterGame. offer opens the menu entry, answers the client's opcode 82 request with a single
 * offer and picks it. Each test then types into the resulting form and checks the opcode 107 frame
 * sent and the dialogs shown. The last two tests make the client quit, so they must end with
 * quitAndRestart to leave a running client for later tests.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Top-up (card and SMS, never paid) and leaving the game. */
public class TopUpTest extends InGameTest {

    @BeforeClass
    public static void enterGame() throws Exception {
        server = Emulator.inGame(null);
    }

    /** The game menu's top-up entry, answered with one offer. */
    static void offer(int kind, String label, String... values) throws Exception {
        // The offer reply is a count byte (1), then the kind byte, the label and each value as
        // UTF. The label is then picked from the offered list.
        Game.screen.showMenu();
        Emulator.pick("Nạp tiền");
        server.next(82);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(buf);
        p.writeByte(1);
        p.writeByte(kind);
        p.writeUTF(label);
        for (String v : values) p.writeUTF(v);
        server.send(82, buf);
        Emulator.pick(label);
    }

    @Test
    public void cardTopUpIsSentAndTheServersRefusalShown() throws Exception {
        // Kind 0 is a card form with two fields: "1282" goes in the first, DOWN moves to the
        // second, "2468" fills it, and -6 submits. The frame carries kind, provider, then the
        // second field before the first.
        offer(0, "Thẻ Viettel", "VIETTEL");
        assertTrue(Game.currentScreen instanceof MenuScreen);
        Emulator.type("1282");
        Emulator.press(Emulator.key(Canvas.DOWN));
        Emulator.type("2468");
        Emulator.press(-6);

        DataInputStream card = server.next(107);
        assertEquals(0, card.readByte());
        assertEquals("VIETTEL", card.readUTF());
        assertEquals("2468", card.readUTF());
        assertEquals("1282", card.readUTF());
        // The client shows its own notice as soon as it sends, and replaces it with the server's
        // text when 107 comes back. That reply arrives on another thread, hence the await.
        assertEquals("Đã gửi thông tin nạp", Emulator.dialogText());

        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        new DataOutputStream(buf).writeUTF("Thẻ không hợp lệ");
        server.send(107, buf);
        Emulator.await(() -> Emulator.dialogText().equals("Thẻ không hợp lệ"));
        assertEquals("Thẻ không hợp lệ", Emulator.dialogText());
    }

    @Test
    public void theArrowsInTheCardDialogDoNotWalkThePlayer() throws Exception {
        // A fresh map puts the player at (8,8), so targetY has a known value. Holding DOWN for
        // about 300 ms inside the card form must then leave targetY at 8.
        server.send(31, (short) 1, "Làng", (byte) 4, (byte) 3, false, new byte[12], (short) 8, (short) 8);
        Emulator.await(() -> Game.screen.player.y == 8);
        offer(0, "Thẻ Viettel", "VIETTEL");
        Emulator.key("keyPressed", Emulator.key(Canvas.DOWN)); // held over some frames
        Thread.sleep(300);
        Emulator.key("keyReleased", Emulator.key(Canvas.DOWN));
        assertEquals(8, Game.screen.player.targetY);
    }

    @Test
    public void xuCardAsksOnlyTheCode() throws Exception {
        // Kind 1 opens an icon form with only the code field, yet the frame still ends with a
        // third, empty string.
        offer(1, "Thẻ xu", "MOBIFONE");
        assertTrue(MenuScreen.getInstance().menuItems instanceof IconWidget);
        Emulator.type("88");
        Emulator.press(-6);
        DataInputStream card = server.next(107);
        assertEquals(1, card.readByte());
        assertEquals("MOBIFONE", card.readUTF());
        assertEquals("88", card.readUTF());
        assertEquals("", card.readUTF());
    }

    @Test
    public void smsTopUpEndsInItsFailureMessage() throws Exception {
        // Kind 2 has two values. The failure text is expected right after picking, with no key
        // press.
        offer(2, "Tin nhắn", "NAP", "8785");
        assertEquals("Có lỗi khi gửi tin nhắn nạp. Xin hãy thử lại", Emulator.dialogText());
    }

    @Test
    public void loginPaymentCodeFailsTheSameWay() throws Exception {
        // The action opens a prompt first, and -6 confirms it.
        new LoginPaymentAction(Game.screen, "NAP 9029", "abc").perform();
        Emulator.press(-6);
        assertEquals("Có lỗi khi gửi tin nhắn nạp. Xin hãy thử lại", Emulator.dialogText());
    }

    @Test
    public void pushedLinkOpensTheLeavingScreenAndItsExitQuits() throws Exception {
        new TopUpAction(Game.screen).perform();
        server.next(82); // the connection is up
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        new DataOutputStream(buf).writeUTF("http://example.org/");
        // Opcode 115 carries a URL. The client answers with an ExitScreen whose fire key opens it,
        // and -7 returns to the game screen without opening it.
        server.send(115, buf);
        Emulator.await(() -> Game.currentScreen instanceof ExitScreen);
        ExitScreen editor = (ExitScreen) Game.currentScreen;
        assertTrue(editor.fireKey.action instanceof UrlOpener);
        Emulator.press(-7);
        assertSame(Game.screen, Game.currentScreen);

        // The menu's exit entry opens the same screen, where -6 quits and the client closes its
        // connection.
        Game.screen.showMenu();
        Emulator.pick("Thoát");
        assertTrue(Game.currentScreen instanceof ExitScreen);
        Emulator.press(-6);
        quitAndRestart();
    }

    @Test
    public void tenIdleMinutesEndTheGame() throws Exception {
        new TopUpAction(Game.screen).perform();
        server.next(82);
        // Moves the last activity just over 600000 ms (ten minutes) into the past, so the idle
        // check ends the game. It is cleared after the restart.
        Game.screen.player.lastActiveTime = System.currentTimeMillis() - 600001;
        quitAndRestart();
        Game.screen.player.lastActiveTime = 0;
    }

    /** Waits for the client to close its connection, then starts the loop again for the other tests. */
    static void quitAndRestart() throws Exception {
        // Reads and discards until end of stream, which comes once the client closes. The old
        // client is then dropped, and the pause lets the quit finish before the game loop is
        // started again.
        while (server.in.read() != -1) {
        }
        server.client = null;
        Thread.sleep(200);
        Game.canvas.start();
    }
}
