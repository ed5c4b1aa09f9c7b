/*
 * Requests a map reload through the sender singleton, then clears the view manager and re-shows
 * the current screen at 0,0.
 */
package unnamed;

final class ReloadMapAction implements Action {
   private GameScreen screen;

   ReloadMapAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      PacketSender.getInstance().requestMapReload();
      ViewManager.getInstance().clear();
      ViewManager.getInstance().show(Game.currentScreen, 0, 0);
   }
}
