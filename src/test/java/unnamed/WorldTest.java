/*
 * Logs in once against a scripted server, then before each test closes menus and loads the same 4
 * x 3 map with the player at (8,8), so every test starts alike. Tests drive the game with emulated
 * key events and menu actions. They check both the frames the client sends, each read as an opcode
 * byte followed by fields, and the static game state. map() and the per-test reset depend on
 * gameState reaching 2 after an opcode 31 frame.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game screen: login's player, the map, walking, other players, travel and the map jobs. */
public class WorldTest {
    static Emulator.Server server;
    /**
     * The game screen as login left it; tests compare Game.currentScreen to it.
     */
    static GameScreen screen;
    // 4 x 3 tiles, row by row; (2,0) is blocked
    static final byte[] TILES = {0, 0, 2, 0, 0, 1, 0, 3, 0, 0, 0, 0};


    /**
     * gameState is set to 0 first so the await waits for this map's load, not the earlier state.
     * Frame 31 carries id, name, width 4, height 3, the blocked flag, the tiles and the start x
     * and y.
     */
    static void map(int id, String name, boolean blocked, int x, int y) throws Exception {
        GameScreen.gameState = 0;
        server.send(31, (short) id, name, (byte) 4, (byte) 3, blocked, TILES, (short) x, (short) y);
        Emulator.await(() -> GameScreen.gameState == 2);
    }

    /** The login answer: the player with its stats and look. */
    @BeforeClass
    public static void login() throws Exception {
        Emulator.start();
        server = new Emulator.Server();
        // Connecting and pinging gives the server a client. server.next() consumes the ping before
        // the opcode 1 login answer is sent.
        assertTrue(NetworkManager.getInstance().connect());
        PacketSender.getInstance().sendPing();
        server.next();
        // The first test shows how this frame is laid out: mp 30 follows the position, max hp 100
        // comes next, luck is the last of the seven shorts (9), and the last look layer is -1.
        server.send(1, "-1", "abc", (short) 7, "abc", (byte) 1, (byte) 3, 80, (short) 8, (short) 8, 30, 100, 60,
            (short) 1, (short) 2, (short) 5, (short) 6, (short) 7, (short) 8, (short) 9,
            (short) 0, (short) 0, (short) 0, (short) -1);
        Emulator.await(() -> Game.currentScreen instanceof GameScreen);
        screen = Game.screen;
    }

    @Before
    public void onTheMap() throws Exception {
        // A test may leave the game menu or a travel list open, which would catch the next test's
        // keys.
        Game.closeMenus();
        map(1, "Làng", false, 8, 8);
    }

    /** Holds the key until the condition holds (at most two seconds). */
    static void hold(int gameAction, java.util.function.BooleanSupplier until) throws Exception {
        // The game keeps walking while the key is down. With a condition of false the key stays
        // down for the whole wait.
        Emulator.key("keyPressed", Emulator.key(gameAction));
        Emulator.await(until);
        Emulator.key("keyReleased", Emulator.key(gameAction));
    }

    /** Runs the game menu entries along the path of labels. */
    static void menu(String... path) {
        // For each label the last button with that text is taken. The menu is hidden before the
        // action runs, and that action may open the submenu the next label is searched in.
        screen.showMenu();
        for (String label : path) {
            Button found = null;
            for (int i = 0; i < Game.menu.items.size(); i++) {
                Button b = (Button) Game.menu.items.elementAt(i);
                if (b.label.equals(label)) found = b;
            }
            Game.menu.visible = false;
            found.action.perform();
        }
    }

    @Test
    public void loginGivesThePlayerItsStatsAndLookAndTheMapIsLoaded() {
        Player p = screen.player;
        assertEquals(100, p.maxHp);
        assertEquals(30, p.mp);
        assertEquals(9, p.luckStat);
        assertEquals(-1, p.layer3Id);
        assertEquals("Làng", GameScreen.mapName);
        // tileMap is indexed [x][y] over row-major TILES: tileMap[2][0] is TILES[0*4+2] = 2 and
        // tileMap[3][1] is TILES[1*4+3] = 3.
        assertEquals(2, GameScreen.tileMap[2][0]);
        assertEquals(3, GameScreen.tileMap[3][1]);
        assertSame(screen, Game.currentScreen);
    }

