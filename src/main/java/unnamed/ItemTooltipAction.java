package unnamed;

final class ItemTooltipAction
implements Action {
    private ItemScreen canvas;
    private final Item item;

    ItemTooltipAction(ItemScreen itemScreen, Item item) {
        this.canvas = itemScreen;
        this.item = item;
    }

    /**
     * The tooltip x is the selected column times the 18-pixel cell width, minus the current
     * horizontal scroll.
     */
    public final void perform() {
        ItemScreen.showTooltip(this.canvas, this.item.getInfo(false), this.canvas.selectedIndex % this.canvas.columns * 18 - ItemScreen.scrollX, this.canvas.cursorY);
    }
}
