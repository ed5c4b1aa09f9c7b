package unnamed;

import java.util.Vector;

final class ConnectionTypeMenuAction implements Action {

    ConnectionTypeMenuAction(ConnectionMenuAction parent) {
    }

    @Override
    public final void execute() {
        // Offers GPRS and Wifi; each choice sets Game.useWifi and saves it.
        Vector<ListItem> controller2 = new Vector<ListItem>();
        controller2.addElement(new Button("GPRS", new SelectGprsAction(this)));
	controller2.addElement(new Button("Wifi", new SelectWifiAction(this)));
        Game.menu.show(controller2, 0);
    }
}
