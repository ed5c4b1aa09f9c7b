package unnamed;

final class RestampAction
implements Action {
    private final Item item;

    RestampAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.item = item;
    }

    /**
     * Code 14 with the item's uid, shared with StampAction.
     */
    public final void perform() {
        PacketSender.getInstance().sendBytePair(14, this.item.uid);
    }
}
