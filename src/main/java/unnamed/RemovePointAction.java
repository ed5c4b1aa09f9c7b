package unnamed;

final class RemovePointAction implements Action {
   private GameScreen screen;
   private final short itemId;

   RemovePointAction(GameScreen screen, short itemId) {
      this.screen = screen;
      this.itemId = itemId;
   }

   public final void perform() {
      // Subtracts one, mirroring ApplyPointAction, then clears the dialog.
      this.screen.host.sendChangeSkillPoint(this.itemId, -1);
      Game.activeDialog = null;
   }
}
