package unnamed;

/**
 * A stack of one shop item in the bag (Inventory.consumables, materials). templateId
 * is the ItemTemplate id; uid is the stack's id on the server.
 */
final class ItemStack {
    public short templateId;
    /**
     * Fields default to 0 until filled.
     */
    public int count;
    public int uid;
    public byte grade;
}
