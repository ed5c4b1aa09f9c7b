/*
 * Sells a session item by its uid, shows a message and removes the screen entry at selectedIndex.
 */
package unnamed;

final class SellItemAction
implements Action {
    private ItemMenuBuilder menu;
    private final Item item;

    SellItemAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.menu = itemMenuBuilder;
        this.item = item;
    }

    public final void perform() {
        PacketSender.getInstance().sendSellItem(this.item.uid);
        Game.showMessage("portal.example..", true);
        // selectedIndex must still index the sold row in entries, or a different row is removed.
        this.menu.owner.entries.removeElementAt(this.menu.owner.selectedIndex);
    }
}
