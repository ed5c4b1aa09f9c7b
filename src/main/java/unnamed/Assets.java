package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Reader for one open resource archive at a time (a JAR file such as "/skillpublic.sh", or bytes
 * sent by the server). Archive format, big-endian as DataOutputStream writes it:
 *   u16 count, then count times { UTF name, i32 length, length bytes }.
 * Image entries hold PNG bytes and are named without extension. A name missing from the archive,
 * or asked for with no archive open, is read from the JAR: images as "/name.png", others as "/name".
 * Numbers in data entries (readNumber) are signed 16-bit big-endian. No method throws.
 */
public final class Assets {
    // Pack path prefixes for the part types of CharPartInfo; the part id is appended.
    public static String[] packPaths = {"/part0_", "/part1_", "/part2_", "/part3_", "/weapon"};
    /**
     * Maps entry name to bytes. It is null when no archive is open or the last open failed.
     */
    private static Hashtable entries;

    public static void open(String path) {
        // A missing path gives a null stream. The read then throws and entries becomes null.
        InputStream in = Assets.class.getResourceAsStream(path);
        try {
            read(new DataInputStream(in));
            in.close();
        } catch (Exception e) {
            entries = null;
        }
    }

    public static void open(byte[] data) {
        try {
            read(new DataInputStream(new ByteArrayInputStream(data)));
        } catch (Exception e) {
            entries = null;
        }
    }

    private static void read(DataInputStream in) throws Exception {
        // Replaced before reading, so a failed open never leaves an earlier archive in place.
        entries = new Hashtable();
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; ++i) {
            String name = in.readUTF();
            // A negative length makes the array creation throw, which ends the read.
            byte[] b = new byte[in.readInt()];
            in.readFully(b);
            entries.put(name, b);
        }
    }

    public static void close() {
        entries = null;
    }

    /**
     * Null when the image is neither in the open archive nor in the JAR.
     */
    public static Image getImage(String name) {
        try {
            byte[] b = entries != null ? (byte[])entries.get(name) : null;
            if (b != null) {
                return Image.createImage(b, 0, b.length);
            }
            // Also used when an archive is open but lacks the name.
            return Image.createImage("/" + name + ".png");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The stream stays readable after close(). A missing entry gives an empty stream.
     */
    public static InputStream openStream(String name) {
        byte[] b = entries != null ? (byte[])entries.get(name) : null;
        if (b != null) {
            return new ByteArrayInputStream(b);
        }
        InputStream in = Assets.class.getResourceAsStream("/" + name);
        return in != null ? in : new ByteArrayInputStream(new byte[0]);
    }

    /**
     * 0 at end of stream or on a null stream.
     */
    public static int readNumber(InputStream in) {
        try {
            int hi = in.read();
            int lo = in.read();
            // A single byte left also gives 0, and that byte is consumed.
            if (hi < 0 || lo < 0) {
                return 0;
            }
            // Bytes 0xFF 0xFE give -2; 0x01 0x00 give 256.
            return (short)((hi << 8) | lo);
        } catch (Exception e) {
            return 0;
        }
    }
}
