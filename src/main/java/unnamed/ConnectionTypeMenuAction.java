/*
 * Shows a GPRS or Wifi menu, where picking an entry runs SelectGprsAction or SelectWifiAction.
 * Each sets Game.useWifi and records the choice in the "wifi" store.
 */
package unnamed;

import java.util.Vector;

final class ConnectionTypeMenuAction implements Action {

    ConnectionTypeMenuAction(ConnectionMenuAction parent) {
    }

    @Override
    public final void perform() {
        Vector controller2 = new Vector();
        controller2.addElement(new Button("GPRS", new SelectGprsAction(this)));
	controller2.addElement(new Button("Wifi", new SelectWifiAction(this)));
        Game.menu.show(controller2, 0);
    }
}
