package unnamed;

/**
 * A shop or stack item template (GameData.itemTemplates). currency 0 is lượng, else xu; effectIndex
 * -1 means no glow.
 */
final class ItemTemplate {
    /**
     * Glow colours indexed by effectIndex 0 to 2. An effectIndex of -1 must be checked before
     * indexing.
     */
    public static int[] effectColors = new int[]{7667443, 3334656, 16705024};
    public short id;
    public short iconId;
    public String name = "";
    public String description = "";
    public int price;
    public byte currency;
    public int shopId;
    public boolean listed = true;
    public byte effectIndex = -1;
    public int effectFrame;
}
