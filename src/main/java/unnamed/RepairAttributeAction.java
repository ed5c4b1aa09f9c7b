/*
 * Action behind the skill-attribute repair button, which ItemMenuBuilder offers only for items the
 * player created, of kinds 3 to 9.
 */
package unnamed;

final class RepairAttributeAction
implements Action {
    private final Item item;

    RepairAttributeAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.item = item;
    }

    /**
     * Code 15 with the item's uid.
     */
    public final void perform() {
        PacketSender.getInstance().sendBytePair(15, this.item.uid);
    }
}
