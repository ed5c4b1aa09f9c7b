/*
 * Keeps small byte blobs in named RMS record stores, one record per store, for quick-slot bindings
 * and one-byte settings. saveQuickSlots writes the player's name and then every slot.
 * loadQuickSlots clears all slots and restores them only when the stored name matches the current
 * player.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStoreData {
    
    public int type;
    public int index;
    public int value;

    public RecordStoreData(int type, int index, int value) {
        this.type = type;
        this.index = index;
        this.value = value;
    }

    public RecordStoreData() {
    }

    /**
     * Returns record 1 of the named store. The store is not created here, and the method returns
     * null if it is missing or any RMS call fails.
     */
    public static byte[] readRecord(String key) {
        try {
            RecordStore rs = RecordStore.openRecordStore(key, false);
            byte[] data = rs.getRecord(1);
            rs.closeRecordStore();
            return data;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Overwrites record 1 if the store already has records. Otherwise it adds one, which is record
     * 1 in a fresh store.
     */
    public static void writeRecord(String key, byte[] data) throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore(key, true);
        if (rs.getNumRecords() > 0) {
            rs.setRecord(1, data, 0, data.length);
        } else {
            rs.addRecord(data, 0, data.length);
        }
        rs.closeRecordStore();
    }

    /**
     * Only the low 8 bits of value are stored, and any failure is ignored. For example,
     * writeRecordByte("wifi", 1) saves the single byte 1.
     */
    public static void writeRecordByte(String key, int value) {
        try {
            writeRecord(key, new byte[]{(byte) value});
        } catch (Exception ex) {
        }
    }

    public static void saveQuickSlots() {
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        DataOutputStream ds = new DataOutputStream(bas);
        try {
            ds.writeUTF(Game.screen.player.name);
            for (int i = 0; i < Inventory.quickSlots.length; i++) {
                for (int j = 0; j < Inventory.quickSlots[i].length; j++) {
                    Cooldown cd = Inventory.quickSlots[i][j];
                    // Each slot takes four fields in order: state, a value byte (the counter type
                    // when state is 2, the skill id otherwise), the active flag, and the current
                    // GameScreen.slotPad. loadQuickSlots reads them back in the same order.
                    ds.writeByte(cd.state);
                    if (cd.state == 2) {
                        ds.writeByte(cd.getCounterType());
                    } else {
                        // The value is cast to a byte and readByte is signed, so only -128..127
                        // comes back unchanged. For example, 200 loads as -56.
                        ds.writeByte(cd.getSkillId());
                    }
                    ds.writeBoolean(cd.active);
                    ds.writeByte(GameScreen.slotPad);
                }
            }
            RecordStoreData.writeRecord("nqshQuickSlot", bas.toByteArray());
            ds.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back what saveQuickSlots wrote, only when it was saved for the same player name;
     * otherwise the quick slots stay empty.
     */
    public static void loadQuickSlots() {
        for (int s = 0; s < Inventory.quickSlots.length * Inventory.quickSlots[0].length; s++) {
            GameData.getQuickSlot(s).reset();
        }
        byte[] data = readRecord("nqshQuickSlot");
        if (data == null) {
            return;
        }
        try {
            DataInputStream ds = new DataInputStream(new ByteArrayInputStream(data));
            if (!ds.readUTF().equals(Game.screen.player.name)) {
                return;
            }
            for (int i = 0; i < Inventory.quickSlots.length; i++) {
                for (int j = 0; j < Inventory.quickSlots[i].length; j++) {
                    Cooldown cd = Inventory.quickSlots[i][j];
                    byte state = ds.readByte();
                    byte value = ds.readByte();
                    boolean active = ds.readBoolean();
                    // The pad byte is read and dropped so the next slot's fields stay aligned.
                    ds.readByte();
                    if (state == 1) {
                        cd.start(value, active);
                    } else if (state == 2) {
                        cd.setCounterType(value);
                        cd.active = active;
                    } else {
                        cd.reset();
                    }
                }
            }
            ds.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
