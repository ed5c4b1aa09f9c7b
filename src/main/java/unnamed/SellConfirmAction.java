package unnamed;

final class SellConfirmAction
implements Action {
    private ItemMenuBuilder menu;
    private final Badge entry;

    SellConfirmAction(ItemMenuBuilder itemMenuBuilder, Badge badge) {
        this.menu = itemMenuBuilder;
        this.entry = badge;
    }

    /**
     * The row at selectedIndex is removed locally right after sending, before any reply.
     */
    public final void perform() {
        PacketSender.getInstance().sendInt48(this.entry.uid);
        Game.showMessage("Đang bán..", true);
        this.menu.owner.entries.removeElementAt(this.menu.owner.selectedIndex);
    }
}
