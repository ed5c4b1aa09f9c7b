/*
 * Shows a tooltip with an item's name, description and purchase price, placed over the item's cell
 * in the screen's grid.
 */
package unnamed;

final class ItemInfoTooltip
implements Action {
    private ItemScreen screen;
    private final ItemTemplate itemDef;
    private final int index;

    ItemInfoTooltip(ItemScreen itemScreen, ItemTemplate itemTemplate, int n) {
        this.screen = itemScreen;
        this.itemDef = itemTemplate;
        this.index = n;
    }

    public final void perform() {
        ItemTemplate template;
        String string2 = (template = GameData.getItemTemplate(this.itemDef.id)).name;
        string2 = new StringBuffer(String.valueOf(string2)).append("\n").append(template.description).toString();
        // Currency 0 prints lượng; any other value prints xu.
        string2 = new StringBuffer(String.valueOf(string2)).append("\n Giá mua: ").append(template.price).append("~").append(template.currency == 0 ? "lượng" : "xu").toString();
        // Each cell is 18 by 18: with 4 columns, index 6 gives column 2 and row 1, so the tooltip
        // is placed at (36, 18).
        ItemScreen.showTooltip(this.screen, string2, this.index % this.screen.columns * 18, this.index / this.screen.columns * 18);
    }
}
