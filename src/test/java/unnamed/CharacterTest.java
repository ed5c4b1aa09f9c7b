/*
 * Tests the character menu against an in-game emulator session: stat points, player info, bag
 * counting, skills and quick slots, server dialogs and the equipment view. enterGame logs in once
 * as "abc" and reads the first opcode 100 request. Before each test the dialog is hidden, the
 * counters are cleared and ten quick slots are reset. Most tests drive a menu entry, read the
 * request the client sends and reply with the server's message.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CharacterTest extends InGameTest {

    @BeforeClass
    public static void enterGame() throws Exception {
        // One login serves the whole class; server is the shared field the tests read and send
        // through.
        server = Emulator.inGame("abc");
        Game.screen.player.id = 1;
        // The opcode 100 request is read here so it is not left queued ahead of the tests' own
        // requests.
        Game.screen.sender.sendShort100(0);
        server.next(100);
    }

    @Before
    public void noDialogAndEmptySlots() throws Exception {
        Game.dialog.visible = false;
        // A new array sized by Player.slotCount starts every counter at 0.
        Game.screen.player.counters = new int[Player.slotCount];
        // Only the first ten quick slots from GameData are reset.
        for (int i = 0; i < 10; i++) GameData.getQuickSlot(i).reset();
    }

    /**
     * Opens the game menu, picks the character entry, then the given sub-entry by its label.
     */
    static void character(String entry) throws Exception {
        Game.screen.showMenu();
        Emulator.pick("Nhân vật");
        Emulator.pick(entry);
    }

    @Test
    public void statPointsViewRaisesAStatAndTheAnswerShowsIt() throws Exception {
        character("Tiềm năng");
        // Opening the view sends opcode 23 with byte 0; the answer lists one stat, id 0, shown as
        // "HP" at 100.
        assertEquals(0, server.next(23).readByte());
        server.send(23, (byte) 1, (short) 0, "HP", (short) 100);
        Emulator.pick("+ HP: 100");
        // Picking the plus row sends opcode 101 with the stat id and +1.
        DataInputStream in = server.next(101);
        assertEquals(0, in.readShort());
        assertEquals(1, in.readByte());
        // The stat answer is key/value pairs, which set health to 101 and spStat to 3.
        server.send(101, "hp", 101, "sp", 3);
        Emulator.await(() -> Game.screen.player.spStat == 3);
        assertEquals(101, Game.screen.player.health);
        assertEquals(3, Game.screen.player.spStat);

        // At 101 the view offers a minus row, and picking it sends -1 for the same stat.
        server.send(23, (byte) 1, (short) 0, "HP", (short) 101);
        Emulator.pick("- HP");
        in = server.next(101);
        assertEquals(0, in.readShort());
        assertEquals(-1, in.readByte());
    }

    @Test
    public void playerViewShowsLevelCapBagAndRest() throws Exception {
        character("Thông tin");
        // Opening asks with opcode -12 for the player's id, which enterGame set to 1.
        assertEquals(1, server.next(-12).readShort());
        server.send(-12, (short) 1, (byte) 60, (short) 90);
        Emulator.await(() -> Game.dialog.visible && Emulator.dialogText().contains("Hành trang"));
        String text = Emulator.dialogText();
        assertTrue(text, text.contains("abc cấp 0/60"));
        // The bag shows 0 of 43 because the counters were cleared before the test.
        assertTrue(text, text.contains("Hành trang 0/43."));
        // The rest figure depends on the clock, so either 29 or 30 is accepted.
        assertTrue(text, text.matches(".*Nghỉ 1 : (29|30)"));
        Game.closeDialog();
    }

    /** The bag message: counters 0 to 24 at 5, 1, 1, ..., n consumables, one material and one pet. */
    static void bag(int n) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(buf);
        // Twenty-five counters follow, the first at 5 and the rest at 1.
        p.writeByte(25);
        for (int i = 0; i < 25; i++) p.writeShort(i == 0 ? 5 : 1);
        // Two groups follow, n consumables and then one material; each entry is two shorts, its
        // int index and a byte.
        for (int k : new int[] {n, 1}) {
            p.writeByte(k);
            for (int i = 0; i < k; i++) { p.writeShort(0); p.writeShort(1); p.writeInt(i); p.writeByte(0); }
        }
        // Then comes one pet named Ngựa, and a last 0 byte ends the message.
        p.writeByte(1); p.writeByte(0); p.writeByte(1); p.writeShort(0); p.writeUTF("Ngựa"); p.writeUTF("");
        p.writeByte(0);
        java.util.Vector before = Player.sessionItems; // the items are the message's last part
        server.send(121, buf);
        // A replaced sessionItems shows that the whole message has been read.
        Emulator.await(() -> Player.sessionItems != before);
    }

    /** Stacks and pets of the bag message count; full from 43 used slots; counter 0 is not counted. */
    @Test
    public void inventoryIsFullFrom43UsedSlotsAndCounterZeroIsNotCounted() throws Exception {
        Player p = Game.screen.player;
        bag(16);
        // With 16 consumables the count is counters 1 to 24 (24), plus 16 stacks, 1 material and 1
        // pet: 42 in all.
        assertEquals(42, p.countUsedSlots());
        assertFalse(p.isInventoryFull());
        // One more consumable makes 43, the full mark.
        bag(17);
        assertTrue(p.isInventoryFull());
        // bag(0) and the two clears empty the shared static lists for the tests that follow.
        bag(0);
        Player.pets.removeAllElements();
        Inventory.materials.removeAllElements();
    }

    @Test
    public void skillsViewFillsTheQuickSlotsSavesThemAndSendsSkillPoints() throws Exception {
        // Slot 1 of the first row already holds skill 1 before the view opens.
        Inventory.quickSlots[0][1].start(1, true);
        character("Kỹ năng");
        // Opening the skills view sends opcode 72 with byte 1.
        assertEquals(1, server.next(72).readByte());
        // The answer lists two skills: id 0 at level 1 and id 1 at level 0.
        server.send(72, (byte) 2, (byte) 0, "Đánh", (byte) 1, (byte) 1, "Chém", (byte) 0);
        Emulator.pick("+ Chém 0");
        // Raising a skill sends opcode -23 with the skill id and a short 1.
        DataInputStream in = server.next(-23);
        assertEquals(1, in.readByte());
        assertEquals(1, in.readShort());
        server.send(-23, (byte) 1, (byte) 1);
        Emulator.await(() -> Player.skillLevels[1] == 1);
        assertEquals(1, Player.skillLevels[1]);
        // skill 0 took the first empty slot, skill 1 was in slot 1 already
        assertEquals(1, Inventory.quickSlots[0][0].state);
        assertEquals(0, Inventory.quickSlots[0][0].getSkillId());
        assertEquals(-1, Inventory.quickSlots[0][2].state);
        // Saving the quick slots writes this record to the record store.
        assertNotNull(RecordStoreData.readRecord("nqshQuickSlot"));
    }

    @Test
    public void quickSlotRecordIsReadBackForTheSamePlayerOnly() {
        // Two slots are saved and then cleared, so only the load can bring them back.
        Inventory.quickSlots[0][0].start(4, false);
        Inventory.quickSlots[1][2].setCounterType(7);
        RecordStoreData.saveQuickSlots();
        Inventory.quickSlots[0][0].reset();
        Inventory.quickSlots[1][2].reset();

        // The record belongs to "abc", so loading under another name restores nothing.
        Game.screen.player.name = "other";
        RecordStoreData.loadQuickSlots();
        assertEquals(-1, Inventory.quickSlots[0][0].state);

        Game.screen.player.name = "abc";
        RecordStoreData.loadQuickSlots();
        assertEquals(4, Inventory.quickSlots[0][0].getSkillId());
        // The second argument of start comes back as active.
        assertFalse(Inventory.quickSlots[0][0].active);
        // setCounterType leaves the slot in state 2 with its counter type.
        assertEquals(2, Inventory.quickSlots[1][2].state);
        assertEquals(7, Inventory.quickSlots[1][2].getCounterType());
    }

    @Test
    public void quickSlotKeyUsesTheCounterInIt() throws Exception {
        // Slot 2 of the first row points at counter 3, which holds two uses.
        Inventory.quickSlots[0][2].setCounterType(3);
        Game.screen.player.counters[3] = 2;
        Game.screen.player.lastActionTime = 0;
        // Key '7' uses that slot: it sends opcode 22 with counter 3, and the count drops to 1.
        Emulator.press('7');
        assertEquals(3, server.next(22).readByte());
        assertEquals(1, Game.screen.player.counters[3]);
    }

    @Test
    public void serverDialogsSendProtectionNameAndData() throws Exception {
        // Opcode 94 opens a yes/no dialog with id 4; confirming answers with 0, the id and 1.
        server.send(94, (byte) 4, "Bảo vệ?");
        Emulator.await(() -> Game.dialog.visible);
        Emulator.press(-6);
        DataInputStream in = server.next(94);
        assertEquals(0, in.readByte());
        assertEquals(4, in.readByte());
        assertEquals(1, in.readByte());

        // Opcode -31 asks for a name; the answer repeats the short and the byte and adds the typed
        // text.
        server.send(-31, "Tên", (short) 3, (byte) 2);
        Emulator.await(() -> Game.activeDialog == Game.inputBox);
        Emulator.type("bo");
        Emulator.press(-6);
        in = server.next(-31);
        assertEquals(3, in.readShort());
        assertEquals(2, in.readByte());
        assertEquals("bo", in.readUTF());

        // Opcode -30 sends its two bytes back in swapped order, 9 then 7, and confirming closes
        // the dialog.
        server.send(-30, (short) 12, "Nhận quà?", (byte) 7, (byte) 9);
        Emulator.await(() -> Game.dialog.visible);
        Emulator.press(-6);
        in = server.next(-30);
        assertEquals(12, in.readShort());
        assertEquals(9, in.readByte());
        assertEquals(7, in.readByte());
        assertNull(Game.activeDialog);
    }

    @Test
    public void equipmentViewSendsTheTypedNameAndShowsTheAnswer() throws Exception {
        // The view asks for a name, and confirming sends it with opcode 27 and closes the input.
        character("Xem trang bị");
        Emulator.type("abc");
        Emulator.press(-6);
        assertEquals("abc", server.next(27).readUTF());
        assertNull(Game.activeDialog);
        // the player's own: a shirt (kind 0, look 0) and a sword of durability 18
        server.send(27, "abc", (byte) 2, (short) 1, (short) 30, (short) 4, (short) 18);
        Emulator.await(() -> Game.currentScreen == MenuScreen.getInstance());
        Player p = Game.screen.player;
        assertEquals(0, p.layer1Id);
        assertEquals(18, p.getWeaponDurability());
        // Painting the menu after the answer must run without an exception.
        MenuScreen.getInstance().menuItems.paint(javax.microedition.lcdui.Image.createImage(200, 120).getGraphics());
        // A count of -1 means no such character, which a dialog reports by name.
        server.send(27, "lan", (byte) -1);
        Emulator.await(() -> Game.dialog.visible && Emulator.dialogText().contains("lan"));
        assertEquals("Không có nhân vật lan", Emulator.dialogText());
    }
}
