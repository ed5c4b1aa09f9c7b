/*
 * Sends a three-value packet (0, 0, 3) and then empties the screen's selection list, in that
 * order.
 */
package unnamed;

final class ClearList
implements Action {
    private ItemScreen screen;

    ClearList(ItemScreen itemScreen) {
        this.screen = itemScreen;
    }

    public final void perform() {
        PacketSender.getInstance().sendThreeMixed52(0, 0, 3);
        ItemScreen.getSelectionList(this.screen).removeAllElements();
    }
}
