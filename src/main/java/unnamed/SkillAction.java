/*
 * Fires the quick slot at index slot for the screen's player through useQuickSlot, with 500 as the
 * last argument.
 */
package unnamed;

final class SkillAction implements Action {
   private GameScreen screen;
   private final int slot;

   SkillAction(GameScreen screen, int slot) {
      this.screen = screen;
      this.slot = slot;
   }

   public final void perform() {
      GameScreen.useQuickSlot(this.screen.player, GameData.getQuickSlot(this.slot), 500);
   }
}
