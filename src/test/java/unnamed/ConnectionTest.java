/*
 * Drives the client's connection handling against a local socket in the server's place. It covers
 * the saved connection type, a server list pushed by the server, logout, a server-sent end, a lost
 * connection, frame layout both ways and the saved server record. The class start writes a wifi
 * record before the game starts, and the first test checks that value at start. Each
 * Emulator.Server constructor points the game.server setting at its own port and clears the list,
 * so the next connection reaches the socket built last. After each test the saved store, the
 * in-memory list, the selection and open menus are reset.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConnectionTest {
    @BeforeClass
    public static void start() throws Exception {
        // The device has to exist first because its record stores live in the emulator; the game
        // starts only after the record is there, and the first test expects Game.useWifi to be
        // true from it.
        Emulator.device();
        RecordStoreData.writeRecordByte("wifi", 1); // a Wifi choice saved before this start
        Emulator.start();
    }

    @After
    public void noSavedServers() {
        // Removing the store and clearing the list together leave the game.server setting as the
        // only source of the address, which the last test relies on.
        delete("nqshIP");
        ServerList.getInstance().clear();
        ServerList.selected = 0;
        Game.closeMenus();
    }

    /**
     * Every exception is swallowed, so deleting a store that was never created does not fail the
     * cleanup.
     */
    static void delete(String store) {
        try {
            RecordStore.deleteRecordStore(store);
        } catch (Exception e) {
        }
    }

    /** Moves down to the menu entry and fires it, as the keypad does. */
    static void pick(int index) throws Exception {
        // Index counts DOWN presses before FIRE, so pick(0) fires the entry already under the
        // cursor.
        for (int i = 0; i < index; i++) {
            Emulator.press(Emulator.key(Canvas.DOWN));
        }
        Emulator.press(Emulator.key(Canvas.FIRE));
    }

    @Test
    public void connectionTypeIsReadBackAtStartAndSavedFromTheMenu() throws Exception {
        assertTrue(Game.useWifi);
        new ConnectionMenuAction(null, null).perform();
        pick(1); // Trạng thái kết nối
        pick(0); // GPRS
        assertFalse(Game.useWifi);
        // The choice is kept as one byte in the wifi record: 0 after GPRS, then 1 after Wifi.
        assertEquals(0, RecordStoreData.readRecord("wifi")[0]);
        new ConnectionMenuAction(null, null).perform();
        pick(1);
        pick(1); // Wifi
        assertTrue(Game.useWifi);
        assertEquals(1, RecordStoreData.readRecord("wifi")[0]);
    }

    @Test
    public void aPushedServerListIsSavedAndTheChosenServerTakesTheNextConnection() throws Exception {
        // b is built first and a second, so game.server points at a and the first ping connects
        // there; closing runs in reverse order, each close also disconnecting the client.
        try (Emulator.Server b = new Emulator.Server(); Emulator.Server a = new Emulator.Server()) {
            PacketSender.getInstance().sendPing();
            assertEquals(-1, a.next().readByte());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream p = new DataOutputStream(buf);
            // Opcode 40 payload as written here: a count byte, then for each server a UTF name, a
            // short port and a UTF host.
            p.writeByte(2);
            p.writeUTF("A");
            p.writeShort(a.socket.getLocalPort()); // ports above 32767 travel as negative shorts
            p.writeUTF("localhost");
            p.writeUTF("B");
            p.writeShort(b.socket.getLocalPort());
            p.writeUTF("localhost");
            a.send(40, buf);
            // The list comes as a question in Game.dialog; after accepting it with -6 the client
            // is expected to be disconnected.
            Emulator.await(() -> Game.activeDialog == Game.dialog);
            Emulator.press(-6); // Có
            assertFalse(NetworkManager.getInstance().connected);

            // With the in-memory list empty, the menu has to read the servers back from the
            // record, so B showing proves the list was saved in its pushed order.
            ServerList.getInstance().clear(); // as at the next start: read from "nqshIP"
            new ServerMenuAction(null, null).perform();
            pick(1); // Chọn máy chủ
            assertEquals("B", ((Button) Game.menu.items.elementAt(1)).label);
            pick(1);
            // After B is chosen, the next connection reaches b, not a.
            PacketSender.getInstance().sendPing();
            assertEquals(-1, b.next().readByte());
        }
    }

    @Test
    public void logoutInTheGameMenuReturnsToTheLoginScreenDisconnected() throws Exception {
        try (Emulator.Server server = new Emulator.Server()) {
            inGame(server);
            Game.screen.showMenu();
            Emulator.pick("Đăng xuất");
            assertTrue(Game.currentScreen instanceof LoginScreen);
            assertFalse(NetworkManager.getInstance().connected);
        }
    }

    @Test
    public void theServersEndAndALostConnectionReturnToTheLoginScreen() throws Exception {
        // The first case has the server send opcode 2 with a UTF message, and the fire key's
        // action is ResetListsAction. The second case closes the accepted socket, and the action
        // is ClearAndResetAction with a lost-connection text. Both cases end on the login screen.
        try (Emulator.Server server = new Emulator.Server()) {
            inGame(server);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            new DataOutputStream(buf).writeUTF("Tài khoản đã đăng nhập ở nơi khác.");
            server.send(2, buf);
            Emulator.await(() -> Game.activeDialog == Game.dialog);
            assertTrue(Game.currentScreen instanceof LoginScreen);
            assertTrue(Game.dialog.fireKey.action instanceof ResetListsAction);
            Emulator.press(Emulator.key(Canvas.FIRE));
            assertNull(Game.activeDialog);
            assertFalse(NetworkManager.getInstance().connected);
        }
        try (Emulator.Server server = new Emulator.Server()) {
            inGame(server);
            server.client.close();
            Emulator.await(() -> Game.activeDialog == Game.dialog);
            assertTrue(Game.currentScreen instanceof LoginScreen);
            assertTrue(Game.dialog.fireKey.action instanceof ClearAndResetAction);
            assertTrue(Emulator.dialogText().contains("Mất kết nối"));
        }
    }

    @Test
    public void aServerThatIsDownEndsLikeALostConnectionOnTheLoginScreen() throws Exception {
        // Port 0 binds a free port and the constructor points game.server at it; closing at once
        // leaves that address with no listener, so the login's connect fails.
        new Emulator.Server().socket.close(); // nothing listens on its port
        LoginScreen login = new LoginScreen();
        login.updateScreen();
        Emulator.type("abc");
        Emulator.press(Emulator.key(Canvas.DOWN));
        Emulator.type("123");
        Emulator.press(Emulator.key(Canvas.FIRE));
        Emulator.await(() -> Emulator.dialogText().contains("Mất kết nối"));
        assertTrue(Game.currentScreen instanceof LoginScreen);
        assertEquals("Mất kết nối với máy chủ.", Emulator.dialogText());
    }

    static void inGame(Emulator.Server server) throws Exception {
        // The ping makes the client connect; next() accepts and consumes the ping frame so later
        // reads start at the frame the test causes.
        PacketSender.getInstance().sendPing();
        server.next();
        Game.screen = new GameScreen();
        Game.screen.updateScreen();
    }

    @Test
    public void framesAreOpcodeThenUnsignedLengthThenPayloadBothWays() throws Exception {
        try (Emulator.Server server = new Emulator.Server()) {
            PacketSender.getInstance().sendPing();
            server.next();
            // Opcode -25 goes out as the unsigned byte 0xE7, and the 300-byte payload proves the
            // length is a full unsigned short.
            Packet packet = new Packet((byte) -25);
            for (int i = 0; i < 300; i++) {
                packet.stream().writeByte(i);
            }
            NetworkManager.getInstance().send(packet);
            assertEquals(0xE7, server.in.readUnsignedByte());
            assertEquals(300, server.in.readUnsignedShort());
            byte[] payload = new byte[300];
            server.in.readFully(payload);
            // writeByte keeps the low 8 bits, so entry 299 holds 299 - 256 = 43, the same as
            // (byte) 299.
            assertEquals((byte) 299, payload[299]);

            // a frame longer than 255 bytes, written in two parts, then a second frame
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream p = new DataOutputStream(buf);
            // Each length counts the UTF's 2-byte prefix plus its characters, so 402 and 6; every
            // x is ASCII and takes one byte.
            p.writeByte(39);
            p.writeShort(2 + 400);
            p.writeUTF(new String(new char[400]).replace('\0', 'x'));
            p.writeByte(39);
            p.writeShort(2 + 4);
            p.writeUTF("done");
            byte[] frames = buf.toByteArray();
            // The first 200 bytes stop inside the first frame's payload. The pause lets the client
            // read a partial frame before the rest arrives, so it must join the reads. Seeing done
            // proves both frames were parsed in order.
            server.out.write(frames, 0, 200);
            server.out.flush();
            Thread.sleep(100);
            server.out.write(frames, 200, frames.length - 200);
            server.out.flush();
            Emulator.await(() -> "done".equals(Emulator.dialogText()));
            assertEquals("done", Emulator.dialogText());
        }
    }

    @Test
    public void theServerListRecordIsReadBackAndWithoutItTheSettingIsTheServer() throws Exception {
        System.setProperty("game.server", "example.test:19000");
        assertEquals("example.test:19000", ServerList.getInstance().address());
        // 50000 is 0xC350, which is negative as a short, yet the record holds C3 50 and the
        // address reads back as h1:50000.
        new SaveServerListAction(null, new String[] {"X", "Y"}, new short[] {(short) 50000, 19001},
            new String[] {"h1", "h2"}).perform();
        // The record starts with count 2, then UTF X (length 0 1), port C3 50, then UTF h1 (length
        // 0 2), in the same layout as a pushed list.
        assertArrayEquals(new byte[] {2, 0, 1, 'X', (byte) 0xC3, 0x50, 0, 2, 'h', '1'},
            java.util.Arrays.copyOf(RecordStoreData.readRecord("nqshIP"), 10));
        ServerList.getInstance().clear();
        // With the list cleared, address() reads the record again, and selected chooses the entry:
        // 0 gives h1, 1 gives h2.
        assertEquals("h1:50000", ServerList.getInstance().address());
        ServerList.selected = 1;
        assertEquals("h2:19001", ServerList.getInstance().address());
    }
}
