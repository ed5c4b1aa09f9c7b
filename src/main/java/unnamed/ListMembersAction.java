package unnamed;

/**
 * "Chọn thành viên" (index -1): the ItemScreen's grid lists the party members in
 * Player.partyMembers' order and the left soft key sends the one under the cursor
 * (ItemUseAtIndex); with no party there is nothing to choose. On a member's cell (index >= 0)
 * it shows the member's name and level.
 */
final class ListMembersAction
implements Action {
    private ItemScreen screen;
    private final PartyMember member;
    private final int index;

    ListMembersAction(ItemScreen itemScreen, PartyMember member, int n) {
        this.screen = itemScreen;
        this.member = member;
        this.index = n;
    }

    public final void perform() {
        if (this.index >= 0) {
            // The tooltip goes at the member's cell. For example, index 7 with 6 columns gives x
            // 18 and y 18.
            ItemScreen.showTooltip(this.screen, new StringBuffer(this.member.name).append(" lv").append(this.member.level).toString(), this.index % this.screen.columns * 18, this.index / this.screen.columns * 18);
            return;
        }
        // Menus close before the grid switches to members; loadEntries then rebuilds the grid and
        // clamps the cursor.
        Game.closeMenus();
        this.screen.members = true;
        // With no party the left key is set to null, so nothing can be sent.
        this.screen.leftKey = Player.partyMembers.size() > 0 ? new Button("Chọn", new ItemUseAtIndex(this.screen)) : null;
        this.screen.loadEntries();
    }
}
