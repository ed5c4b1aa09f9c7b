package unnamed;

final class ConfirmBuy
implements Action {
    private final ItemTemplate item;

    ConfirmBuy(BuyAction buyAction, ItemTemplate itemTemplate) {
        this.item = itemTemplate;
    }

    /**
     * Sends the template id as the buy request, then closes the menus.
     */
    public final void perform() {
        PacketSender.getInstance().sendBuyItem((int)this.item.id);
        Game.closeMenus();
    }
}
