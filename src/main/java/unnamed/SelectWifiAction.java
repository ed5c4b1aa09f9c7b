/*
 * Switches to Wifi and saves 1 in the "wifi" store; a failed save is ignored.
 */
package unnamed;

final class SelectWifiAction implements Action {

    SelectWifiAction(ConnectionTypeMenuAction parent) {
    }

    @Override
    public final void perform() {
        Game.useWifi = true;
        RecordStoreData.writeRecordByte("wifi", 1);
    }
}
