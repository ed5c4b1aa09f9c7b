package unnamed;

final class DiscardAction
implements Action {
    private final Item item;

    DiscardAction(DiscardPrompt discardPrompt, Item item) {
        this.item = item;
    }

    /**
     * The item's uid field is the value the discard packet carries.
     */
    public final void perform() {
        PacketSender.getInstance().sendDropItem(this.item.uid);
        Game.closeDialog();
    }
}
