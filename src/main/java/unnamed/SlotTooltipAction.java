package unnamed;

final class SlotTooltipAction
implements Action {
    private ItemScreen canvas;
    private final Object target;
    private final int x;
    private final int y;

    SlotTooltipAction(ItemScreen itemScreen, Object object, int n, int n2) {
        this.canvas = itemScreen;
        this.target = object;
        this.x = n;
        this.y = n2;
    }

    public final void perform() {
        // Items get the full item tooltip; any other target is cast to StackItem.
        if (this.target instanceof Item) {
            ItemScreen.showItemTooltip(this.canvas, (Item)this.target, this.canvas.sellMode, this.x, this.y);
            return;
        }
        // Shows the slot text for the first slot whose icon matches; with no match, no tooltip
        // opens.
        for (int i = 0; i < Inventory.slots.length; ++i) {
            if (Inventory.slots[i].iconId != ((StackItem)this.target).iconId) continue;
            ItemScreen.showTooltip(this.canvas, ItemScreen.getSlotText(this.canvas, i), this.x, this.y);
            return;
        }
    }
}
