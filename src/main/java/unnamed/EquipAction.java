/*
 * Menu action that passes its item to the owning ItemScreen's useItem, which it reaches through
 * the ItemMenuBuilder that built it.
 */
package unnamed;

final class EquipAction
implements Action {
    private ItemMenuBuilder menu;
    private final Item item;

    EquipAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.menu = itemMenuBuilder;
        this.item = item;
    }

    public final void perform() {
        this.menu.owner.useItem(this.item);
    }
}
