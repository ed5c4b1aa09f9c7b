/*
 * Shows the Item's non-sell info as the ItemScreen tooltip, at the cursor cell's x less scrollX
 * and at the cursor's row.
 */
package unnamed;

final class ItemTooltipAction
implements Action {
    private ItemScreen screen;
    private final Item item;

    ItemTooltipAction(ItemScreen itemScreen, Item item) {
        this.screen = itemScreen;
        this.item = item;
    }

    public final void perform() {
        ItemScreen.showTooltip(this.screen, this.item.getInfo(false), this.screen.selectedIndex % this.screen.columns * 18 - ItemScreen.scrollX, this.screen.cursorY);
    }
}
