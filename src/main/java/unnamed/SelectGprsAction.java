/*
 * Switches to GPRS for the session and saves 0 in the "wifi" store.
 */
package unnamed;

final class SelectGprsAction
implements Action {

    SelectGprsAction(ConnectionTypeMenuAction parent)
    {        
    }
    
    @Override
    public final void perform() {
        Game.useWifi = false;
        RecordStoreData.writeRecordByte("wifi", 0);
    }
}
