package unnamed;

/**
 * An entry of Inventory.skillList.
 */
final class Item2 {
    public short id;
    public byte grade;
}
