/*
 * Drives the in-game list screen through the emulator and a scripted server, checking both the
 * frames the client sends and the screen's state after each key press. Most tests open a list with
 * the open helper, which consumes the list request and answers it. The others reach a list through
 * the game menu or a server push. All tests share the one server made in enterGame and the static
 * game state in Game and ListScreen, such as the current screen, the active dialog and the
 * selected row. Each test therefore leaves behind screens and selections that the next one starts
 * from.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ListTest extends InGameTest {

    /**
     * Runs once before any test, and the server it stores is the one every test reads client
     * frames from and sends answers to.
     */
    @BeforeClass
    public static void enterGame() throws Exception {
        server = Emulator.inGame("abc");
    }

    /** Opens list type as the game menu does and answers page 0 with count rows. */
    static ListScreen open(int type, int count, Object... rows) throws Exception {
        // The request frame must be read off the server before the answer is sent, and its payload
        // has to start with the type and page 0.
        new OpenListAction(type, "x").perform();
        DataInputStream in = server.next(-19);
        assertEquals(type, in.readByte());
        assertEquals(0, in.readByte());
        ListScreen list = (ListScreen) Game.currentScreen;
        // The answer is the type byte, page byte and row count byte followed by the rows; for
        // example open(3, 1, 7, "Minh", "Chào") sends {3, 0, 1, 7, "Minh", "Chào"}.
        Object[] f = new Object[rows.length + 3];
        f[0] = (byte) type;
        f[1] = (byte) 0;
        f[2] = (byte) count;
        System.arraycopy(rows, 0, f, 3, rows.length);
        server.send(-19, f);
        // Waiting for the loading dialog to close as well as for the rows keeps later key presses
        // from going to the dialog instead of the list.
        Emulator.await(() -> list.items.size() == count && Game.activeDialog == null);
        return list;
    }

    @Test
    public void friendsOpenFromTheGameMenuWithTheAnsweredPage() throws Exception {
        Emulator.press(-6);
        Emulator.pick("Giao lưu");
        Emulator.pick("Bạn bè");
        DataInputStream in = server.next(-19);
        assertEquals(0, in.readByte());
        assertEquals(0, in.readByte());
        ListScreen list = (ListScreen) Game.currentScreen;
        // Before the answer arrives, the shared dialog is the active one, and the answer must
        // clear it.
        assertSame(Game.dialog, Game.activeDialog);
        server.send(-19, (byte) 0, (byte) 0, (byte) 2, "Minh", "Lan");
        Emulator.await(() -> list.entries.size() == 2);
        // Rows are kept twice: items holds Player objects carrying the name, and entries holds the
        // displayed strings.
        assertEquals("Lan", ((Player) list.items.elementAt(1)).name);
        assertEquals("Minh", list.entries.elementAt(0));
        assertNull(Game.activeDialog);
        assertSame(Game.screen, ListScreen.getParentScreen(list));
    }

    @Test
    public void nextPageReplacesTheRows() throws Exception {
        ListScreen list = open(0, 2, "Minh", "Lan");
        Emulator.press(-6);
        Emulator.pick("Trang sau");
        DataInputStream in = server.next(-19);
        assertEquals(0, in.readByte());
        assertEquals(1, in.readByte());
        server.send(-19, (byte) 0, (byte) 1, (byte) 1, "Hoa");
        Emulator.await(() -> list.items.size() == 1);
        assertEquals(1, list.page);
        assertEquals("Hoa", list.entries.elementAt(0));
    }

    @Test
    public void refreshAsksForTheSamePageAndEmptiesTheList() throws Exception {
        ListScreen list = open(3, 1, 7, "Minh", "Chào");
        // The page is set by hand to 2 so the request can be told apart from a page-0 request;
        // FIRE resends it and empties both vectors before any answer arrives.
        list.page = 2;
        Emulator.press(Emulator.key(javax.microedition.lcdui.Canvas.FIRE));
        DataInputStream in = server.next(-19);
        assertEquals(3, in.readByte());
        assertEquals(2, in.readByte());
        assertEquals(0, list.items.size());
        assertEquals(0, list.entries.size());
    }

    @Test
    public void closeGoesBackToTheParent() throws Exception {
        ListScreen list = open(0, 1, "Minh");
        Emulator.press(-7);
        assertSame(Game.screen, Game.currentScreen);
        assertEquals(0, list.items.size());
        assertNull(ListScreen.getParentScreen(list));
    }

    @Test
    public void selectionStaysOnTheRowsAndShortListsDoNotScroll() throws Exception {
        ListScreen list = open(0, 2, "Minh", "Lan");
        int down = Emulator.key(javax.microedition.lcdui.Canvas.DOWN);
        int up = Emulator.key(javax.microedition.lcdui.Canvas.UP);
        Emulator.press(down);
        Emulator.press(down);
        assertEquals(1, ListScreen.selectedIndex);
        Emulator.press(up);
        Emulator.press(up);
        assertEquals(0, ListScreen.selectedIndex);
        assertEquals(0, ListScreen.maxScroll);
        Emulator.press(-6);
        assertEquals("Mời vào bang", ((Button) Game.menu.items.elementAt(1)).label);
    }

    @Test
    public void aGuildShowsItsMembersWhichPageByTheBadge() throws Exception {
        ListScreen guilds = open(2, 1, (short) 5, "Thiên Long");
        Emulator.press(-6);
        Emulator.pick("Xem");
        assertEquals(5, server.next(-53).readShort());
        server.send(-53, (short) 5, (byte) 0, (byte) 2, "Hùng", "Dũng");
        Emulator.await(() -> Game.currentScreen != guilds);
        ListScreen members = (ListScreen) Game.currentScreen;
        assertEquals(1, ListScreen.getListType(members));
        assertSame(guilds, ListScreen.getParentScreen(members));
        // Member players carry the guild id as badgeId, and the page request on 109 sends that
        // badge as a byte followed by the next page, 1.
        assertEquals(5, ((Player) members.items.elementAt(1)).badgeId);
        new RequestPageAction(members).perform();
        DataInputStream in = server.next(109);
        assertEquals(5, in.readByte());
        assertEquals(1, in.readByte());
    }

    @Test
    public void theCursorStaysOnARowAndAnEmptyListAnswersTheLeftKey() throws Exception {
        ListScreen guilds = open(2, 2, (short) 5, "A", (short) 6, "B");
        Emulator.press(-6);
        Emulator.pick("Xem");
        server.send(-53, (short) 5, (byte) 0, (byte) 2, "H", "D");
        Emulator.await(() -> Game.currentScreen != guilds);
        Emulator.press(Emulator.key(javax.microedition.lcdui.Canvas.DOWN));
        Emulator.press(-7);
        assertEquals(0, ListScreen.selectedIndex);
        open(0, 2, "Minh", "Lan");
        Emulator.press(-6);
        Emulator.pick("Xóa");
        Emulator.press(-6);
        assertEquals(0, ListScreen.selectedIndex);
        open(0, 0);
        Emulator.press(-6);
        assertEquals("Danh sách trống", Emulator.dialogText());
    }

    @Test
    public void kickAsksThenSendsTheNameAndDropsTheRow() throws Exception {
        server.send(-53, (short) 5, (byte) 0, (byte) 3, "A", "B", "C");
        Emulator.await(() -> Game.currentScreen instanceof ListScreen && ((ListScreen) Game.currentScreen).items.size() == 3);
        ListScreen list = (ListScreen) Game.currentScreen;
        // Selecting the last row makes the clamp visible: once "C" is kicked only two rows remain,
        // so the selection falls from 2 to 1.
        ListScreen.selectedIndex = 2;
        Emulator.press(-6);
        Emulator.pick("Mời khỏi bang");
        // The first -6 after the pick only asks for confirmation; this second press sends the -13
        // frame.
        Emulator.press(-6);
        assertEquals("C", server.next(-13).readUTF());
        assertEquals(2, list.items.size());
        assertEquals("[A, B]", list.entries.toString());
        assertEquals(1, ListScreen.selectedIndex);
    }

    @Test
    public void inviteSendsTheFriendWithTheTypedText() throws Exception {
        open(0, 1, "Hoa");
        Emulator.press(-6);
        Emulator.pick("Mời vào bang");
        Emulator.type("hi");
        Emulator.press(-6);
        DataInputStream in = server.next(-5);
        assertEquals("Hoa", in.readUTF());
        assertEquals("hi", in.readUTF());
        assertNull(Game.activeDialog);
    }

    @Test
    public void guildDialogSendsTheChosenIdWithANonEmptyName() throws Exception {
        server.send(-54, "Lập bang", (byte) 2, (short) 1, "Rồng", (short) 2, "Hổ");
        Emulator.await(() -> Game.currentScreen == GridPanel.getInstance());
        Emulator.press(Emulator.key(javax.microedition.lcdui.Canvas.RIGHT));
        Emulator.press(-6);
        assertSame(Game.inputBox, Game.activeDialog);
        // Confirming with no text typed keeps the input box open, so a name is required before
        // anything is sent.
        Emulator.press(-6);
        assertSame(Game.inputBox, Game.activeDialog);
        Emulator.type("ab");
        Emulator.press(-6);
        DataInputStream in = server.next(-10);
        assertEquals(2, in.readShort());
        assertEquals("ab", in.readUTF());
        assertSame(Game.screen, Game.currentScreen);
    }

    @Test
    public void deletingAFriendShortensTheListAndItsScroll() throws Exception {
        ListScreen empty = open(0, 0);
        new DeleteMemberPromptAction(empty).perform();
        assertNull(Game.dialog.leftKey);
        Object[] rows = new Object[20];
        for (int i = 0; i < 20; i++) rows[i] = "P" + i;
        ListScreen list = open(0, 20, rows);
        Emulator.press(-6);
        Emulator.pick("Xóa");
        // With rows present, the prompt offers "Có" on the left key, and confirming sends the
        // selected name "P0" on -6.
        assertEquals("Có", Game.dialog.leftKey.label);
        Emulator.press(-6);
        assertEquals("P0", server.next(-6).readUTF());
        assertEquals(19, list.items.size());
        assertEquals("P1", list.entries.elementAt(0));
        // maxScroll is recomputed from the new row count: 19 rows times the item height minus the
        // list height less 32, floored at 0. For example, an item height of 20 and a list height
        // of 232 give 380 - 200 = 180.
        int visible = ListScreen.getListHeight(list) - 32;
        assertEquals(Math.max(0, 19 * ListScreen.getItemHeight(list) - visible), ListScreen.maxScroll);
    }

    @Test
    public void deletingAMailSendsItsIdAndKeepsTheSelectionAtZero() throws Exception {
        ListScreen list = open(3, 1, 7, "Minh", "Chào");
        Emulator.press(-6);
        Emulator.pick("Xóa");
        DataInputStream in = server.next(-17);
        assertEquals(2, in.readByte());
        assertEquals(7, in.readInt());
        assertEquals(0, list.items.size());
        assertEquals(0, list.entries.size());
        assertEquals(0, ListScreen.selectedIndex);
    }

    @Test
    public void chatSendsTypedTextAndShowsTheEchoOnTheGameScreen() throws Exception {
        Emulator.press(-6);
        Emulator.pick("Giao lưu");
        Emulator.pick("Chat");
        Emulator.press(-6);
        Emulator.type("hi");
        Emulator.press(-6);
        DataInputStream in = server.next(-17);
        assertEquals(0, in.readByte());
        assertEquals("hi", in.readUTF());
        server.send(-17, "abc", "hi");
        Emulator.await(() -> Game.screen.chatLine != null);
        assertEquals("abc: hi", Game.screen.chatLine);
    }
}
