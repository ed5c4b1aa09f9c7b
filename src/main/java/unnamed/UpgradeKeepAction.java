/*
 * Upgrade that keeps attributes, which ItemMenuBuilder offers only for items whose lineIndent is
 * 1.
 */
package unnamed;

final class UpgradeKeepAction
implements Action {
    private final Item item;

    UpgradeKeepAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.item = item;
    }

    /**
     * Code 11 with the item's uid; UpgradeNormalAction sends 10.
     */
    public final void perform() {
        PacketSender.getInstance().sendBytePair(11, this.item.uid);
    }
}
