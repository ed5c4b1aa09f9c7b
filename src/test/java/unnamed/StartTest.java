/*
 * Starts the emulator headlessly on the game MIDlet and checks that it shows the game canvas with
 * the login screen as the current screen. Then, without the emulator, it feeds keys straight to a
 * text field and to the shared popup menu and checks their rules and wrap-around.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class StartTest {
    @Test
    public void gameMidletReachesTheLoginScreen() throws Exception {
        // The emulator starts the MIDlet named by the argument, and the running instance is read
        // back from MIDletBridge.
        Headless.main(new String[] {"game.GameMidlet"});
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        assertEquals("game.GameMidlet", m.getClass().getName());
        // The emulator loads the MIDlet's classes in a loader of its own, so they are read by name.
        ClassLoader loader = m.getClass().getClassLoader();
        Object canvas = null;
        // Polls up to 100 times at 20 ms, about two seconds, until the display has a current
        // displayable. If none appears, canvas stays null and the next assertion cannot pass.
        for (int i = 0; i < 100 && canvas == null; i++) {
            Thread.sleep(20);
            canvas = Display.getDisplay(m).getCurrent();
        }
        assertSame(loader.loadClass("unnamed.Game"), canvas.getClass());
        // currentScreen is a static field, so it is read through the MIDlet's own loader; the
        // test's copy of Game would hold separate statics.
        Object screen = loader.loadClass("unnamed.Game").getField("currentScreen").get(null);
        assertSame(loader.loadClass("unnamed.LoginScreen"), screen.getClass());
        assertTrue(((javax.microedition.lcdui.Canvas) canvas).getWidth() > 0);
    }

    @Test
    public void aTextFieldTypesOnlyWhenSelectedAndWithinItsRules() {
        // The asserts show the rules: a length cap of 3 (of "1234" only "123" is kept), digits
        // only with the last argument 3 ('a' is refused), and no typing while unselected.
        TextInput digits = new TextInput(0, 0, 50, 3, 3);
        assertFalse(digits.onKey('1'));
        digits.selected = true;
        assertFalse(digits.onKey('a'));
        for (char c : "1234".toCharArray()) {
            assertTrue(digits.onKey(c));
        }
        assertEquals("123", digits.getText());
        // -8 deletes the last character, so "123" becomes "12".
        assertTrue(digits.onKey(-8));
        assertEquals("12", digits.getText());
        // With 0 as the last argument letters are accepted but '*' is not.
        TextInput text = new TextInput(0, 0, 50, 20, 0);
        text.selected = true;
        assertFalse(text.onKey('*'));
        assertTrue(text.onKey('x'));
        assertEquals("x", text.getText());
    }

    @Test
    public void thePopupListWrapsAroundWithTheArrowKeys() {
        java.util.Vector items = new java.util.Vector();
        items.addElement(new Button("a", null));
        items.addElement(new Button("b", null));
        items.addElement(new Button("c", null));
        // The menu opens on index 0. Key slot 2 wraps from the first entry to the last (0 to 2),
        // and slot 8 wraps from the last back to the first (2 to 0). clearKeys is needed so slot 2
        // is no longer held during the second onKey.
        Game.menu.show(items, 0);
        Game.keysPressed[2] = true;
        Game.menu.onKey();
        assertEquals(2, Game.menu.selectedIndex);
        Game.clearKeys();
        Game.keysPressed[8] = true;
        Game.menu.onKey();
        assertEquals(0, Game.menu.selectedIndex);
    }
}
