package unnamed;

/**
 * An entry of Inventory.skillList.
 */
final class GradedItem {
    /**
     * Public fields with no constructor, so id and grade start at 0 until set.
     */
    public short id;
    public byte grade;
}
