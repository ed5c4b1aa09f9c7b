package unnamed;

final class BuyAction
implements Action {
    private ItemScreen screen;

    BuyAction(ItemScreen itemScreen) {
        this.screen = itemScreen;
    }

    /**
     * selectedIndex counts only listed items of the current shop, so the loop maps it back to a
     * position in itemTemplates.
     */
    public final void perform() {
        this.screen.refreshSelection();
        // The filtered list is never longer than itemTemplates, so such an index can never match.
        if (this.screen.selectedIndex >= GameData.itemTemplates.size()) {
            return;
        }
        // A full bag stops the purchase before any confirm dialog.
        if (Game.screen.player.isInventoryFull()) {
            Game.showMessage("Hành trang đã đầy.");
            return;
        }
        int n = 0;
        for (int i = 0; i < GameData.itemTemplates.size(); ++i) {
            ItemTemplate template;
            if ((template = (ItemTemplate)GameData.itemTemplates.elementAt(i)).shopId != ItemScreen.currentShopId || !template.listed) continue;
            if (n == this.screen.selectedIndex) {
                template = (ItemTemplate)GameData.itemTemplates.elementAt(i);
                Game.showConfirm("Bạn có muốn mua vật phẩm này không ?", new ConfirmBuy(this, template));
                return;
            }
            ++n;
        }
    }
}
