/*
 * Sells a material stack by its uid, shows a busy message and removes the entry at the screen's
 * selectedIndex.
 */
package unnamed;

final class SellConfirmAction
implements Action {
    private ItemMenuBuilder menu;
    private final ItemStack entry;

    SellConfirmAction(ItemMenuBuilder itemMenuBuilder, ItemStack stack) {
        this.menu = itemMenuBuilder;
        this.entry = stack;
    }

    public final void perform() {
        PacketSender.getInstance().sendSellStack(this.entry.uid);
        Game.showMessage("Đang bán..", true);
        // selectedIndex must still index the sold row in entries, or a different row is removed.
        this.menu.owner.entries.removeElementAt(this.menu.owner.selectedIndex);
    }
}
