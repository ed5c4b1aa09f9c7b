/*
 * Drives the key macro overlay through KeyLog's private key handlers, fields and methods by
 * reflection while the login screen is shown. Each key either reaches the login field or is taken
 * by the overlay. The tests read the overlay's state number: 0 passes keys on, 2 is its menu, 4
 * records, 3 sets keys, 5 is paused and 1 is the brightness screen. Before each test the state is
 * reset and holds are shortened. After each test the recorder is stopped, keys, delay and flags
 * are restored and both keylog stores are deleted, so no test sees another's settings or data.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.chen.javax.lcdui.log.KeyLog;
import com.chen.javax.lcdui.log.MIDhack;

/** The key macro overlay over the login screen, driven through KeyLog's own key handlers. */
public class KeyLogTest {
    private static final String PKG = "com.chen.javax.lcdui.log.";
    private LoginScreen login;

    @Before
    public void loginScreen() throws Exception {
        Emulator.start();
        // State 0 leaves any overlay screen a previous test left open; holdDelay is how long a
        // press must last to count as a hold.
        call(KeyLog.class, "setState", 0);
        set(KeyLog.class, "holdDelay", 200L); // shorter holds for the test
        login = new LoginScreen();
        login.updateScreen();
    }

    @After
    public void defaults() throws Exception {
        call(KeyLog.class, "setState", 0);
        // Stopping the recorder keeps a recording or replay from running on into the next test.
        call(cls("KeyRecorder"), "stop");
        set(KeyLog.class, "keyStart", 42);
        set(KeyLog.class, "keyAlt", 48);
        set(KeyLog.class, "keyStop", 35);
        set(KeyLog.class, "keyConfirm", 42);
        set(KeyLog.class, "holdDelay", 500L);
        set(cls("LogMenu"), "optionFlags", 0);
        // Deleting both stores means the next load finds no saved keys or data; a missing store
        // throws, and that is ignored.
        for (String store : new String[] {"keylogCfg", "keylogData"}) {
            try {
                RecordStore.deleteRecordStore(store);
            } catch (Exception e) {
            }
        }
    }

    @Test
    public void aHeldMenuKeyOpensTheMenuAndATapReachesTheGame() throws Exception {
        set(KeyLog.class, "keyStart", (int) 'k'); // a key the login field shows
        // A tap of the menu key reaches the game as a typed k; a hold longer than holdDelay opens
        // the menu in state 2 and is not typed, and -7 closes it.
        Emulator.press('k');
        Emulator.await(() -> login.username.getText().equals("k"));
        assertEquals("k", login.username.getText());
        assertEquals(0, state());
        hold('k');
        assertEquals(2, state());
        assertEquals("k", login.username.getText());
        Emulator.press(-7);
        assertEquals(0, state());
    }

    @Test
    public void aTapOfTheRunKeyReachesTheGame() throws Exception {
        // The default run key is 48, the character 0, and a tap types it instead of starting
        // playback.
        Emulator.press('0');
        Emulator.await(() -> login.username.getText().equals("0"));
        assertEquals("0", login.username.getText());
        assertEquals(0, state());
    }

    @Test
    public void recordedKeysPlayBackIntoTheGameWithTheirTiming() throws Exception {
        // a and b are recorded 300 ms apart; holding # (keyStop 35) ends recording and returns to
        // the menu.
        menu(0); // Ghi lại
        assertEquals(4, state());
        Emulator.key("keyPressed", 'a');
        Emulator.key("keyReleased", 'a');
        Thread.sleep(300);
        Emulator.press('b');
        hold('#');
        assertEquals(2, state());
        assertEquals("ab", login.username.getText()); // the game had the keys while recording
        Emulator.press(-7);
        String data = data();
        // Lines have the form type,code,delay; d,97 must come before d,98, and b's saved delay
        // counts the 300 ms sleep, so it must be at least 300 and under 450.
        assertTrue(data, data.indexOf("d,97,") >= 0 && data.indexOf("d,97,") < data.indexOf("d,98,"));
        int delay = Integer.parseInt(data.substring(data.indexOf("d,98,") + 5, data.indexOf('\n', data.indexOf("d,98,"))));
        assertTrue(data, delay >= 300 && delay < 450);

        // A fresh login screen becomes Game.currentScreen with an empty field, so playback types
        // a, then ab, on a clean field.
        new LoginScreen().updateScreen();
        login = (LoginScreen) Game.currentScreen;
        hold('0'); // Chạy
        Emulator.await(() -> login.username.getText().equals("a"));
        assertEquals("a", login.username.getText());
        Emulator.await(() -> login.username.getText().equals("ab"));
        assertEquals("ab", login.username.getText());
        Emulator.await(() -> state() == 0);
        assertEquals(0, state());
    }

