/*
 * Sends protection value 1 for index, then closes the dialog; ProtectOffAction does the same with
 * 0.
 */
package unnamed;

final class ProtectOnAction implements Action {
   private GameScreen screen;
   private final int index;

   ProtectOnAction(GameScreen screen, int index) {
      this.screen = screen;
      this.index = index;
   }

   public final void perform() {
      this.screen.sender.sendProtection(this.index, 1);
      Game.closeDialog();
   }
}
