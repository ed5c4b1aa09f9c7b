package unnamed;

final class ItemSlotRedraw
implements Action {
    private ItemScreen canvas;
    private final Item item;

    ItemSlotRedraw(ItemScreen itemScreen, Item item) {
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