    @Test
    public void theConfirmKeyPausesAndResumesPlayback() throws Exception {
        // a plays at once and b after 1000 ms. Pressing * (keyConfirm 42) in that wait pauses in
        // state 5, so b has not come after 700 ms; a second press resumes playback and b arrives.
        call(cls("KeyRecorder"), "setData", "d,97,0\nu,97,0\nd,98,1000\nu,98,0\n");
        hold('0');
        Emulator.await(() -> login.username.getText().equals("a"));
        Emulator.press('*');
        Thread.sleep(700);
        assertEquals("a", login.username.getText());
        assertEquals(5, state());
        Emulator.press('*');
        Emulator.await(() -> login.username.getText().equals("ab"));
        assertEquals("ab", login.username.getText());
    }

    @Test
    public void dataIsEditedSavedListedAndLoaded() throws Exception {
        // Editing adds a trailing newline. Data saved as xx and then replaced by other text lets
        // the later load prove that the saved copy was kept apart.
        menu(4); // Sửa data
        ((TextBox) current()).setString("d,120,0\nu,120,0");
        command(Command.OK);
        assertEquals("d,120,0\nu,120,0\n", data());
        menu(3); // Lưu data
        ((TextBox) current()).setString("xx");
        command(Command.OK);
        menu(4);
        ((TextBox) current()).setString("d,121,0");
        command(Command.OK);
        assertEquals("d,121,0\n", data());

        menu(2); // Đọc data
        List list = (List) current();
        assertEquals("xx", list.getString(0));
        // -1 fires the List's select on entry 0, loading xx back; running it types x (code 120).
        command(-1);
        assertEquals("d,120,0\nu,120,0\n", data());
        menu(1); // Chạy data
        Emulator.await(() -> login.username.getText().equals("x"));
        assertEquals("x", login.username.getText());
    }

