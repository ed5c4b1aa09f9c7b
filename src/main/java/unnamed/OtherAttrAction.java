/*
 * Menu action for the other-attributes button; performing it sends a single packet and changes
 * nothing locally.
 */
package unnamed;

final class OtherAttrAction
implements Action {
    private final Item item;

    OtherAttrAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.item = item;
    }

    /**
     * Code 13 with the item's uid.
     */
    public final void perform() {
        PacketSender.getInstance().sendBytePair(13, this.item.uid);
    }
}
