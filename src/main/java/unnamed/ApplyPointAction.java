package unnamed;

final class ApplyPointAction implements Action {
   private GameScreen screen;
   private final short itemId;

   ApplyPointAction(GameScreen screen, short itemId) {
      this.screen = screen;
      this.itemId = itemId;
   }

   public final void perform() {
      // Adds one; RemovePointAction sends -1 for the same item id.
      this.screen.host.sendChangeSkillPoint(this.itemId, 1);
      Game.activeDialog = null;
   }
}
