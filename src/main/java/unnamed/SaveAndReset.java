/*
 * Clears the player's skill state, refreshes the screen, sends (0, 0, 3) and closes all menus, in
 * that order.
 */
package unnamed;

final class SaveAndReset
implements Action {
    SaveAndReset(ItemScreen itemScreen) {
    }

    public final void perform() {
        Game.screen.player.clearSkillState();
        Game.screen.refresh();
        PacketSender.getInstance().sendThreeMixed52(0, 0, 3);
        Game.closeMenus();
    }
}
