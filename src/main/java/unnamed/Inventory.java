package unnamed;

import java.util.Vector;

/**
 * The player's bag lists and the per-type tables. slots and counterDefs share one index,
 * Item.typeIndex (Player.slotCount types); quickSlots is the quick-slot grid saved by
 * RecordStoreData.
 */
final class Inventory {
    public static Vector skillList = new Vector();
    public static Vector consumables = new Vector();
    public static Vector materials = new Vector();
    public static Cooldown[][] quickSlots = new Cooldown[2][5];
    public static StackItem[] slots = new StackItem[Player.slotCount];
    /** width is the icon id, extraA the cooldown in ms. */
    public static Coord[] counterDefs = new Coord[Player.slotCount];

    static {
        // Every quick slot starts with its own Cooldown, so no entry is null.
        for (int i = 0; i < quickSlots.length; ++i) {
            for (int j = 0; j < quickSlots[i].length; ++j) {
                quickSlots[i][j] = new Cooldown();
            }
        }
        // Slot i gets id and icon i and capacity 999, and a counter definition with icon i and a
        // 1000 ms cooldown.
        for (int i = 0; i < slots.length; ++i) {
            slots[i] = new StackItem();
            slots[i].id = (short) i;
            slots[i].iconId = (short) i;
            slots[i].capacity = 999;
            counterDefs[i] = new Coord();
            counterDefs[i].width = i;
            counterDefs[i].extraA = 1000;
        }
    }

    /**
     * Adds a party member.
     */
    static void addPartyMember(PartyMember member) {
        // Appends with no check for duplicates.
        Player.partyMembers.addElement(member);
    }
}
