/*
 * Asks for confirmation before DiscardAction drops the item; the builder argument isn't kept.
 */
package unnamed;

final class DiscardPrompt implements Action {
   private final Item item;

   DiscardPrompt(ItemMenuBuilder builder, Item item) {
      this.item = item;
   }

   public final void perform() {
      Game.showConfirm("Bạn có muốn bỏ vật phẩm này ra đất không ?", new DiscardAction(this, this.item));
   }
}
