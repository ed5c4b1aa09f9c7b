/*
 * Shows the tooltip of a grid cell in an ItemScreen, built as text, " lv", kind, a newline and
 * then title.
 */
package unnamed;

final class PetTooltipAction
implements Action {
    private ItemScreen screen;
    private final SpriteTile info;
    private final int index;

    PetTooltipAction(ItemScreen itemScreen, SpriteTile spriteTile, int n) {
        this.screen = itemScreen;
        this.info = spriteTile;
        this.index = n;
    }

    public final void perform() {
        // A tile with an empty title shows no tooltip.
        if (this.info.title.equals("")) {
            return;
        }
        // The index is mapped to 18-pixel cells: with 5 columns, index 7 gives x 2*18=36 and y
        // 1*18=18.
        ItemScreen.showTooltip(this.screen, new StringBuffer(String.valueOf(this.info.text)).append(" lv").append(this.info.kind).append("\n").append(this.info.title).toString(), this.index % this.screen.columns * 18, this.index / this.screen.columns * 18);
    }
}
