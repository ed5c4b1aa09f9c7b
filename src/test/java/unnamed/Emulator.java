package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.microemu.app.Headless;

import com.chen.javax.lcdui.log.KeyLog;

/**
 * Test support: the emulator's device (set up as its Headless runner does, with no MIDlet of
 * ours) and a socket in the place of the game server, speaking the client's framing.
 */
final class Emulator {
    /**
     * Both flags are static, so the device and the MIDlet start at most once per JVM.
     */
    private static boolean started;
    private static boolean device;

    /** The emulator's device alone, once (its record stores live in memory): for records a start reads. */
    static synchronized void device() {
        if (!device) {
            Headless.main(new String[0]);
            device = true;
        }
    }

    /** The device, then GameMidlet started: the game canvas on the login screen, its loop running. */
    static synchronized Game start() throws Exception {
        if (!started) {
            device();
            // startApp is declared on MIDlet and reached reflectively. invoke dispatches to
            // GameMidlet's own override.
            java.lang.reflect.Method startApp = javax.microedition.midlet.MIDlet.class.getDeclaredMethod("startApp");
            startApp.setAccessible(true);
            startApp.invoke(new game.GameMidlet());
            started = true;
        }
        return Game.canvas;
    }

    /** GameMidlet started, a socket in the server's place, and a game screen with a player of this name: what login leaves. */
    static Server inGame(String name) throws Exception {
        // This only listens; the client connects on its first send or connect().
        start();
        Server server = new Server();
        GameScreen screen = new GameScreen();
        screen.player = new Player();
        screen.player.name = name;
        Game.screen = screen;
        return server;
    }

    /** Presses and releases each key as the phone's keypad does, then lets two frames pass. */
    static void press(int... keyCodes) throws Exception {
        for (int keyCode : keyCodes) {
            // The keys are pressed back to back, with one 200 ms wait after the last.
            key("keyPressed", keyCode);
            key("keyReleased", keyCode);
        }
        Thread.sleep(200);
    }

    /** KeyLog's own key handlers, as the device calls them. */
    static void key(String handler, int keyCode) throws Exception {
        // The handlers are invoked on Game.canvas, so Game.canvas must be a KeyLog.
        java.lang.reflect.Method m = KeyLog.class.getDeclaredMethod(handler, int.class);
        m.setAccessible(true);
        m.invoke(Game.canvas, keyCode);
    }

    /**
     * Each char is passed as its own key code, with one press() and its 200 ms wait per char.
     */
    static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            press(text.charAt(i));
        }
    }

    static int key(int gameAction) {
        return Game.canvas.getKeyCode(gameAction);
    }

    /** Waits up to two seconds for the condition, checked by the caller's poll. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The limit is 100 checks 20 ms apart, 2 s in all. On timeout it returns silently, so
        // callers assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    /** The text of the message or question that Game.dialog shows, its lines joined by spaces. */
    static String dialogText() {
        try {
            // Game.dialog must be a Popup. Null lines give "".
            java.lang.reflect.Field lines = Popup.class.getDeclaredField("lines");
            lines.setAccessible(true);
            String[] text = (String[]) lines.get(Game.dialog);
            return text == null ? "" : String.join(" ", text);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks the entry of Game.menu with this label: moves to it, then the left soft key. */
    static void pick(String label) throws Exception {
        // A missing label runs past the end, and elementAt then throws
        // ArrayIndexOutOfBoundsException.
        await(() -> Game.menu.visible);
        int i = 0;
        while (!((Button) Game.menu.items.elementAt(i)).label.equals(label)) i++;
        Game.menu.selectedIndex = i;
        press(-6);
    }

    /** One client connection, frames: opcode byte, unsigned short length, payload. */
    static final class Server implements AutoCloseable {
        final ServerSocket socket;
        Socket client;
        DataInputStream in;
        DataOutputStream out;

        Server() throws IOException {
            // Port 0 takes any free port. The 5 s timeout makes accept and reads throw
            // SocketTimeoutException instead of hanging.
            socket = new ServerSocket(0);
            socket.setSoTimeout(5000);
            // Every new Server redirects the client to itself. Clearing the list makes the address
            // come from the property.
            System.setProperty("game.server", "localhost:" + socket.getLocalPort());
            ServerList.getInstance().clear();
        }

        /** The next frame of opcode op, past its opcode; frames of other opcodes are skipped. */
        DataInputStream next(int op) throws IOException {
            // Returns on the first match and otherwise ends only by timeout or exception.
            while (true) {
                DataInputStream in = next();
                if (in.readByte() == op) {
                    return in;
                }
            }
        }

        /** The next frame; the opcode is the stream's first byte. */
        DataInputStream next() throws IOException {
            // The accept happens on the first next(). Until then out is null, so send() needs a
            // prior next().
            if (client == null) {
                client = socket.accept();
                client.setSoTimeout(5000);
                in = new DataInputStream(client.getInputStream());
                out = new DataOutputStream(client.getOutputStream());
            }
            byte op = in.readByte();
            // One extra byte holds the opcode in front. The length is read unsigned, up to 65535.
            byte[] payload = new byte[in.readUnsignedShort() + 1];
            payload[0] = op;
            in.readFully(payload, 1, payload.length - 1);
            return new DataInputStream(new ByteArrayInputStream(payload));
        }

        /** A frame of these values, each written as its type: String UTF, Short, Byte, Boolean, byte[], else int. */
        void send(int op, Object... values) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream p = new DataOutputStream(buf);
            for (Object v : values) {
                if (v instanceof String) p.writeUTF((String) v);
                else if (v instanceof Short) p.writeShort((Short) v);
                else if (v instanceof Byte) p.writeByte((Byte) v);
                else if (v instanceof Boolean) p.writeBoolean((Boolean) v);
                else if (v instanceof byte[]) p.write((byte[]) v);
                else p.writeInt((Integer) v);
            }
            send(op, buf);
        }

        void send(int op, ByteArrayOutputStream payload) throws IOException {
            out.writeByte(op);
            // writeShort keeps only the low 16 bits, so payloads must stay under 65536 bytes.
            out.writeShort(payload.size());
            payload.writeTo(out);
            out.flush();
        }

        public void close() throws IOException {
            // The client is disconnected before the listening socket closes.
            NetworkManager.getInstance().disconnect();
            socket.close();
        }
    }
}
