package unnamed;

final class StampAction
implements Action {
    private final Item item;

    StampAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.item = item;
    }

    /**
     * Code 14 with the item's uid, also sent by RestampAction.
     */
    public final void perform() {
        PacketSender.getInstance().sendBytePair(14, this.item.uid);
    }
}
