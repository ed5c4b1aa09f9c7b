package unnamed;

/**
 * An equipment template, found by Item.itemId with GameData.getItemInfo. kind is the slot type,
 * 0 to 13: 0-2 look layers, 3-7 weapons, 8-9 accessories, 13 special.
 */
final class ItemInfo {
    public short id;
    public String name = "";
    public byte kind;
    public short lookId;
    public short iconId;
    public int rating;
    public int typeCode;
    public int price;
    /**
     * requiredLevel and classRestriction default to -1 until set.
     */
    public int requiredLevel = -1;
    public int timeLimit;
    public int classRestriction = -1;
    public byte defaultSelection;
    /**
     * Four bonus values, all 0 by default.
     */
    public int[] bonusPercents = new int[4];
}
