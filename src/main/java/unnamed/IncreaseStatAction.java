/*
 * Asks the server to raise stat id by one point, then clears the active dialog; DecreaseStatAction
 * mirrors it with -1.
 */
package unnamed;

final class IncreaseStatAction implements Action {
   private GameScreen screen;
   private final int id;

   IncreaseStatAction(GameScreen screen, int id) {
      this.screen = screen;
      this.id = id;
   }

   public final void perform() {
      this.screen.sender.sendChangeStatPoint(this.id, 1);
      Game.activeDialog = null;
   }
}
