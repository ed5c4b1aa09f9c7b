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
        Headless.main(new String[] {"game.GameMidlet"});
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        assertEquals("game.GameMidlet", m.getClass().getName());
        // The emulator loads the MIDlet's classes in a loader of its own, so they are read by name.
        ClassLoader loader = m.getClass().getClassLoader();
        Object canvas = null;
        for (int i = 0; i < 100 && canvas == null; i++) {
            Thread.sleep(20);
            canvas = Display.getDisplay(m).getCurrent();
        }
        assertSame(loader.loadClass("unnamed.Game"), canvas.getClass());
        Object screen = loader.loadClass("unnamed.Game").getField("currentScreen").get(null);
        assertSame(loader.loadClass("unnamed.LoginScreen"), screen.getClass());
        assertTrue(((javax.microedition.lcdui.Canvas) canvas).getWidth() > 0);
    }
}
