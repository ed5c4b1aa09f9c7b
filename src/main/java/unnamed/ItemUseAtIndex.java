package unnamed;

final class ItemUseAtIndex
implements Action {
    private ItemScreen canvas;

    ItemUseAtIndex(ItemScreen itemScreen) {
        this.canvas = itemScreen;
    }

    /**
     * selectedIndex must lie within sessionSkills, or elementAt throws.
     */
    public final void perform() {
        Game.screen.host.sendSelectTarget(((PartyMember)Player.sessionSkills.elementAt(this.canvas.selectedIndex)).id, (byte)0);
    }
}
