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
            "1 uuuubb", "-1 b", "39 uubb", "-25 bb", "109 bb", "-19 bb", "85 b", "86 s", "48 i", "77 b",
            "12 sss", "31 ", "52 bbs", "-24 b", "-8 bb", "-5 uu", "-6 u", "-13 u", "-46 b", "-53 s",
            "21 ss", "0 b", "7 s", "70 ",
            "66 b", "-7 bs", "22 b",
            "9 sbbsbb", "6 sbbsbb", "106 bbsbbb", "81 ", "-47 bb",
            "82 ",
            "23 b", "101 sb", "72 b", "-23 bs", "-12 s", "94 bbb", "-30 sbb", "49 bs", "100 s",
            "4 ss", "107 buuu", "-10 su", "-17 b", "-31 sbu", "-32 sbu", "79 bs", "27 u", "-16 u", "-18 u", "-28 u",
        };
        for (String r : rows) {
            int sp = r.indexOf(' ');
            LAYOUTS.put(Integer.parseInt(r.substring(0, sp)), r.substring(sp + 1));
        }
    }

    static final int PLAYER_X = 40, PLAYER_Y = 40;
    // the hp of the monsters put with the monster command, by id; the player's attacks take it off
    static final Map<Integer, Integer> MONSTERS = new HashMap<>();
    static final Object LOCK = new Object();
    // the payment code of the login answers ("-1" = none); set with the paycode command
    static String payCode = "-1";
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
                account = user;
                send(1, p -> {
                    p.writeUTF(payCode);
                    p.writeUTF(user);
                    p.writeShort(1);      // player id
                    p.writeUTF(user);     // name
                    p.writeByte(CLASSES.getOrDefault(user, 0)); // class
                    p.writeByte(1);       // level
                    p.writeInt(100);      // hp
                    p.writeShort(PLAYER_X);
                    p.writeShort(PLAYER_Y);
                    p.writeInt(50);       // mp
                    p.writeInt(100);      // max hp
                    p.writeInt(50);       // max mp
                    p.writeShort(0);      // bp
                    p.writeShort(0);      // sp
                    for (int i = 0; i < 5; i++) p.writeShort(5); // strength, agility, vitality, spirit, luck
                    for (int i = 0; i < 4; i++) p.writeShort(0); // look: layers 0 to 3
                });
                if (!payCode.equals("-1")) break; // the client offers the payment and leaves
                send(59, p -> { // the player's combat stats: id, then those of the character file
                    p.writeShort(1);
                    for (int v : COMBAT) p.writeShort(v);
                });
                sendMap(1, PLAYER_X, PLAYER_Y);
                sendBag();
                break;
            }
            case 9: case 6: case 106: { // the player's attack: its damage off each target that is a monster here
                int target = op == 106 ? 0 : d.readShort();
                d.readByte(); d.readByte(); // skill slot, level
                int damage = d.readShort();
                d.readByte(); d.readByte(); // outcome, critical
                for (int i = 0, n = op == 106 ? d.readByte() : 1; i < n; i++) {
                    int id = op == 106 ? d.readShort() : target;
                    if (!MONSTERS.containsKey(id)) continue;
                    int hp = Math.max(0, MONSTERS.get(id) - damage);
                    if (hp == 0) MONSTERS.remove(id); else MONSTERS.put(id, hp);
                    send(65, p -> { p.writeShort(id); p.writeInt(hp); });
                }
                break;
            }
            case 39: { // register
                String user = d.readUTF();
                send(39, p -> p.writeUTF("Đăng ký thành công tài khoản " + user));
                break;
            }
            case 4: { // move: remembered for the map reload
                posX = d.readShort();
                posY = d.readShort();
                break;
            }
            case 31: // reload the map: the current one, where the player is
                sendMap(mapId, posX, posY);
                break;
            case 12: { // travel list choice: map id, x, y
                int id = d.readShort();
                int x = d.readShort();
                sendMap(id, x, d.readShort());
                break;
            }
            case 79: { // travel by item: slot, map id; the map's own start
                d.readByte();
                int id = d.readShort();
                String[] m = maps().get(id);
                if (m != null) sendMap(id, Integer.parseInt(m[4]), Integer.parseInt(m[5]));
                else System.out.println("no map " + id);
                break;
            }
            // ---- bag and shop: the bag changed as asked and sent again
            case 22: { // a counter used (GameScreen.useSlot): kept in the bag's state, no answer
                int slot = d.readByte();
                if (COUNTERS[slot] > 0) COUNTERS[slot]--;
                break;
            }
            case 86: { // use one of a stack
                int[] b = stack(d.readShort());
                if (b != null && --b[1] <= 0) { CONSUMABLES.remove(b); MATERIALS.remove(b); }
                sendBag();
                break;
            }
            case 66: { // 0 drop an item; 2 use an item (mode 0) or take (1) / store (2) a counter
                int sub = d.readByte();
                if (sub == 0) {
                    ITEMS.remove(item(d.readShort()));
                } else if (sub == 2) {
                    int mode = d.readByte();
                    if (mode == 0) ITEMS.remove(item(d.readShort()));
                    else if (mode == 1) { int slot = d.readByte(); COUNTERS[slot] += d.readShort(); }
                    else COUNTERS[d.readByte()] = 0;
                } else {
                    break;
                }
                sendBag();
                break;
            }
            case 48: { // sell a stack
                int[] b = stack(d.readInt());
                CONSUMABLES.remove(b);
                MATERIALS.remove(b);
                sendBag();
                break;
            }
            case 77: // sell an item
                ITEMS.remove(item(d.readByte()));
                sendBag();
                break;
            case 85: { // buy one of a template
                int id = d.readByte();
                int[] b = null;
                for (int[] e : CONSUMABLES) if (e[0] == id) b = e;
                for (int[] e : MATERIALS) if (e[0] == id) b = e;
                if (b != null) b[1]++;
                else CONSUMABLES.add(new int[] {id, 1, nextUid++, 0});
                sendBag();
                break;
            }
            case -25: { // codes 10 to 15: an item request (itemRequest); else drop a whole stack: template id, 1 consumables / 0 materials
                int id = d.readByte(), kind = d.readByte();
                if (id >= 10 && id <= 15) { itemRequest(id, kind); break; }
                List<int[]> list = kind == 1 ? CONSUMABLES : kind == 0 ? MATERIALS : new ArrayList<>();
                if (list.removeIf(e -> e[0] == id)) sendBag();
                break;
            }
            case 81: { // revive finished: the player (id 1, as logged in) is back with the login hp
                send(81, p -> {
                    p.writeShort(1);
                    p.writeInt(100);
                });
                break;
            }
            case 82: { // top-up offers: the rows of stubs/server/topup.txt
                List<String[]> offers = new ArrayList<>();
                for (String line : Files.readAllLines(Paths.get("stubs/server/topup.txt"), StandardCharsets.UTF_8)) {
                    if (!line.isBlank() && !line.startsWith("#")) offers.add(line.split("\\|"));
                }
                send(82, p -> {
                    p.writeByte(offers.size());
                    for (String[] o : offers) {
                        p.writeByte(Integer.parseInt(o[0]));
                        for (int i = 1; i < o.length; i++) p.writeUTF(o[i]);
                    }
                });
                break;
            }
            case 107: { // a card top-up: always refused, no payment succeeds here
                d.readByte();
                String provider = d.readUTF(), code = d.readUTF();
                send(107, p -> p.writeUTF("Thẻ " + provider + " mã " + code + " không hợp lệ. Nạp thẻ không thành công."));
                break;
            }
            case -46: { // a music track: stubs/server/track.mid for any number, looping
                byte track = d.readByte();
                byte[] midi = Files.readAllBytes(Paths.get("stubs/server/track.mid"));
                send(-46, p -> {
                    p.writeByte(track);
                    p.writeByte(-1);
                    p.write(midi);
                });
                break;
            }
            case -24: { // the help text: stubs/server/help.txt
                String help = new String(Files.readAllBytes(Paths.get("stubs/server/help.txt")), StandardCharsets.UTF_8);
                send(-24, p -> p.writeUTF(help));
                break;
            }
            // ---- lists: rows from stubs/server/lists.txt, 5 a page
            case -19: { // a page of list type 0 friends, 2 guilds, 3 mail
                int type = d.readByte(), page = d.readByte();
                List<String[]> rows = page(type == 2 ? "guild" : type == 3 ? "mail" : "friend", null, page);
                send(-19, p -> {
                    p.writeByte(type);
                    p.writeByte(page);
                    p.writeByte(rows.size());
                    for (String[] r : rows) {
                        if (type == 3) { p.writeInt(Integer.parseInt(r[1])); p.writeUTF(r[2]); p.writeUTF(r[3]); }
                        else if (type == 2) { p.writeShort(Integer.parseInt(r[1])); p.writeUTF(r[2]); }
                        else p.writeUTF(r[1]);
                    }
                });
                break;
            }
            case -53: case 109: { // a guild's members: -53 guild id (first page), 109 badge id, page
                int guild = op == -53 ? d.readShort() : d.readByte();
                int page = op == -53 ? 0 : d.readByte();
                String[] e = op == 109 ? item(guild) : null;
                if (e != null && e[3].equals("2")) { // an item of material type 2 converted: uid, 0 magic / 1 physical
                    e[3] = String.valueOf(page);
                    sendBag();
                    break;
                }
                List<String[]> rows = page("member", String.valueOf(guild), page);
                send(op, p -> {
                    p.writeShort(guild);
                    p.writeByte(page);
                    p.writeByte(rows.size());
                    for (String[] r : rows) p.writeUTF(r[2]);
                });
                break;
            }
            case -6: case -13: { // a friend deleted / a member put out of the guild, by name
                String name = d.readUTF();
                LISTS.removeIf(r -> r[0].equals(op == -6 ? "friend" : "member") && r[r.length - 1].equals(name));
                break;
            }
            case -17: { // 0 a chat line, echoed as (name, text); 2 a mail deleted by id
                int sel = d.readByte();
                if (sel == 0) {
                    String text = d.readUTF();
                    System.out.println("chat \"" + text + "\"");
                    send(-17, p -> { p.writeUTF(account); p.writeUTF(text); });
                } else if (sel == 2) {
                    String id = String.valueOf(d.readInt());
                    System.out.println("delete mail " + id);
                    LISTS.removeIf(r -> r[0].equals("mail") && r[1].equals(id));
                }
                break;
            }
            // ---- character: stat points, skills, player view
            case 23: { // stat points view: the stats of stubs/server/character.txt
                d.readByte();
                send(23, p -> {
                    p.writeByte(STATS.size());
                    for (String[] st : STATS) {
                        p.writeShort(Integer.parseInt(st[0]));
                        p.writeUTF(st[2]);
                        p.writeShort(Integer.parseInt(st[3]));
                    }
                });
                break;
            }
            case 101: { // a stat point: stat id, +1 or -1; the new value back
                String[] st = STATS.get(d.readShort());
                st[3] = String.valueOf(Integer.parseInt(st[3]) + d.readByte());
                send(101, p -> {
                    p.writeUTF(st[1]);
                    p.writeInt(Integer.parseInt(st[3]));
                });
                break;
            }
            case 72: { // skills view
                send(72, p -> {
                    p.writeByte(SKILLS.size());
                    for (String[] sk : SKILLS) {
                        p.writeByte(Integer.parseInt(sk[0]));
                        p.writeUTF(sk[1]);
                        p.writeByte(Integer.parseInt(sk[2]));
                    }
                });
                break;
            }
            case -23: { // a skill point: +1 or -1, skill id; the new level back
                int delta = d.readByte();
                String id = String.valueOf(d.readShort());
                String[] sk = SKILLS.stream().filter(r -> r[0].equals(id)).findFirst().get();
                sk[2] = String.valueOf(Integer.parseInt(sk[2]) + delta);
                send(-23, p -> {
                    p.writeByte(Integer.parseInt(sk[0]));
                    p.writeByte(Integer.parseInt(sk[2]));
                });
                break;
            }
            case 27: { // a player's equipment (character.txt equip rows): name, count, per item id, durability; -1 = no such player
                String name = d.readUTF();
                List<String[]> worn = new ArrayList<>();
                for (String[] e : EQUIP) if (e[0].equals(name)) worn.add(e);
                send(27, p -> {
                    p.writeUTF(name);
                    p.writeByte(worn.isEmpty() && !name.equals(account) ? -1 : worn.size());
                    for (String[] e : worn) { p.writeShort(Integer.parseInt(e[1])); p.writeShort(Integer.parseInt(e[2])); }
                });
                break;
            }
            case -12: { // player view: id, level cap, rest minutes
                short id = d.readShort();
                send(-12, p -> {
                    p.writeShort(id);
                    p.writeByte(MAX_LEVEL);
                    p.writeShort(REST_MINUTES);
                });
                break;
            }
            // ---- images: blank placeholders (no art ships) in the formats the client's loaders read
            case -47: { // a monster's images: id, kind (0 BattleFighter, 1 SwayingTurret, 2 static unit)
                int id = d.readByte(), kind = d.readByte();
                byte[] archive = kind == 0 ? fighterParts(id) : archive(id + "_h", png(kind == 1 ? 20 : 24, kind == 1 ? 93 : 32));
                send(-47, p -> {
                    p.writeByte(id);
                    p.writeByte(kind);
                    p.write(archive);
                });
                break;
            }
            case -8: { // 4: the pet tile sheet, 16 x 16 tiles stacked, as many as the bag's pets' tiles need
                int what = d.readByte(), b = d.readByte();
                if (what != 4) break;
                int tiles = 1;
                for (String[] e : PETS) tiles = Math.max(tiles, Integer.parseInt(e[0]) + 1);
                byte[] sheet = png(16, 16 * tiles);
                send(-8, p -> {
                    p.writeByte(what);
                    p.writeByte(b);
                    p.write(sheet);
                });
                break;
            }
            default:
                break;
        }
    }

    // A blank (transparent) PNG of w x h.
    static byte[] png(int w, int h) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", buf);
        return buf.toByteArray();
    }

    // An archive as the client's Assets reads it: u16 count, then per entry UTF name, i32 length, the bytes.
    static byte[] archive(Object... namesAndBytes) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream a = new DataOutputStream(buf);
        a.writeShort(namesAndBytes.length / 2);
        for (int i = 0; i < namesAndBytes.length; i += 2) {
            byte[] b = (byte[]) namesAndBytes[i + 1];
            a.writeUTF((String) namesAndBytes[i]);
            a.writeInt(b.length);
            a.write(b);
        }
        return buf.toByteArray();
    }

    // A fighter's parts (ResourceExtra): image "<id>" 24 x 32 and data "<id>.d": 3 rows of 7 frames
    // (the rows and frames BattleFighter draws), each the whole image centred 16 px above the feet.
    static byte[] fighterParts(int id) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream f = new DataOutputStream(buf);
        f.writeShort(3);
        f.writeShort(7);
        for (int i = 0; i < 3 * 7; i++) for (int v : new int[] {0, 0, 24, 32, 0, -16}) f.writeShort(v);
        return archive(String.valueOf(id), png(24, 32), id + ".d", buf.toByteArray());
    }

    // The maps of stubs/server/maps.txt: header "id name width height startX startY" (the name
    // with _ for spaces), then height rows of width tile digits (2 = blocked).
    static Map<Integer, String[]> maps;
    static int mapId = 1, posX = PLAYER_X, posY = PLAYER_Y;

    static Map<Integer, String[]> maps() throws IOException {
        if (maps == null) {
            maps = new HashMap<>();
            List<String> lines = Files.readAllLines(Paths.get("stubs/server/maps.txt"), StandardCharsets.UTF_8);
            for (int i = 0; i < lines.size(); i++) {
                String[] h = lines.get(i).trim().split("\\s+");
                if (h.length < 6 || h[0].startsWith("#")) continue;
                int rows = Integer.parseInt(h[3]);
                String[] m = Arrays.copyOf(h, 6 + rows);
                for (int r = 0; r < rows; r++) m[6 + r] = lines.get(i + 1 + r).trim();
                maps.put(Integer.parseInt(h[0]), m);
                i += rows;
            }
        }
        return maps;
    }

    static void sendMap(int id, int x, int y) throws IOException {
        String[] m = maps().get(id);
        if (m == null) {
            System.out.println("no map " + id);
            return;
        }
        mapId = id;
        posX = x;
        posY = y;
        send(31, p -> {
            p.writeShort(id);
            p.writeUTF(m[1].replace('_', ' '));
            p.writeByte(Integer.parseInt(m[2]));
            p.writeByte(Integer.parseInt(m[3]));
            p.writeBoolean(false);
            for (int r = 6; r < m.length; r++)
                for (char c : m[r].toCharArray()) p.writeByte(c - '0');
            p.writeShort(x);
            p.writeShort(y);
        });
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

    // ---- bag and shop: the bag's state, read at start from stubs/server/bag.txt (-Dbag=file)
    static final int[] COUNTERS = new int[25];
    static final List<int[]> CONSUMABLES = new ArrayList<>(), MATERIALS = new ArrayList<>(); // template, count, uid, grade
    static final List<String[]> PETS = new ArrayList<>(), ITEMS = new ArrayList<>();        // the file's fields
    static int nextUid = 1000;
    static {
        try {
            for (String line : Files.readAllLines(Path.of(System.getProperty("bag", "stubs/server/bag.txt")))) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                String[] rest = Arrays.copyOfRange(f, 1, f.length);
                switch (f[0]) {
                    case "counter": COUNTERS[Integer.parseInt(f[1])] = Integer.parseInt(f[2]); break;
                    case "consumable": case "material":
                        (f[0].equals("material") ? MATERIALS : CONSUMABLES).add(Arrays.stream(rest).mapToInt(Integer::parseInt).toArray());
                        break;
                    case "pet": PETS.add(rest); break;
                    case "item": ITEMS.add(rest); break;
                    default: break;
                }
            }
        } catch (IOException e) {
            System.out.println("no bag file: " + e);
        }
    }

    static int[] stack(int uid) {
        for (int[] e : CONSUMABLES) if (e[2] == uid) return e;
        for (int[] e : MATERIALS) if (e[2] == uid) return e;
        return null;
    }

    // An item request (-25, code and the item's uid) keeps the item. The bag is sent as the request
    // changed it where the bag shows that: 10/11 upgrade (level +1), 12 lock/unlock, 14 stamp/restamp
    // (the player's name); 13 and 15 (attributes the bag does not carry) get no answer.
    static void itemRequest(int code, int uid) throws IOException {
        String[] e = item(uid);
        if (e == null) return;
        switch (code) {
            case 10: case 11: e[2] = String.valueOf(Integer.parseInt(e[2]) + 1); break;
            case 12: e[6] = e[6].equals("1") ? "0" : "1"; break;
            case 14: e[5] = account; break;
            default: return;
        }
        sendBag();
    }

    static String[] item(int uid) {
        for (String[] e : ITEMS) if ((byte) Integer.parseInt(e[0]) == (byte) uid) return e;
        return null;
    }

    // The bag (opcode 121): counters; consumables and materials (template s, count s, uid i,
    // grade b); pets (tile b, kind b, value s, name u, description u); items (uid s, template s,
    // plus s, material b, indent b, creator u, lock b, sub type b, durability s, level s, 10 stats s,
    // for sale z, sell price i).
    static void sendBag() throws IOException {
        send(121, p -> {
            p.writeByte(COUNTERS.length);
            for (int c : COUNTERS) p.writeShort(c);
            for (List<int[]> list : List.of(CONSUMABLES, MATERIALS)) {
                p.writeByte(list.size());
                for (int[] b : list) { p.writeShort(b[0]); p.writeShort(b[1]); p.writeInt(b[2]); p.writeByte(b[3]); }
            }
            p.writeByte(PETS.size());
            for (String[] e : PETS) {
                p.writeByte(Integer.parseInt(e[0])); p.writeByte(Integer.parseInt(e[1])); p.writeShort(Integer.parseInt(e[2]));
                p.writeUTF(e[3]); p.writeUTF(e[4]);
            }
            p.writeByte(ITEMS.size());
            for (String[] e : ITEMS) {
                String types = "sssbbubbss" + "s".repeat(10) + "zi";
                for (int i = 0; i < types.length(); i++) {
                    switch (types.charAt(i)) {
                        case 'b': p.writeByte(Integer.parseInt(e[i])); break;
                        case 'u': p.writeUTF(e[i]); break;
                        case 'z': p.writeBoolean(e[i].equals("1")); break;
                        case 'i': p.writeInt(Integer.parseInt(e[i])); break;
                        default: p.writeShort(Integer.parseInt(e[i]));
                    }
                }
            }
        });
    }

    // ---- lists: the rows of stubs/server/lists.txt (kind, fields; the last field takes the rest)
    static final List<String[]> LISTS = new ArrayList<>();
    static String account = "";
    static {
        try {
            for (String line : Files.readAllLines(Path.of("stubs/server/lists.txt"))) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String kind = line.substring(0, line.indexOf(' '));
                LISTS.add(line.split(" ", kind.equals("friend") ? 2 : kind.equals("mail") ? 4 : 3));
            }
        } catch (IOException e) {
            System.out.println("no lists file: " + e);
        }
    }

    // Page page (5 rows) of the rows of one kind; owner, if given, is the second field.
    static List<String[]> page(String kind, String owner, int page) {
        List<String[]> rows = new ArrayList<>();
        for (String[] r : LISTS) if (r[0].equals(kind) && (owner == null || r[1].equals(owner))) rows.add(r);
        return rows.subList(Math.min(rows.size(), page * 5), Math.min(rows.size(), page * 5 + 5));
    }

    // ---- character: stat points, skills, player view, from stubs/server/character.txt (-Dcharacter=file)
    static final List<String[]> STATS = new ArrayList<>(), SKILLS = new ArrayList<>(); // id, key, label, value / id, name, level
    static final List<String[]> EQUIP = new ArrayList<>(); // name, item id, durability
    static int MAX_LEVEL = 60, REST_MINUTES = 0;
    static final Map<String, Integer> CLASSES = new HashMap<>(); // account, class (0 when not listed)
    static final int[] COMBAT = new int[5];                      // attack, defense, hit, dodge, avoid
    static {
        try {
            for (String line : Files.readAllLines(Path.of(System.getProperty("character", "stubs/server/character.txt")))) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                switch (f[0]) {
                    case "stat": STATS.add(Arrays.copyOfRange(f, 1, f.length)); break;
                    case "skill": SKILLS.add(Arrays.copyOfRange(f, 1, f.length)); break;
                    case "equip": EQUIP.add(Arrays.copyOfRange(f, 1, f.length)); break;
                    case "maxlevel": MAX_LEVEL = Integer.parseInt(f[1]); break;
                    case "rest": REST_MINUTES = Integer.parseInt(f[1]); break;
                    case "class": CLASSES.put(f[1], Integer.parseInt(f[2])); break;
                    case "combat": for (int i = 0; i < 5; i++) COMBAT[i] = Integer.parseInt(f[i + 1]); break;
                    default: break;
                }
            }
        } catch (IOException e) {
            System.out.println("no character file: " + e);
        }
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
            case "player": // player id name x y  another player appears (or changes) on the map
                send(7, p -> {
                    p.writeShort(Integer.parseInt(w[1]));
                    p.writeUTF(w[2]);
                    p.writeByte(0);
                    p.writeByte(1);
                    p.writeInt(100);
                    p.writeShort(Integer.parseInt(w[3]));
                    p.writeShort(Integer.parseInt(w[4]));
                    for (int i = 0; i < 4; i++) p.writeShort(w.length > 5 + i ? Integer.parseInt(w[5 + i]) : 0); // look, 0 unless given
                });
                break;
            case "move": // move id x y  another player walks
                send(4, p -> {
                    p.writeShort(Integer.parseInt(w[1]));
                    p.writeShort(Integer.parseInt(w[2]));
                    p.writeShort(Integer.parseInt(w[3]));
                });
                break;
            case "travel": // travel slot name:map:x:y ...  a travel list (slot -1 = no item)
                send(110, p -> {
                    p.writeByte(Integer.parseInt(w[1]));
                    p.writeByte(w.length - 2);
                    for (int i = 2; i < w.length; i++) {
                        String[] e = w[i].split(":");
                        p.writeUTF(e[0].replace('_', ' '));
                        p.writeShort(Integer.parseInt(e[1]));
                        p.writeShort(Integer.parseInt(e[2]));
                        p.writeShort(Integer.parseInt(e[3]));
                    }
                });
                break;
            case "bag": // bag  sends the bag again
                sendBag();
                break;
            case "monster": // monster id kind index x y hp level  (kind 0 BattleFighter, 1 SwayingTurret, 2 static unit)
                MONSTERS.put(Integer.parseInt(w[1]), Integer.parseInt(w[6]));
                send(60, p -> {
                    p.writeShort(Integer.parseInt(w[1]));
                    p.writeByte(Integer.parseInt(w[2]));
                    p.writeByte(Integer.parseInt(w[3]));
                    p.writeShort(Integer.parseInt(w[4]));
                    p.writeShort(Integer.parseInt(w[5]));
                    p.writeInt(Integer.parseInt(w[6]));
                    p.writeByte(Integer.parseInt(w[7]));
                });
                break;
            case "mmove": // mmove id x y
                send(62, p -> {
                    p.writeShort(Integer.parseInt(w[1]));
                    p.writeShort(Integer.parseInt(w[2]));
                    p.writeShort(Integer.parseInt(w[3]));
                });
                break;
            case "mattack": // mattack id mode target:damage ...
                send(63, p -> {
                    p.writeShort(Integer.parseInt(w[1]));
                    p.writeByte(Integer.parseInt(w[2]));
                    p.writeByte(w.length - 3);
                    for (int i = 3; i < w.length; i++) {
                        String[] e = w[i].split(":");
                        p.writeShort(Integer.parseInt(e[0]));
                        p.writeInt(Integer.parseInt(e[1]));
                    }
                });
                break;
            case "status": // status id kind seconds
                send(64, p -> {
                    p.writeShort(Integer.parseInt(w[1]));
                    p.writeByte(Integer.parseInt(w[2]));
                    p.writeShort(Integer.parseInt(w[3]));
                });
                break;
            case "hp": // hp id value
                if (MONSTERS.containsKey(Integer.parseInt(w[1]))) MONSTERS.put(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                send(65, p -> {
                    p.writeShort(Integer.parseInt(w[1]));
                    p.writeInt(Integer.parseInt(w[2]));
                });
                break;
            case "stats": // stats id attack defense hit dodge avoid
                send(59, p -> {
                    for (int i = 1; i <= 6; i++) p.writeShort(Integer.parseInt(w[i]));
                });
                break;
            case "summon": // summon slot id value
                send(58, p -> {
                    p.writeByte(Integer.parseInt(w[1]));
                    p.writeByte(Integer.parseInt(w[2]));
                    p.writeShort(Integer.parseInt(w[3]));
                });
                break;
            case "paycode": // paycode code  the payment code of the next login answers (-1 = none)
                payCode = w[1];
                break;
            case "link": // link url  a link the client opens before leaving
                send(115, p -> p.writeUTF(w[1]));
                break;
            case "guilddialog": // guilddialog title id:name ...  the guild dialog (names with _ for spaces)
                send(-54, p -> {
                    p.writeUTF(w[1].replace('_', ' '));
                    p.writeByte(w.length - 2);
                    for (int i = 2; i < w.length; i++) {
                        String[] e = w[i].split(":");
                        p.writeShort(Integer.parseInt(e[0]));
                        p.writeUTF(e[1].replace('_', ' '));
                    }
                });
                break;
            case "kick": // kick text ...  ends the client's session with this reason
                String reason = String.join(" ", Arrays.copyOfRange(w, 1, w.length));
                send(2, p -> p.writeUTF(reason));
                break;
            case "invite": // invite leaderId name level role class [id:name:level:class ...]  a party invite
                send(49, p -> {
                    p.writeShort(Integer.parseInt(w[1]));
                    p.writeUTF(w[2].replace('_', ' '));
                    p.writeByte(Integer.parseInt(w[3]));
                    p.writeShort(Integer.parseInt(w[4]));
                    p.writeByte(Integer.parseInt(w[5]));
                    for (int i = 6; i < w.length; i++) {
                        String[] m = w[i].split(":");
                        p.writeShort(Integer.parseInt(m[0]));
                        p.writeUTF(m[1].replace('_', ' '));
                        p.writeByte(Integer.parseInt(m[2]));
                        p.writeByte(Integer.parseInt(m[3]));
                    }
                });
                break;
            case "protect": // protect index text  asks to turn protection on or off
                send(94, p -> {
                    p.writeByte(Integer.parseInt(w[1]));
                    p.writeUTF(String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
                });
                break;
            case "askname": // askname id mode title  asks for a name (ApplyNameAction)
                send(-31, p -> {
                    p.writeUTF(String.join(" ", Arrays.copyOfRange(w, 3, w.length)));
                    p.writeShort(Integer.parseInt(w[1]));
                    p.writeByte(Integer.parseInt(w[2]));
                });
                break;
            case "askdata": // askdata id b1 b2 text  a yes/no whose yes sends id, b2, b1 (ApplyDataAction)
                send(-30, p -> {
                    p.writeShort(Integer.parseInt(w[1]));
                    p.writeUTF(String.join(" ", Arrays.copyOfRange(w, 4, w.length)));
                    p.writeByte(Integer.parseInt(w[2]));
                    p.writeByte(Integer.parseInt(w[3]));
                });
                break;
            default:
                help();
        }
    }

    static void help() {
        System.out.println("commands:\n"
            + "  bag                          send the bag again\n"
            + "  guilddialog title id:name ... push the guild dialog (_ for spaces)\n"
            + "  monster id kind index x y hp level  put a monster (kind 0 fighter, 1 turret, 2 static unit)\n"
            + "  mmove id x y                 a monster walks\n"
            + "  mattack id mode target:damage ...  a monster attacks (mode 1: projectiles)\n"
            + "  status id kind seconds       a status effect (TimedEffect kind 0..5) on an actor\n"
            + "  hp id value                  an actor's hp (0: a monster leaves, the player dies)\n"
            + "  stats id attack defense hit dodge avoid  an actor's combat stats\n"
            + "  summon slot id value         a summon of the player (id 0 = none)\n"
            + "  invite leaderId name level role class [id:name:level:class ...]  a party invite (_ for spaces)\n"
            + "  protect index text           ask to turn an item's protection on or off\n"
            + "  askname id mode title        ask for a name\n"
            + "  askdata id b1 b2 text        a yes/no choice carrying two data bytes\n"
            + "  servers name:host:port ...   push a server list" + "\n"
            + "  kick text ...                end the session with this reason (back to login)\n"
            + "  paycode code                 payment code of the next login answers (-1 = none)\n"
            + "  link url                     push a link (the leaving screen opens it)\n"
            + "  player id name x y [l0 l1 l2 l3]  another player appears on the map (look layers, -1 = none)\n"
            + "  move id x y                  another player walks\n"
            + "  travel slot name:map:x:y ... push a travel list (slot -1 = none; _ for spaces)");
    }
}
