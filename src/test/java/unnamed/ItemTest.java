/*
 * Exercises the bag screen against a local socket in the server's place. A crafted opcode 121
 * message fills the bag; tests then choose entries, run the built menu actions and check the
 * frames the client sends. The class start enters the game as abc, connects and consumes the first
 * ping, so each later server.next returns a frame caused by the test itself. bag() rebuilds the
 * items and reopens the screen every time, so tests share the connection but not the screen.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** The bag (ItemScreen, ItemMenuBuilder and the item actions) against a socket in the server's place. */
public class ItemTest {
    static Emulator.Server server;

    /** A player in the game screen, connected: what login leaves. */
    @BeforeClass
    public static void enter() throws Exception {
        server = Emulator.inGame("abc");
        Game.screen.updateScreen();
        // Emulator.inGame has already pointed game.server at the new socket, so this connect lands
        // there; the ping frame is then read and dropped.
        assertTrue(NetworkManager.getInstance().connect());
        PacketSender.getInstance().sendPing();
        server.next();
    }

    /** The bag message: counter 1 = 5, consumable (template 0, uid 101), material (3, uid 103), Kiếm gỗ +2 (uid 1). */
    static ItemScreen bag() throws Exception {
        // Layout written here: the byte 25 and 25 counter shorts with slot 1 at 5, then two
        // entries each flagged by a 1 byte with template, a second short, uid and a 0 byte, then a
        // 0 byte, then one item with its fields. The item's short 40 and the first of its ten
        // shorts, 15, reappear in its info text.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(buf);
        p.writeByte(25);
        for (int i = 0; i < 25; i++) p.writeShort(i == 1 ? 5 : 0);
        for (int[] b : new int[][] {{0, 10, 101}, {3, 7, 103}}) {
            p.writeByte(1);
            p.writeShort(b[0]); p.writeShort(b[1]); p.writeInt(b[2]); p.writeByte(0);
        }
        p.writeByte(0);
        p.writeByte(1);
        p.writeShort(1); p.writeShort(4); p.writeShort(2); p.writeByte(2); p.writeByte(1); p.writeUTF("");
        p.writeByte(0); p.writeByte(0); p.writeShort(40); p.writeShort(1);
        for (int i = 0; i < 10; i++) p.writeShort(i == 0 ? 15 : 0);
        p.writeBoolean(false);
        p.writeInt(0);
        // The items are emptied first so the wait below ends only once this message is parsed, not
        // on a leftover item; await stops after two seconds without failing.
        Player.sessionItems.removeAllElements();
        server.send(121, buf);
        Emulator.await(() -> Player.sessionItems.size() == 1);
        Game.closeMenus();
        return ItemScreen.open(-1, false);
    }

    static String[] labels() {
        String[] s = new String[Game.menu.items.size()];
        for (int i = 0; i < s.length; i++) s[i] = ((Button) Game.menu.items.elementAt(i)).label;
        return s;
    }

    /**
     * Nulling the items before building means labels() returns only what ItemMenuBuilder adds for
     * that one index.
     */
    static void select(ItemScreen screen, int index) {
        Game.menu.items = null;
        screen.selectedIndex = index;
        new ItemMenuBuilder(screen).perform();
    }

    @Test
    public void theBagIsShownAndAnItemDroppedAfterTheConfirm() throws Exception {
        ItemScreen screen = bag();
        // Four entries: slot 1's counter (the other counters are 0), the two stacks and the item.
        assertEquals(4, screen.entries.size());
        select(screen, 3);
        assertEquals("Bỏ ra đất", labels()[1]);
        ((Button) Game.menu.items.elementAt(1)).action.perform();
        Game.dialog.leftKey.action.perform();
        // The drop sends opcode 66, a 0 byte, then the short 1 that leads the item's fields in the
        // bag message.
        DataInputStream f = server.next();
        assertEquals(66, f.readByte());
        assertEquals(0, f.readByte());
        assertEquals(1, f.readShort());
    }

    @Test
    public void theIndexWalksCountersConsumablesMaterialsThenItems() throws Exception {
        ItemScreen screen = bag();
        select(screen, 0);
        // Indexes 0 to 3 give the counter, consumable, material and item menus, each with its own
        // labels.
        assertArrayEquals(new String[] {"Sử dụng", "Cất vào kho", "Lấy từ kho"}, labels());
        select(screen, 1);
        assertArrayEquals(new String[] {"Sử dụng", "Bỏ ra đất"}, labels());
        select(screen, 2);
        assertArrayEquals(new String[] {"Bỏ ra đất"}, labels());
        select(screen, 3);
        assertArrayEquals(new String[] {"Sử dụng", "Bỏ ra đất", "Chuyển thành trang bị Ma", "Chuyển thành trang bị Vật",
            "Thăng cấp thường", "Thăng cấp giữ thuộc tính", "Đóng dấu", "Đóng dấu lại", "Khoá", "Sửa thuộc tính khác"}, labels());
    }

    /** A counter's tooltip is the text of its own slot: slot 1's, not slot 0's. */
    @Test
    public void aCounterShowsItsOwnSlotText() throws Exception {
        // tooltip is private, so it is read by reflection from the screen that bag() opens.
        java.lang.reflect.Field tooltip = ItemScreen.class.getDeclaredField("tooltip");
        tooltip.setAccessible(true);
        assertEquals("Bình năng lượng", tooltip.get(bag()));
    }

