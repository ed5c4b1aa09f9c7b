package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The one connection to the game server. Frames, in both directions: 1 byte opcode, 2 bytes
 * unsigned payload length (big endian), then the payload. The address is the server chosen in
 * ServerList. A reader thread queues incoming packets; the game thread takes them with poll().
 */
public final class NetworkManager implements Runnable {

    /** Queued, not received: the connection failed or the server closed it (no opcode on the wire). */
    static final byte CLOSED = -128;

    private static NetworkManager instance;
    /**
     * Static, so every instance shares one queue, and poll() reads it without an instance. The
     * reader thread adds to it, the game thread takes from it.
     */
    private static final Vector incoming = new Vector();

    public boolean connected;
    private StreamConnection socket;
    private DataInputStream in;
    private DataOutputStream out;

    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * Opens the socket unless it is open already. Returns whether the connection is up.
     */
    public final synchronized boolean connect() {
        if (this.connected) {
            return true;
        }
        try {
            this.socket = (StreamConnection) Connector.open("socket://" + ServerList.getInstance().address());
            this.in = this.socket.openDataInputStream();
            this.out = this.socket.openDataOutputStream();
            this.connected = true;
            // The reader thread starts only after both streams are open and connected is true, so
            // it never sees a half-opened connection.
            new Thread(this).start();
        } catch (Exception e) {
            System.out.println("KHONG KET NOI DUOC MAY CHU: " + e);
            this.lost();
        }
        return this.connected;
    }

    /**
     * Connects first if needed. A failed connect or write is a lost connection; nothing is thrown.
     */
    public final synchronized void send(Packet packet) {
        if (!this.connected && !this.connect()) {
            return;
        }
        try {
            byte[] data = packet.payload();
            byte[] frame = new byte[data.length + 3];
            frame[0] = packet.opcode;
            // The length field keeps only the low 16 bits, so a payload must stay at or below
            // 65535 bytes. 300 bytes writes 0x01 then 0x2C.
            frame[1] = (byte) (data.length >> 8);
            frame[2] = (byte) data.length;
            System.arraycopy(data, 0, frame, 3, data.length);
            this.out.write(frame);
            this.out.flush();
        } catch (Exception e) {
            this.lost();
        }
    }

    public final void run() {
        DataInputStream input;
        // The reader keeps its own copy of the stream, taken under the lock, so a later
        // reconnect's stream is never read by this older thread.
        synchronized (this) {
            input = this.in;
        }
        try {
            while (input != null) {
                byte type = input.readByte();
                // The unsigned read allows lengths 0 to 65535. A length of 0 queues a packet with
                // an empty payload.
                byte[] data = new byte[input.readUnsignedShort()];
                input.readFully(data);
                incoming.addElement(new Packet(type, data));
            }
        } catch (Exception e) {
        }
        synchronized (this) {
            // A lost connection is reported only while this thread's stream is still the current
            // one. After disconnect() or a reconnect, the old thread ends without queuing CLOSED.
            if (input == this.in) {
                this.lost();
            }
        }
    }

    /**
     * Next received packet, in arrival order, or null when none is waiting.
     */
    public static Packet poll() {
        synchronized (incoming) {
            if (incoming.isEmpty()) {
                return null;
            }
            Packet packet = (Packet) incoming.elementAt(0);
            incoming.removeElementAt(0);
            return packet;
        }
    }

    /**
     * Closes the socket and drops packets not yet taken.
     */
    public final synchronized void disconnect() {
        this.close();
        // Unlike lost(), this queues no CLOSED, and packets still waiting are dropped.
        incoming.removeAllElements();
    }

    /** Closes the socket and queues CLOSED for the game thread. */
    private void lost() {
        this.close();
        incoming.addElement(new Packet(CLOSED, new byte[0]));
    }

    private void close() {
        // connected is cleared first, so the next send() opens a new connection.
        this.connected = false;
        try {
            if (this.in != null) {
                this.in.close();
            }
            if (this.out != null) {
                this.out.close();
            }
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (Exception e) {
        }
        // The fields are cleared even when a close throws, so connect() always starts from
        // nothing.
        this.in = null;
        this.out = null;
        this.socket = null;
    }
}
