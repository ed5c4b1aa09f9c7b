/*
 * Asks the server to take one point from skillId, then clears the active dialog; ApplyPointAction
 * sends +1 for the same id.
 */
package unnamed;

final class RemovePointAction implements Action {
   private GameScreen screen;
   private final short skillId;

   RemovePointAction(GameScreen screen, short skillId) {
      this.screen = screen;
      this.skillId = skillId;
   }

   public final void perform() {
      this.screen.sender.sendChangeSkillPoint(this.skillId, -1);
      Game.activeDialog = null;
   }
}
