package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One message. On the wire (both directions, see NetworkManager): the opcode byte, the payload
 * length as an unsigned big-endian short, then the payload.
 */
public final class Packet {

    public final byte opcode;
    /**
     * buffer and output exist only on outgoing packets and input only on incoming ones. The other
     * accessor returns null.
     */
    private ByteArrayOutputStream buffer;
    private DataOutputStream output;
    private DataInputStream input;

    /**
     * Outgoing packet; the payload is written through stream().
     */
    public Packet(byte opcode) {
        this.opcode = opcode;
        this.buffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.buffer);
    }

    /**
     * Incoming packet; the payload is read through reader().
     */
    public Packet(byte opcode, byte[] payload) {
        this.opcode = opcode;
        this.input = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public final DataOutputStream stream() {
        return this.output;
    }

    public final DataInputStream reader() {
        return this.input;
    }

    final byte[] payload() {
        // An incoming packet has no buffer, so sending it writes only the 3-byte header with
        // length 0.
        return this.buffer == null ? new byte[0] : this.buffer.toByteArray();
    }

    /**
     * Only the streams this packet actually has are closed. A close failure is ignored.
     */
    public final void cleanup() {
        try {
            if (this.output != null) {
                this.output.close();
            }
            if (this.input != null) {
                this.input.close();
            }
        } catch (IOException e) {
        }
    }
}
