/*
 * Confirm callback for a purchase: it sends the buy request with the template id, then closes all
 * menus.
 */
package unnamed;

final class ConfirmBuy
implements Action {
    private final ItemTemplate template;

    ConfirmBuy(BuyAction buyAction, ItemTemplate itemTemplate) {
        this.template = itemTemplate;
    }

    public final void perform() {
        PacketSender.getInstance().sendBuyItem(this.template.id);
        Game.closeMenus();
    }
}
