/*
 * Tests buying from the shop screen on ItemTest's session: the screen's left key runs the buy
 * checks, and the confirm dialog's left key sends a frame of 85 followed by the template's index.
 * The index sent comes from the full template list, not from the screen's row position.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** The shop: the templates of the current shop, BuyAction's checks and ConfirmBuy's request. */
public class ShopTest {
    @BeforeClass
    public static void enter() throws Exception {
        ItemTest.enter();
    }

    @Test
    public void aListedTemplateIsBoughtAfterTheConfirm() throws Exception {
        // The bag is emptied first so the buy is not refused for lack of room.
        Player.sessionItems.removeAllElements();
        ItemScreen screen = ItemScreen.open(0, false);
        assertEquals(4, screen.entries.size());
        screen.selectedIndex = 1;
        screen.leftKey.action.perform();
        Game.dialog.leftKey.action.perform();
        DataInputStream f = ItemTest.server.next();
        assertEquals(85, f.readByte());
        assertEquals(1, f.readByte());
    }

    /** The index counts only the current shop's templates: shop 1's first is template 4. */
    @Test
    public void theIndexIsMappedBackThroughTheFilter() throws Exception {
        Player.sessionItems.removeAllElements();
        ItemScreen screen = ItemScreen.open(1, false);
        assertEquals(1, screen.entries.size());
        screen.selectedIndex = 0;
        screen.leftKey.action.perform();
        Game.dialog.leftKey.action.perform();
        DataInputStream f = ItemTest.server.next();
        assertEquals(85, f.readByte());
        assertEquals(4, f.readByte());
    }

    @Test
    public void aFullBagBuysNothing() throws Exception {
        Player.sessionItems.removeAllElements();
        // With 43 items in the bag, the left key only brings up a dialog whose fire key is "OK",
        // and no buy frame is sent.
        for (int i = 0; i < 43; i++) Player.sessionItems.addElement(new Item());
        ItemScreen screen = ItemScreen.open(0, false);
        Game.closeMenus();
        screen.leftKey.action.perform();
        assertEquals("OK", Game.dialog.fireKey.label);
        // The bag is emptied again so the filler items do not carry over into the other tests.
        Player.sessionItems.removeAllElements();
    }
}
