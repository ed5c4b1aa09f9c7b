/*
 * Sends the item's uid with 0 through sendBytePairAlt; MaterialEquipAction sends the same uid with
 * 1.
 */
package unnamed;

final class MagicEquipAction
implements Action {
    private final Item item;

    MagicEquipAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.item = item;
    }

    public final void perform() {
        PacketSender.getInstance().sendBytePairAlt(this.item.uid, 0);
    }
}