    @Test
    public void theLeftSoftKeyOpensTheGameMenu() throws Exception {
        // -6 is the left soft key.
        Emulator.press(-6);
        assertTrue(Game.menu.visible);
        boolean found = false;
        for (int i = 0; i < Game.menu.items.size(); i++) found |= "Bản đồ".equals(((Button) Game.menu.items.elementAt(i)).label);
        assertTrue(found);
    }

    @Test
    public void walkingSendsTheMoveAndStopsBeforeABlockedCell() throws Exception {
        // Tiles are 16 px and positions are tile centres, so one step right goes from 8 to 24. The
        // move frame is opcode 4 with the target x and y.
        hold(Canvas.RIGHT, () -> screen.player.targetX == 24);
        DataInputStream f = server.next();
        assertEquals(4, f.readByte());
        assertEquals(24, f.readShort());
        assertEquals(8, f.readShort());
        Emulator.await(() -> screen.player.x == 24 && screen.player.actionState == 0);
        // Tile (2,0) is blocked, so holding RIGHT again must leave targetX at 24. The ping then
        // proves that no second move frame was sent, because the next frame is opcode 0.
        hold(Canvas.RIGHT, () -> false);
        assertEquals(24, screen.player.targetX);
        new PingAction(screen).perform();
        assertEquals(0, server.next().readByte());
    }

    @Test
    public void onABlockedMapThePlayerWalksButNoMoveIsSent() throws Exception {
        // With the blocked flag set the player still walks down to 24, but the next frame is the
        // ping, so no move was sent.
        map(1, "Làng", true, 8, 8);
        hold(Canvas.DOWN, () -> screen.player.targetY == 24);
        assertEquals(24, screen.player.targetY);
        new PingAction(screen).perform();
        assertEquals(0, server.next().readByte());
    }

    @Test
    public void anotherPlayerAppearsAndWalks() throws Exception {
        // Opcode 7 adds player 9 at (40,40), and an opcode 4 frame with id 9 moves it to x 56.
        server.send(7, (short) 9, "Linh", (byte) 0, (byte) 1, 100, (short) 40, (short) 40,
            (short) 0, (short) 0, (short) 0, (short) 0);
        Emulator.await(() -> screen.players.size() == 1);
        Player other = (Player) screen.players.elementAt(0);
        assertEquals("Linh", other.name);
        server.send(4, (short) 9, (short) 56, (short) 40);
        Emulator.await(() -> other.x == 56);
        assertEquals(56, other.x);
        // Id 7 is the logged-in player's own id. After this frame and the -128 frame the local
        // player's targetX is still 8.
        server.send(4, (short) 7, (short) 40, (short) 40);
        server.send(-128, (byte) 0);
        Thread.sleep(200);
        assertEquals(8, screen.player.targetX);
    }

    static void travel(int slot) throws Exception {
        // Opcode 110 carries the slot, two entries (name, map, x, y) and the list. The third
        // button is the stay entry, and DOWN then FIRE picks the second entry: map 2 at (24,40).
        server.send(110, (byte) slot, (byte) 2, "Làng", (short) 1, (short) 8, (short) 8, "Rừng", (short) 2, (short) 24, (short) 40);
        Emulator.await(() -> Game.menu.visible);
        assertEquals("Ở lại", ((Button) Game.menu.items.elementAt(2)).label);
        Emulator.press(Emulator.key(Canvas.DOWN));
        Emulator.press(Emulator.key(Canvas.FIRE));
    }

