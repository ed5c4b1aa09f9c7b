package unnamed;

/**
 * One stackable item type (index = Item.typeIndex), an entry of Inventory.slots. A bag entry of
 * that type has the same id and iconId.
 */
final class StackItem {
    public short id;
    public short iconId;
    /**
     * capacity and used describe this type's stack; they start at 0 until set.
     */
    public int capacity;
    public int used;
    public String name = "";
    public String statName = "";
    public int price;
    public int effectValue;
}
