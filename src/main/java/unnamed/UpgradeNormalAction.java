/*
 * Plain upgrade, offered alongside UpgradeKeepAction only for items whose lineIndent is 1; both
 * send a single packet with the uid.
 */
package unnamed;

final class UpgradeNormalAction
implements Action {
    private final Item item;

    UpgradeNormalAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.item = item;
    }

    /**
     * Code 10 with the item's uid; UpgradeKeepAction sends 11.
     */
    public final void perform() {
        PacketSender.getInstance().sendBytePair(10, this.item.uid);
    }
}
