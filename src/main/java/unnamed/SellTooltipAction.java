/*
 * Shows an item's tooltip at its grid cell in an ItemScreen, passing the screen's current
 * sellMode.
 */
package unnamed;

final class SellTooltipAction
implements Action {
    private ItemScreen screen;
    private final Item item;
    private final int index;

    SellTooltipAction(ItemScreen itemScreen, Item item, int n) {
        this.screen = itemScreen;
        this.item = item;
        this.index = n;
    }

    public final void perform() {
        // The cell is index mod columns by index div columns, at 18 pixels each: index 4 with 3
        // columns gives x 18, y 18.
        ItemScreen.showItemTooltip(this.screen, this.item, this.screen.sellMode, this.index % this.screen.columns * 18, this.index / this.screen.columns * 18);
    }
}
