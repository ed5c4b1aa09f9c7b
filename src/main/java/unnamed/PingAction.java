/*
 * Sends a single raw byte 7 through GameScreen.sendRaw with arguments 0 and true.
 */
package unnamed;

final class PingAction implements Action {
   private GameScreen screen;

   PingAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      GameScreen.sendRaw(0, true, new byte[]{7});
   }
}
