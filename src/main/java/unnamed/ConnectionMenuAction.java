/*
 * Opens a two-entry menu: first the button given at construction, then a connection-status entry
 * whose action opens the GPRS/Wifi choice in ConnectionTypeMenuAction.
 */
package unnamed;

import java.util.Vector;

final class ConnectionMenuAction implements Action
{

    ConnectionMenuAction(LoginScreen screen, Button item)
    {
	    this.item = item;
    }

    public final void perform()
    {
	    Vector items = new Vector();
	    items.addElement(this.item);
	    items.addElement(new Button("Tr\u1ea1ng th\u00e1i k\u1ebft n\u1ed1i", new ConnectionTypeMenuAction(this)));
	    Game.menu.show(items, 0);
    }

    private final Button item;
}
