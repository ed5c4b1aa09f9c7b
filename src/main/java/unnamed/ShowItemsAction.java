package unnamed;

/**
 * Game menu entries "Hành trang", "Cửa hàng" and "Bán vật phẩm": opens the ItemScreen on the bag
 * (shopId -1), on a shop, or on the bag in sell mode.
 */
final class ShowItemsAction implements Action {
   private final int shopId;
   private final boolean sell;

   ShowItemsAction(GameScreen screen, int shopId, boolean sell) {
      this.shopId = shopId;
      this.sell = sell;
   }

   public final void perform() {
      // The game menu closes first, so it is not left open over the item screen.
      Game.closeMenus();
      ItemScreen.open(this.shopId, this.sell);
   }
}
