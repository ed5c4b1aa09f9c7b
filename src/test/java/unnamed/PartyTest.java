/*
 * Tests the party invite flow in both directions on the game session and server set up by
 * CharacterTest: sending an invite from the game menu, and answering a server-pushed invite.
 * Before each test the @Before method closes menus and clears the other players, party role,
 * wound, faction and party members, so every test starts with no party. addPlayer places other
 * players at chosen x positions, because who is near decides whether the invite entry appears and
 * who gets it.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PartyTest {
    /**
     * Setup and teardown are handed to CharacterTest so this class reuses its session and server.
     */
    @BeforeClass
    public static void enterGame() throws Exception {
        CharacterTest.enterGame();
    }

    @AfterClass
    public static void leave() throws Exception {
        CharacterTest.leave();
    }

    @Before
    public void noParty() throws Exception {
        Game.closeMenus();
        Game.screen.updateScreen();
        // Role -1 counts as no party here; the invite test sets role 1 to stand for being in a
        // party.
        Game.screen.players.removeAllElements();
        Game.screen.party.role = -1;
        Game.screen.player.wounded = false;
        Game.screen.player.faction = 0;
        Player.partyMembers.removeAllElements();
    }

    /**
     * Only the id, name and x are set, since x alone decides who is near.
     */
    static void addPlayer(int id, int x) {
        Player other = new Player();
        other.id = (short) id;
        other.name = "p" + id;
        other.x = (short) x;
        Game.screen.players.addElement(other);
    }

    static void invite() throws Exception {
        Game.screen.showMenu();
        Emulator.pick("Mời vào nhóm");
    }

    static void pushInvite() throws Exception {
        // The pushed invite names leader 5, "Lan", and two more members; the accept test checks
        // the fields read for the first and last member.
        CharacterTest.server.send(49, (short) 5, "Lan", (byte) 12, (short) 1, (byte) 2,
            (short) 7, "Minh", (byte) 10, (byte) 3, (short) 8, "Hoa", (byte) 9, (byte) 0);
        Emulator.await(() -> Game.dialog.visible && Emulator.dialogText().contains("Lan"));
        assertEquals("Lan mời bạn vào nhóm", Emulator.dialogText());
    }

    @Test
    public void inviteFromTheGameMenuGoesToTheNearestPlayer() throws Exception {
        // The player at x 30 is chosen over the one at x 100, and its id 5 is sent on 49 after
        // byte 0.
        addPlayer(6, 100);
        addPlayer(5, 30);
        invite();
        DataInputStream in = CharacterTest.server.next(49);
        assertEquals(0, in.readByte());
        assertEquals(5, in.readShort());
    }

    @Test
    public void inviteChecksWoundedAndFactionThenInvitesToTheParty() throws Exception {
        addPlayer(5, 30);
        // Being wounded, and then faction -1, each block the invite with a "Không thể mời" message
        // and send nothing.
        Game.screen.player.wounded = true;
        invite();
        assertTrue(Emulator.dialogText().startsWith("Không thể mời"));
        Game.screen.player.wounded = false;
        Game.screen.player.faction = -1;
        invite();
        assertTrue(Emulator.dialogText().startsWith("Không thể mời"));
        Game.screen.player.faction = 0;

        // in a party the invite names the player himself (opcode 100), not the selection
        Game.screen.party.role = 1;
        invite();
        assertEquals(1, CharacterTest.server.next(100).readShort());
        Game.screen.party.role = -1;
        invite();
        DataInputStream in = CharacterTest.server.next(49);
        assertEquals(0, in.readByte());
        assertEquals(5, in.readShort());
    }

    @Test
    public void noInviteEntryWithNobodyNearAndNoParty() throws Exception {
        // A player at x 300 is far enough that, with no party, the menu has no invite entry at
        // all.
        addPlayer(5, 300);
        Game.screen.showMenu();
        for (int i = 0; i < Game.menu.items.size(); i++) {
            assertNotEquals("Mời vào nhóm", ((Button) Game.menu.items.elementAt(i)).label);
        }
    }

    @Test
    public void acceptedInviteAnswersAndReadsTheMembers() throws Exception {
        pushInvite();
        // Accepting answers 49 with byte 1 and the leader id, reads the three members, and sets
        // leaderId 5 and role 1.
        Emulator.press(-6);
        DataInputStream in = CharacterTest.server.next(49);
        assertEquals(1, in.readByte());
        assertEquals(5, in.readShort());
        assertEquals(3, Player.partyMembers.size());
        PartyMember leader = (PartyMember) Player.partyMembers.elementAt(0);
        assertEquals(5, leader.id);
        assertEquals("Lan", leader.name);
        assertEquals(12, leader.level);
        assertEquals(2, leader.characterType);
        PartyMember last = (PartyMember) Player.partyMembers.elementAt(2);
        assertEquals(8, last.id);
        assertEquals("Hoa", last.name);
        assertEquals(9, last.level);
        assertEquals(0, last.characterType);
        assertEquals(5, Game.screen.party.leaderId);
        assertEquals(1, Game.screen.party.role);
        assertNull(Game.activeDialog);
    }

    @Test
    public void loginOfAnotherPlayerStartsWithNoPartyAndNoQuickSlots() throws Exception {
        // A party member and a started quick slot are saved first, so the login of a different
        // name, "zed", has to clear both.
        Inventory.addPartyMember(new PartyMember((short) 5, "Lan", 12, (byte) 2));
        Inventory.quickSlots[0][0].start(2, true);
        RecordStoreData.saveQuickSlots();
        CharacterTest.server.send(1, "-1", "zed", (short) 1, "zed", (byte) 0, (byte) 1, 100, (short) 8, (short) 8, 50, 100, 50,
            (short) 0, (short) 0, (short) 5, (short) 5, (short) 5, (short) 5, (short) 5, (short) 0, (short) 0, (short) 0, (short) 0);
        Emulator.await(() -> Game.currentScreen == Game.screen && Game.screen.player.name.equals("zed"));
        assertEquals(0, Player.partyMembers.size());
        assertEquals(-1, Inventory.quickSlots[0][0].state);
    }

    @Test
    public void refusedInviteSendsLeaveAndJoinsNobody() throws Exception {
        pushInvite();
        // Refusing with -7 answers 49 with byte 2 and the leader id and joins no party.
        Emulator.press(-7);
        DataInputStream in = CharacterTest.server.next(49);
        assertEquals(2, in.readByte());
        assertEquals(5, in.readShort());
        assertEquals(0, Player.partyMembers.size());
        assertEquals(-1, Game.screen.party.role);
    }
}
