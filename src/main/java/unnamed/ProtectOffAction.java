/*
 * Sends protection value 0 for index, then closes the dialog; ProtectOnAction sends 1.
 */
package unnamed;

final class ProtectOffAction implements Action {
   private GameScreen screen;
   private final int index;

   ProtectOffAction(GameScreen screen, int index) {
      this.screen = screen;
      this.index = index;
   }

   public final void perform() {
      this.screen.sender.sendProtection(this.index, 0);
      Game.closeDialog();
   }
}