    @Test
    public void keysAndSettingsAreWrittenAndReadBack() throws Exception {
        // The four presses are saved in order, and the second becomes keyAlt, as the reload below
        // shows.
        menu(6); // Đặt Key
        assertEquals(3, state());
        Emulator.press('m', 'r', 's', 'p');
        assertEquals(2, state());
        menu(5); // Cài đặt
        Form form = (Form) current();
        ((TextField) form.get(0)).setString("300");
        ((ChoiceGroup) form.get(1)).setSelectedIndex(0, true);
        // The text field sets holdDelay to 300 and the first choice sets optionFlags to 1.
        command(Command.OK);
        assertEquals(300L, get(KeyLog.class, "holdDelay"));

        // Record 1 of keylogCfg holds four key ints, the delay as a long, one int skipped here,
        // then the flags int.
        RecordStore rs = RecordStore.openRecordStore("keylogCfg", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
        rs.closeRecordStore();
        assertEquals('m', in.readInt());
        assertEquals('r', in.readInt());
        assertEquals('s', in.readInt());
        assertEquals('p', in.readInt());
        assertEquals(300L, in.readLong());
        in.readInt();
        assertEquals(1, in.readInt());

        set(KeyLog.class, "keyAlt", 48);
        set(KeyLog.class, "holdDelay", 500L);
        set(cls("LogMenu"), "optionFlags", 0);
        // The fields are changed away first, so the values loadSettings restores can only come
        // from the record.
        call(get(KeyLog.class, "task"), "loadSettings");
        assertEquals((int) 'r', get(KeyLog.class, "keyAlt"));
        assertEquals(300L, get(KeyLog.class, "holdDelay"));
        assertEquals(1, get(cls("LogMenu"), "optionFlags"));
    }

    @Test
    public void theBrightnessScreenChangesTheLevel() throws Exception {
        set(KeyLog.class, "brightness", 30);
        // From 30, UP then RIGHT gives 22, and eight DOWN presses end at 0; -7 returns to the
        // menu.
        menu(8); // Áhsáng nền
        assertEquals(1, state());
        Emulator.press(Emulator.key(Canvas.UP), Emulator.key(Canvas.RIGHT));
        assertEquals(22, get(KeyLog.class, "brightness"));
        for (int i = 0; i < 8; i++) {
            Emulator.press(Emulator.key(Canvas.DOWN));
        }
        assertEquals(0, get(KeyLog.class, "brightness")); // 102 wraps to 0
        Emulator.press(-7);
        assertEquals(2, state());
    }

    @Test
    public void redoReplaysTheDataUntilCancelled() throws Exception {
        // Each z (code 122) waits 200 ms, so redo keeps typing until the same entry cancels it.
        // The length is sampled 150 ms after the cancel and must not grow over 400 ms more. A
        // second redo grows it again, and the last call stops it.
        call(cls("KeyRecorder"), "setData", "d,122,200\nu,122,0\n");
        menu(7); // Làm lại
        assertEquals(0, state());
        Emulator.await(() -> login.username.getText().length() >= 3);
        assertTrue(login.username.getText().startsWith("zzz"));
        menu(7); // Hủy bỏ
        Thread.sleep(150);
        int n = login.username.getText().length();
        Thread.sleep(400);
        assertEquals(n, login.username.getText().length());
        menu(7); // Làm lại, once more
        Emulator.await(() -> login.username.getText().length() > n);
        assertTrue(login.username.getText().length() > n);
        menu(7);
    }

    // ---- support

    private static int state() {
        try {
            // Checked exceptions are wrapped so state() can run inside await's lambdas.
            return (Integer) call(KeyLog.class, "getState");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void hold(int keyCode) throws Exception {
        Emulator.key("keyPressed", keyCode);
        // The press lasts holdDelay plus 200 ms so it counts as a hold; the 100 ms after release
        // lets the overlay react.
        Thread.sleep((Long) get(KeyLog.class, "holdDelay") + 200);
        Emulator.key("keyReleased", keyCode);
        Thread.sleep(100);
    }

    /** Opens the overlay menu with a held menu key and chooses the item as a user does. */
    private static void menu(int item) throws Exception {
        // The hold is skipped when the menu is already showing.
        if (state() != 2) {
            hold((Integer) get(KeyLog.class, "keyStart"));
        }
        assertEquals(2, state());
        // The menu has 9 wrapping entries; down is the forward distance, and the shorter way is
        // taken. For example, from 0 to 8 down is 8, so one UP press.
        int down = (item - (Integer) get(KeyLog.class, "selectedIndex") + 9) % 9;
        for (int i = 0; i < Math.min(down, 9 - down); i++) {
            Emulator.press(Emulator.key(down <= 4 ? Canvas.DOWN : Canvas.UP));
        }
        Emulator.press(Emulator.key(Canvas.FIRE));
    }

    private static String data() throws Exception {
        return (String) call(cls("KeyRecorder"), "getData");
    }

    private static Displayable last;

    /** The overlay's screen the last menu choice opened. */
    private static Displayable current() throws Exception {
        // Waits for a screen that is neither the one last returned nor the KeyLog canvas, so a
        // choice that opens a new screen of the same type still yields the new one.
        Emulator.await(() -> {
            Displayable d = Display.getDisplay(MIDhack.instance).getCurrent();
            return d != last && !(d instanceof KeyLog);
        });
        return last = Display.getDisplay(MIDhack.instance).getCurrent();
    }

    /** The screen's command of that type (-1: a List's select) as the device fires it. */
    private static void command(int type) throws Exception {
        Displayable d = last;
        // When type is -1, or no command matches, the List's select command is fired; otherwise
        // the last command of that type wins.
        Command c = List.SELECT_COMMAND;
        for (Object o : (java.util.Vector) call(d, "getCommands")) {
            if (type != -1 && ((Command) o).getCommandType() == type) {
                c = (Command) o;
            }
        }
        ((CommandListener) call(d, "getCommandListener")).commandAction(c, d);
    }

    private static Class<?> cls(String name) throws Exception {
        return Class.forName(PKG + name);
    }

    private static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A static method of the class, or a method of the object, found by name in its class tree. */
    private static Object call(Object target, String name, Object... args) throws Exception {
        // A Class target means a static call with a null receiver. Otherwise the search walks up
        // from the object's class through its superclasses and takes the first method with that
        // name and argument count.
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target instanceof Class ? null : target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
