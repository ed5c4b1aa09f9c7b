/*
 * Builds the popup menu for the slot the player selected on an ItemScreen. perform walks the flat
 * selectedIndex through consecutive sections: positive counters, consumables, materials, pets and
 * session items. It subtracts each section's size until the index falls inside one. The chosen
 * entry then gets buttons whose actions keep this builder and reach the screen through owner. In
 * sell mode, materials and session items go straight to a sale confirmation instead of a menu.
 */
package unnamed;

import java.util.Vector;

final class ItemMenuBuilder
implements Action {
    /**
     * The actions this builder creates, such as EquipAction and the sell actions, read this field
     * to reach the screen.
     */
    final ItemScreen owner;

    ItemMenuBuilder(ItemScreen itemScreen) {
        this.owner = itemScreen;
    }

    public final void perform() {
        ItemInfo itemInfo;
        // refreshSelection runs before selectedIndex is read.
        this.owner.refreshSelection();
        int index = this.owner.selectedIndex;
        int counterRows = 0;
        // Counter 0 is never listed, and each positive counter from 1 up takes one row. With
        // counters {x, 0, 3, 1}, rows go to counters 2 and 3, so selectedIndex 1 opens the slot
        // menu for counter 3.
        for (int i = 1; i < Game.screen.player.counters.length; ++i) {
            if (Game.screen.player.counters[i] <= 0) continue;
            if (this.owner.selectedIndex == counterRows) {
                ItemScreen.openSlotMenu(this.owner, i);
                return;
            }
            ++counterRows;
        }
        // This is reached only when no counter row matched, and index is now relative to
        // consumables. With 2 counter rows and 4 consumables, selectedIndex 5 picks
        // consumables[3].
        if ((index -= counterRows) < Inventory.consumables.size()) {
            ItemStack stack = (ItemStack)Inventory.consumables.elementAt(index);
            Vector items = new Vector();
            items.addElement(new Button("Sử dụng", new UseItemAction(this, stack)));
            items.addElement(ItemScreen.createDropButton(this.owner, stack, 1, Inventory.consumables));
            Game.menu.show(items, 2);
            return;
        }
        if ((index -= Inventory.consumables.size()) < Inventory.materials.size()) {
            ItemStack stack = (ItemStack)Inventory.materials.elementAt(index);
            // In sell mode the price offered is a fifth of the template price, by integer
            // division: 100 gives 20, 7 gives 1. An unknown template has no price to offer.
            if (this.owner.sellMode) {
                ItemTemplate itemTemplate = GameData.getItemTemplate(stack.templateId);
                if (itemTemplate == null) {
                    return;
                }
                Game.showConfirm(new StringBuffer("Bạn có muốn bán vật phẩm này với giá ").append(itemTemplate.price / 5).append("$ không?").toString(), new SellConfirmAction(this, stack));
                return;
            }
            Vector items = new Vector();
            items.addElement(ItemScreen.createDropButton(this.owner, stack, 0, Inventory.materials));
            Game.menu.show(items, 2);
            return;
        }
        // Pets follow materials, and their menu holds only a mount button.
        if ((index -= Inventory.materials.size()) < Player.pets.size()) {
            SpriteTile spriteTile = (SpriteTile)Player.pets.elementAt(index);
            Vector items = new Vector();
            items.addElement(new Button("Sử dụng", new MountAction(this, spriteTile)));
            Game.menu.show(items, 2);
            return;
        }
        // Session items come last, and an index past every section builds no menu.
        if ((index -= Player.pets.size()) < Player.sessionItems.size()) {
            Item item = (Item)Player.sessionItems.elementAt(index);
            if (this.owner.sellMode) {
                // Session items take their price from getItemInfo rather than from an item
                // template.
                itemInfo = GameData.getItemInfo(item.itemId);
                Game.showConfirm(new StringBuffer("Bạn có muốn bán vật phẩm này với giá ").append(itemInfo.price / 5).append("$ không?").toString(), new SellItemAction(this, item));
                return;
            }
            Vector items = new Vector();
            items.addElement(new Button("Sử dụng", new EquipAction(this, item)));
            items.addElement(new Button("Bỏ ra đất", new DiscardPrompt(this, item)));
            // The two conversion buttons appear only for materialType 2 items whose itemId lies
            // outside 264..267 inclusive.
            if (item.materialType == 2 && (item.itemId < 264 || item.itemId > 267)) {
                items.addElement(new Button("Chuyển thành trang bị Ma", new MagicEquipAction(this, item)));
                items.addElement(new Button("Chuyển thành trang bị Vật", new MaterialEquipAction(this, item)));
            }
            // Items with lineIndent 0 or 4 get only the use and drop buttons; lineIndent 1 also
            // gets both upgrade choices.
            if (item.lineIndent != 0 && item.lineIndent != 4) {
                if (item.lineIndent == 1) {
                    items.addElement(new Button("Thăng cấp thường", new UpgradeNormalAction(this, item)));
                    items.addElement(new Button("Thăng cấp giữ thuộc tính", new UpgradeKeepAction(this, item)));
                }
                if (item.creator.equals("")) {
                    items.addElement(new Button("Đóng dấu", new StampAction(this, item)));
                }
                // Names are compared case-insensitively, and the skill repair button appears only
                // when the creator matches the player.
                if (!item.creator.toLowerCase().equals(Game.screen.player.name.toLowerCase())) {
                    items.addElement(new Button("Đóng dấu lại", new RestampAction(this, item)));
                } else {
                    // Together these tests accept kind 3 through 9 inclusive.
                    if ((itemInfo = GameData.getItemInfo(item.itemId)).kind >= 3 && itemInfo.kind <= 7 || itemInfo.kind == 8 || itemInfo.kind == 9) {
                        items.addElement(new Button("Sửa thuộc tính kỹ năng", new RepairAttributeAction(this, item)));
                    }
                }
                // lockState 0 offers lock and 1 offers relock; any other value offers neither.
                if (item.lockState == 0) {
                    items.addElement(new Button("Khoá", new LockAction(this, item)));
                }
                if (item.lockState == 1) {
                    items.addElement(new Button("Khoá lại", new UnlockAction(this, item)));
                }
                // Every item that passes the lineIndent check gets this as its last button.
                items.addElement(new Button("Sửa thuộc tính khác", new OtherAttrAction(this, item)));
            }
            Game.menu.show(items, 2);
            return;
        }
    }
}
