package unnamed;

import org.junit.AfterClass;
import org.junit.Before;

/** Tests in the game screen: each class puts a socket in the server's place (Emulator.inGame) before its tests. */
abstract class InGameTest {
    static Emulator.Server server;

    @AfterClass
    public static void leave() throws Exception {
        server.close();
    }

    @Before
    public void backToTheGame() throws Exception {
        // Every test starts on the game screen with no menu open.
        Game.closeMenus();
        Game.screen.updateScreen();
    }
}
