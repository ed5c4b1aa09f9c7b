/*
 * Opens a two-entry menu with the button given at construction, then an entry that opens the
 * server list through SelectServerAction. The login screen argument is not kept.
 */
package unnamed;

import java.util.Vector;

final class ServerMenuAction
implements Action {

    ServerMenuAction(LoginScreen screen, Button item)
    {
        this.item = item;
    }
    
    @Override
    public final void perform() {
        Vector items = new Vector();
        items.addElement(this.item);
	    items.addElement(new Button("Ch\u1ecdn m\u00e1y ch\u1ee7", new SelectServerAction(this)));
        Game.menu.show(items, 0);
    }

    private final Button item;
}
