package unnamed;

final class ApplyPointAction implements Action {
   private GameScreen screen;
   private final short skillId;

   ApplyPointAction(GameScreen screen, short skillId) {
      this.screen = screen;
      this.skillId = skillId;
   }

   public final void perform() {
      // Adds one; RemovePointAction sends -1 for the same skill id.
      this.screen.sender.sendChangeSkillPoint(this.skillId, 1);
      Game.activeDialog = null;
   }
}