    /** "Chọn thành viên" (only with a party) lists the members; the left soft key sends the one under the cursor. */
    @Test
    public void aPartyMemberIsChosenOnTheListedParty() throws Exception {
        // With no members the entry is absent; after two members are added, entry 2 lists them,
        // and cursor 1 sends opcode -7, a 0 byte and Hoa's id 8.
        Player.partyMembers.removeAllElements();
        bag().fireKey.action.perform();
        assertFalse(java.util.Arrays.asList(labels()).contains("Chọn thành viên"));
        Inventory.addPartyMember(new PartyMember((short) 7, "Minh", 10, (byte) 3));
        Inventory.addPartyMember(new PartyMember((short) 8, "Hoa", 9, (byte) 0));
        ItemScreen screen = bag();
        screen.fireKey.action.perform();
        ((Button) Game.menu.items.elementAt(2)).action.perform();
        assertEquals(2, screen.entries.size());
        screen.selectedIndex = 1;
        screen.leftKey.action.perform();
        DataInputStream f = server.next();
        assertEquals(-7, f.readByte());
        assertEquals(0, f.readByte());
        assertEquals(8, f.readShort());
        // Emptied again so later tests open the bag without a party.
        Player.partyMembers.removeAllElements();
    }

    @Test
    public void itemInfoListsTheItemAndItsResellPrice() throws Exception {
        bag();
        // getInfo(true) builds the text from the parsed item; the price is checked with its
        // thousands separator and trailing tilde.
        String info = ((Item) Player.sessionItems.elementAt(0)).getInfo(true);
        assertTrue(info, info.startsWith("\n`1Kiếm gỗ +2"));
        assertTrue(info, info.contains("\nGiá bán lại: 2.030~"));
        assertTrue(info, info.contains("\nĐộ bền: 40\nTấn công: 15"));
    }

    /** A whole stack is dropped by its template id and its list (1 consumables). */
    @Test
    public void aStackIsDroppedWholeAfterTheConfirm() throws Exception {
        // Index 1 is the consumable stack of template 0; its drop frame is opcode -25, the
        // template byte 0 and list byte 1.
        ItemScreen screen = bag();
        select(screen, 1);
        ((Button) Game.menu.items.elementAt(1)).action.perform();
        Game.dialog.leftKey.action.perform();
        DataInputStream f = server.next();
        assertEquals(-25, f.readByte());
        assertEquals(0, f.readByte());
        assertEquals(1, f.readByte());
    }

    @Test
    public void aSoldStackLeavesTheGridAndItsUidIsSent() throws Exception {
        ItemScreen screen = bag();
        // In sell mode, choosing an entry asks at once instead of building a menu; confirming
        // sends opcode 48 with the material's uid 103 and removes it, leaving 3 entries.
        screen.sellMode = true;
        select(screen, 2);
        assertTrue(Game.activeDialog == Game.dialog);
        Game.dialog.leftKey.action.perform();
        DataInputStream f = server.next();
        assertEquals(48, f.readByte());
        assertEquals(103, f.readInt());
        assertEquals(3, screen.entries.size());
    }

    /** Takes n from slot 1 (capacity 999, 5 carried): 1 to 994 are sent, 0, 995 and text are not. */
    @Test
    public void quantityMustBeFromOneToTheFreeSpace() throws Exception {
        ItemScreen screen = bag();
        // Each round opens a fresh prompt, types through the field's key handler and confirms.
        // Only 994 clears the dialog, so 0, 995 and empty text are refused, and the one frame read
        // is for 994: opcode 66, the bytes 2, 1 and 1, then 994.
        for (String n : new String[] {"0", "995", "", "994"}) {
            new QuantityPrompt(screen, 1).perform();
            for (int i = 0; i < n.length(); i++) Game.inputBox.field.onKey(n.charAt(i));
            Game.inputBox.leftKey.action.perform();
            assertEquals(n, n.equals("994"), Game.activeDialog == null);
        }
        DataInputStream f = server.next();
        assertEquals(66, f.readByte());
        assertEquals(2, f.readByte());
        assertEquals(1, f.readByte());
        assertEquals(1, f.readByte());
        assertEquals(994, f.readShort());
    }

    /** A scarf comes off only 3 minutes after it was put on. */
    @Test
    public void aScarfIsUntiedOnlyAfterThreeMinutes() throws Exception {
        ItemScreen screen = bag();
        Player player = Game.screen.player;
        player.counters[14] = 1;
        player.scarfSlot = 14;
        // 170 s is under the 180 s limit, so untying is refused with a dialog and the counter
        // stays 1; at 180.001 s it passes, the counter and slot go to 0, and opcode 22 carries
        // slot 14.
        player.scarfTime = System.currentTimeMillis() - 170000L;
        Game.closeMenus();
        new UntieAction(screen).perform();
        assertEquals(1, player.counters[14]);
        assertTrue(Game.activeDialog == Game.dialog);
        player.scarfTime = System.currentTimeMillis() - 180001L;
        new UntieAction(screen).perform();
        assertEquals(0, player.counters[14]);
        assertEquals(0, player.scarfSlot);
        DataInputStream f = server.next();
        assertEquals(22, f.readByte());
        assertEquals(14, f.readByte());
    }
}
