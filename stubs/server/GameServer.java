// Stand-in for the game server (the real one is not rebuilt). Run with JDK 17:
//   java stubs/server/GameServer.java <port>
// Wire format, both directions: 1 byte opcode, 2 bytes unsigned payload length (big endian),
// then the payload written with java.io.DataOutputStream.
// It prints one line per packet received (opcode and fields) and answers only what the client
// waits for. Lines typed on its standard input push messages to the connected client; see help().
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class GameServer {
    // Payload layouts of the client's requests, for printing: b byte, s short, i int, u UTF, z boolean.
    static final Map<Integer, String> LAYOUTS = new HashMap<>();
    static {
        String[] rows = {
            "1 uuuubb", "-1 b", "39 ubb", "-25 bb", "109 bb", "-19 bb", "85 b", "86 s", "48 i", "77 b",
            "12 sss", "31 ", "52 bbs", "-24 b", "-8 bi", "-5 uu", "-6 u", "-13 u", "-46 b", "-53 s",
            "4 ss", "107 buuu", "-10 su", "-31 sbu", "-32 sbu", "79 bs", "27 u", "-16 u", "-18 u", "-28 u",
        };
        for (String r : rows) {
            int sp = r.indexOf(' ');
            LAYOUTS.put(Integer.parseInt(r.substring(0, sp)), r.substring(sp + 1));
        }
    }

    static final int PLAYER_X = 40, PLAYER_Y = 40;
    static final Object LOCK = new Object();
    static DataOutputStream out;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "19000");
        Thread console = new Thread(GameServer::console);
        console.setDaemon(true);
        console.start();
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("listening on " + port);
            while (true) {
                Socket s = server.accept();
                System.out.println("client connected");
                try {
                    serve(new DataInputStream(new BufferedInputStream(s.getInputStream())),
                          new DataOutputStream(new BufferedOutputStream(s.getOutputStream())));
                } catch (EOFException | SocketException e) {
                    System.out.println("client gone");
                } finally {
                    synchronized (LOCK) { out = null; }
                    s.close();
                }
            }
        }
    }

    static void serve(DataInputStream in, DataOutputStream o) throws IOException {
        synchronized (LOCK) { out = o; }
        while (true) {
            int op = in.readByte();
            byte[] payload = new byte[in.readUnsignedShort()];
            in.readFully(payload);
            System.out.println("recv " + op + " " + fields(op, payload));
            answer(op, new DataInputStream(new ByteArrayInputStream(payload)));
        }
    }

    static String fields(int op, byte[] payload) {
        String layout = LAYOUTS.get(op);
        StringBuilder sb = new StringBuilder();
        DataInputStream d = new DataInputStream(new ByteArrayInputStream(payload));
        try {
            if (layout != null) {
                for (char c : layout.toCharArray()) {
                    switch (c) {
                        case 'b': sb.append(d.readByte()); break;
                        case 's': sb.append(d.readShort()); break;
                        case 'i': sb.append(d.readInt()); break;
                        case 'z': sb.append(d.readBoolean()); break;
                        default: sb.append('"').append(d.readUTF()).append('"');
                    }
                    sb.append(' ');
                }
            }
            if (d.available() > 0) {
                sb.append('[');
                while (d.available() > 0) sb.append(String.format("%02x", d.readByte()));
                sb.append(']');
            }
        } catch (IOException e) {
            sb.append("(short payload)");
        }
        return sb.toString().trim();
    }

    // Answers to the requests whose reply the client waits for.
    static void answer(int op, DataInputStream d) throws IOException {
        switch (op) {
            case 1: { // login: accept the account as it is asked for
                String user = d.readUTF();
                send(1, p -> {
                    p.writeUTF("-1");
                    p.writeUTF(user);
                    p.writeShort(1);      // player id
                    p.writeUTF(user);     // name
                    p.writeByte(0);       // class
                    p.writeByte(1);       // level
                    p.writeInt(100);      // hp
                    p.writeShort(PLAYER_X);
                    p.writeShort(PLAYER_Y);
                });
                break;
            }
            case 39: { // register
                String user = d.readUTF();
                send(39, p -> p.writeUTF("Đăng ký thành công tài khoản " + user));
                break;
            }
            default:
                break;
        }
    }

    // Writes one frame to the client; the body fills the payload.
    interface Body { void write(DataOutputStream p) throws IOException; }

    static void send(int op, Body body) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        body.write(new DataOutputStream(buf));
        synchronized (LOCK) {
            if (out == null) { System.out.println("no client"); return; }
            out.writeByte(op);
            out.writeShort(buf.size());
            buf.writeTo(out);
            out.flush();
        }
        System.out.println("sent " + op + " (" + buf.size() + " bytes)");
    }

    static void console() {
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        try {
            for (String line; (line = r.readLine()) != null; ) {
                String[] w = line.trim().split("\\s+");
                try {
                    command(w);
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
            }
        } catch (IOException e) {
        }
    }

    static void command(String[] w) throws IOException {
        switch (w[0]) {
            case "servers": // servers name:host:port ...  pushes a server list
                send(40, p -> {
                    p.writeByte(w.length - 1);
                    for (int i = 1; i < w.length; i++) {
                        String[] e = w[i].split(":");
                        p.writeUTF(e[0]);
                        p.writeShort(Integer.parseInt(e[2]));
                        p.writeUTF(e[1]);
                    }
                });
                break;
            default:
                help();
        }
    }

    static void help() {
        System.out.println("commands:\n"
            + "  servers name:host:port ...   push a server list");
    }
}
