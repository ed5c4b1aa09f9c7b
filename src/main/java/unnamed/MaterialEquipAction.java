/*
 * Sends the item's uid with 1 through sendBytePairAlt; MagicEquipAction uses 0 for the other
 * conversion.
 */
package unnamed;

final class MaterialEquipAction
implements Action {
    private final Item item;

    MaterialEquipAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.item = item;
    }

    public final void perform() {
        PacketSender.getInstance().sendBytePairAlt(this.item.uid, 1);
    }
}
