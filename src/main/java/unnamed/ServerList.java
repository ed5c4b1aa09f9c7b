package unnamed;

import game.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * The servers to choose from, as kept in record store "nqshIP" (written by SaveServerListAction):
 * a count byte, then per entry a UTF name, a short port and a UTF host. Without that record the
 * one entry is the address in the "game.server" setting (JAD attribute or system property,
 * "host:port"), by default localhost:19000.
 */
final class ServerList {

    /**
     * One shared instance, though the lists themselves are static.
     */
    private static ServerList instance;
    public static String[] names;
    /** Port of each server. */
    public static short[] ports;
    /** Host of each server. */
    public static String[] hosts;
    public static int selected;

    static ServerList getInstance() {
        if (instance == null) {
            instance = new ServerList();
        }
        return instance;
    }

    /**
     * Forgets the lists held in memory; the next use reads them again from the record store.
     */
    final void clear() {
        names = null;
        ports = null;
        hosts = null;
    }

    private void load() {
        // A non-null names means the lists are loaded; clear() forces the next call to read them
        // again.
        if (names != null) {
            return;
        }
        byte[] data = RecordStoreData.readRecord("nqshIP");
        if (data != null) {
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                // The count is one unsigned byte, so a record holds at most 255 servers.
                int count = in.readUnsignedByte();
                String[] nameList = new String[count];
                short[] portList = new short[count];
                String[] hostList = new String[count];
                for (int i = 0; i < count; ++i) {
                    nameList[i] = in.readUTF();
                    portList[i] = in.readShort();
                    hostList[i] = in.readUTF();
                }
                in.close();
                // The lists are set only after a full read. An empty record, or one that fails
                // partway, falls back to the setting below.
                if (count > 0) {
                    names = nameList;
                    ports = portList;
                    hosts = hostList;
                }
            } catch (Exception e) {
            }
        }
        if (names == null) {
            String address = GameMidlet.instance == null ? null : GameMidlet.instance.getAppProperty("game.server");
            if (address == null) {
                address = System.getProperty("game.server");
            }
            if (address == null) {
                address = "localhost:19000";
            }
            // Splits at the last colon. A port above 32767 wraps when stored as a short (40000
            // becomes -25536); address() masks it back.
            int colon = address.lastIndexOf(':');
            names = new String[]{"Máy chủ 1"};
            ports = new short[]{(short) Integer.parseInt(address.substring(colon + 1).trim())};
            hosts = new String[]{address.substring(0, colon).trim()};
        }
        // Keeps selected in range after the list shrinks.
        if (selected >= names.length) {
            selected = 0;
        }
    }

    /**
     * "host:port" of the chosen server.
     */
    final String address() {
        this.load();
        return hosts[selected] + ":" + (ports[selected] & 0xFFFF);
    }

    /**
     * Opens the popup list of servers; choosing one makes it the server of the next connection.
     */
    final void show() {
        this.load();
        Vector items = new Vector();
        for (int i = 0; i < names.length; ++i) {
            items.addElement(new Button(names[i], new Choice(i)));
        }
        Game.menu.show(items, 0);
    }

    static final class Choice implements Action {
        private final int index;

        Choice(int index) {
            this.index = index;
        }

        public final void perform() {
            // Picking the current server keeps the connection; picking another drops it, so the
            // next connection uses the new address.
            if (selected != this.index) {
                selected = this.index;
                NetworkManager.getInstance().disconnect();
            }
        }
    }
}
