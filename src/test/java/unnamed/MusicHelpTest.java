/*
 * Tests the music player's volume choice, track request and track store, and the help screen's
 * loading, font markers and scrolling. It uses the shared server entered with a null argument.
 * Private state such as volume, loop counts, font flags and scroll targets is read through
 * reflection with the field helper. The first test relies on the track being loaded by its own
 * earlier steps. The scrolling test depends on real time passing while a key is held.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The music with its volume choice, and the help screen. */
public class MusicHelpTest extends InGameTest {

    @BeforeClass
    public static void enterGame() throws Exception {
        server = Emulator.inGame(null);
    }

    /**
     * Looks only at fields declared on the owner's own runtime class, so a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The MusicPlayer's player, made for each play. */
    static Object player() {
        try {
            return field(MusicPlayer.instance, "player");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The frame payload is a single UTF string.
     */
    static void send(int op, String text) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        new DataOutputStream(buf).writeUTF(text);
        server.send(op, buf);
    }

    @Test
    public void soundEntryAsksTheVolumeThenTheTrackIsRequestedAndPlayed() throws Exception {
        MusicPlayer music = MusicPlayer.instance;
        // The track requested after the volume choice is the map id, so setting it to 3 makes the
        // request byte 3.
        Game.screen.mapId = 3;
        Game.screen.showMenu();
        Emulator.pick("Âm thanh");
        assertEquals("Nghe vừa", ((Button) Game.dialog.items.elementAt(2)).label);
        Game.dialog.selectedIndex = 2;
        Emulator.press(-6);
        assertEquals(1, music.state);
        assertEquals(3, field(music, "volume"));

        Object before = player();
        DataInputStream request = server.next(-46);
        assertEquals(3, request.readByte());
        // The track answer is the track byte, a loop byte of -1 and then the raw MIDI bytes from
        // the file.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(buf);
        p.writeByte(3);
        p.writeByte(-1);
        p.write(Files.readAllBytes(Paths.get("stubs/server/track.mid")));
        server.send(-46, buf);
        // Loading is detected by the player field being replaced with a new object.
        Emulator.await(() -> player() != before);
        assertNotSame(before, player());
        assertTrue(music.indexOfTrack("3") >= 0);

        // loaded: played again without a request (the next frame is the top-up one)
        music.playTrack((byte) 3);
        new TopUpAction(Game.screen).perform();
        assertEquals(82, server.next().readByte());
    }

    @Test
    public void volumeChoicesSetTheStateAndTheLevel() throws Exception {
        MusicPlayer music = new MusicPlayer();
        new VolumeOffAction(music).perform();
        assertEquals(0, music.state);
        assertEquals(0, field(music, "volume"));
        new VolumeSoftAction(music, new PlayTrackAction(music, (byte) 9)).perform();
        assertEquals(1, music.state);
        assertEquals(1, field(music, "volume"));
        assertEquals(9, server.next(-46).readByte());
        new VolumeLoudAction(music, new PlayTrackAction(music, (byte) 9)).perform();
        assertEquals(5, field(music, "volume"));
        assertEquals(9, server.next(-46).readByte());
    }

    @Test
    public void tracksAreFoundByNumberWithTheirLoopCount() throws Exception {
        MusicPlayer music = MusicPlayer.instance;
        byte[] midi = Files.readAllBytes(Paths.get("stubs/server/track.mid"));
        assertEquals(-1, music.indexOfTrack("7"));
        music.addTrack(midi, (byte) 7, (byte) -1);
        int index = music.indexOfTrack("7");
        music.addTrack(midi, (byte) 7, (byte) 2);
        assertEquals(index, music.indexOfTrack("7"));
        Vector loops = (Vector) field(music, "trackLoops");
        assertEquals("-1", loops.elementAt(index));
        assertEquals("2", loops.lastElement());
    }

    @Test
    public void helpFromTheMenuRequestsItsTextShowsItAndCloses() throws Exception {
        Game.screen.showMenu();
        Emulator.pick("Hướng dẫn");
        assertEquals(0, server.next(-24).readByte());
        Emulator.await(() -> Game.currentScreen instanceof HelpScreen);
        HelpScreen help = (HelpScreen) Game.currentScreen;
        assertEquals("Đang tải...", Emulator.dialogText());

        send(-24, "x0 Điều khiển\nx1 Phím 2 và 8 để cuộn.");
        Emulator.await(() -> help.lines != null);
        assertNull(Game.activeDialog);
        assertEquals("Điều khiển", help.lines[0]);
        Emulator.press(-7);
        assertSame(Game.screen, Game.currentScreen);
        // Closing with -7 goes back to the game screen and discards the instance, so getInstance
        // returns a new one afterwards.
        assertNotSame(help, HelpScreen.getInstance());
    }

    @Test
    public void markersPickTheFontOfTheLinesThatFollow() throws Exception {
        HelpScreen help = HelpScreen.getInstance();
        help.setContent("intro\nx1 a\nb\nx0 c");
        assertArrayEquals(new String[] {"intro", "a", "b", "c"}, help.lines);
        assertArrayEquals(new int[] {0, 1, 1, 0}, (int[]) field(help, "lineFlags"));
    }

    @Test
    public void scrollingStaysWithinTheText() throws Exception {
        HelpScreen help = HelpScreen.getInstance();
        // updateScreen is called before setting content, and the 25 lines make maxScroll positive
        // so both ends can be reached.
        help.updateScreen();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 25; i++) text.append("dòng ").append(i).append('\n');
        help.setContent(text.toString());
        int max = (Integer) field(help, "maxScroll");
        assertTrue(max > 0);

        hold(Canvas.DOWN);
        assertEquals(max, field(help, "targetScroll"));
        hold(Canvas.UP);
        assertEquals(0, field(help, "targetScroll"));

        // Text shorter than the screen leaves maxScroll at 0, so holding DOWN cannot move the
        // target.
        help.setContent("ngắn");
        hold(Canvas.DOWN);
        assertEquals(0, field(help, "targetScroll"));
    }

    /** Holds the key long enough to scroll past either end. */
    static void hold(int gameAction) throws Exception {
        // After release, the extra 200 ms lets scrolling settle before the target is read.
        Emulator.key("keyPressed", Emulator.key(gameAction));
        Thread.sleep(2000);
        Emulator.key("keyReleased", Emulator.key(gameAction));
        Thread.sleep(200);
    }
}
