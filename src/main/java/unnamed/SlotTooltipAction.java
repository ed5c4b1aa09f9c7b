/*
 * Shows a bag cell's tooltip at x, y. An Item gets the item tooltip with the screen's sellMode.
 * Any other target is treated as a StackItem and gets the slot text of a matching slot.
 */
package unnamed;

final class SlotTooltipAction
implements Action {
    private ItemScreen screen;
    private final Object target;
    private final int x;
    private final int y;

    SlotTooltipAction(ItemScreen itemScreen, Object object, int n, int n2) {
        this.screen = itemScreen;
        this.target = object;
        this.x = n;
        this.y = n2;
    }

    public final void perform() {
        if (this.target instanceof Item) {
            ItemScreen.showItemTooltip(this.screen, (Item)this.target, this.screen.sellMode, this.x, this.y);
            return;
        }
        for (int i = 0; i < Inventory.slots.length; ++i) {
            // Slots are matched by iconId only, so when two slots share an icon the first one is
            // shown.
            if (Inventory.slots[i].iconId != ((StackItem)this.target).iconId) continue;
            // When no slot matches, nothing is shown.
            ItemScreen.showTooltip(this.screen, ItemScreen.getSlotText(this.screen, i), this.x, this.y);
            return;
        }
    }
}
