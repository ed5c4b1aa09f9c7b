package unnamed;

final class ItemUseAtIndex
implements Action {
    private ItemScreen canvas;

    ItemUseAtIndex(ItemScreen itemScreen) {
        this.canvas = itemScreen;
    }

    /**
     * selectedIndex must lie within partyMembers, or elementAt throws.
     */
    public final void perform() {
        Game.screen.sender.sendSelectTarget(((PartyMember)Player.partyMembers.elementAt(this.canvas.selectedIndex)).id, (byte)0);
    }
}
