package unnamed;

final class LockAction
implements Action {
    private final Item item;

    LockAction(ItemMenuBuilder itemMenuBuilder, Item item) {
        this.item = item;
    }

    /**
     * Code 12 with the item's uid, also sent by UnlockAction.
     */
    public final void perform() {
        PacketSender.getInstance().sendBytePair(12, this.item.uid);
    }
}
