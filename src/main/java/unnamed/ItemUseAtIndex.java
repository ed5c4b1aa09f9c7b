package unnamed;

final class ItemUseAtIndex
implements Action {
    private ItemScreen screen;

    ItemUseAtIndex(ItemScreen itemScreen) {
        this.screen = itemScreen;
    }

    /**
     * selectedIndex must lie within partyMembers, or elementAt throws.
     */
    public final void perform() {
        Game.screen.sender.sendSelectTarget(((PartyMember)Player.partyMembers.elementAt(this.screen.selectedIndex)).id, (byte)0);
    }
}