    @Test
    public void aTravelEntrySendsItsThreeShortsAndTheAnsweredMapLoads() throws Exception {
        // With slot -1 the choice sends opcode 12 with the map id, x and y. The map name changes
        // before the server answers, and the map itself loads only from the frame 31 sent next.
        travel(-1);
        DataInputStream f = server.next();
        assertEquals(12, f.readByte());
        assertEquals(2, f.readShort());
        assertEquals(24, f.readShort());
        assertEquals(40, f.readShort());
        assertEquals("Rừng", GameScreen.mapName);
        map(2, "Rừng", false, 24, 40);
        assertEquals(2, screen.mapId);
        assertEquals(24, screen.player.x);
    }

    @Test
    public void aTravelByItemSendsTheSlotAndTheEntrysMapId() throws Exception {
        // With a slot the choice sends opcode 79 with the slot byte and the map id only.
        travel(5);
        DataInputStream f = server.next();
        assertEquals(79, f.readByte());
        assertEquals(5, f.readByte());
        assertEquals(2, f.readShort());
    }

    @Test
    public void stayingClosesTheTravelListBackToTheGame() throws Exception {
        // With no entries only the stay button is left. Another screen is made current first, so
        // the test shows that staying restores the game screen.
        server.send(110, (byte) -1, (byte) 0);
        Emulator.await(() -> Game.menu.visible);
        new LoginScreen().updateScreen();
        Emulator.press(Emulator.key(Canvas.FIRE));
        assertFalse(Game.menu.visible);
        assertSame(screen, Game.currentScreen);
    }

    @Test
    public void reloadAsksForTheMap() throws Exception {
        menu("Bản đồ", "Tải lại bản đồ");
        assertEquals(31, server.next().readByte());
    }

    @Test
    public void theTutorialStartsWithItsMessageClosedByOk() throws Exception {
        menu("Bản đồ", "Hướng dẫn tân thủ");
        // The tutorial sets gameState 1 and opens the shared dialog, which -6 closes.
        assertEquals(1, GameScreen.gameState);
        assertSame(Game.dialog, Game.activeDialog);
        Emulator.press(-6);
        assertNull(Game.activeDialog);
    }

    @Test
    public void pingSendsSeven() throws Exception {
        menu("Bản đồ", "Kiểm tra kết nối");
        DataInputStream f = server.next();
        assertEquals(0, f.readByte());
        assertEquals(7, f.readByte());
    }

    @Test
    public void thePositionIsSentInWholeTiles() throws Exception {
        // Positions are sent in whole tiles: x 47 / 16 = 2 and y 8 / 16 = 0. x is restored to 8
        // for later tests.
        screen.player.x = 47;
        menu("Bản đồ", "Báo vị trí");
        DataInputStream f = server.next();
        assertEquals(21, f.readByte());
        assertEquals(2, f.readShort());
        assertEquals(0, f.readShort());
        screen.player.x = 8;
    }

    @Test
    public void refreshMakesTheGameScreenCurrent() throws Exception {
        // The login screen is made current so that refreshing visibly switches back.
        new LoginScreen().updateScreen();
        menu("Bản đồ", "Làm mới");
        assertSame(screen, Game.currentScreen);
    }

    @Test
    public void theHudBarsShowHpAndMpOfTheirFull() {
        Image img = Image.createImage(100, 60);
        screen.player.energy = 50;
        Game.drawHud(img.getGraphics());
        int[] px = new int[1];
        // The first bar's row lies just below the font line at y 4. Masking with 0xFFFFFF drops
        // the alpha byte.
        int y = 4 + Fonts.main.height() + 1;
        // At x 3+29 the bar is red and at 3+31 dark grey, so the fill ends between them. The
        // second bar, 6 px lower, is blue at 3+17.
        img.getRGB(px, 0, 1, 3 + 29, y, 1, 1);
        assertEquals(0xD02020, px[0] & 0xFFFFFF);
        img.getRGB(px, 0, 1, 3 + 31, y, 1, 1);
        assertEquals(0x303030, px[0] & 0xFFFFFF);
        img.getRGB(px, 0, 1, 3 + 17, y + 6, 1, 1);
        assertEquals(0x2050E0, px[0] & 0xFFFFFF);
    }
}
