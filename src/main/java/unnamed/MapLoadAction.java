/*
 * Resets Game.screen, clears pendingMap, loads a map if either map id is set, refreshes, then
 * enters the map and runs afterLoad.
 */
package unnamed;

final class MapLoadAction implements Action {
   private GameScreen screen;

   MapLoadAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      Game.screen.reset();
      this.screen.pendingMap = null;
      // mapIdA is loaded even when only mapIdB differs from -1.
      if (this.screen.mapIdA != -1 || this.screen.mapIdB != -1) {
         this.screen.loadMap(this.screen.mapIdA);
      }

      Game.screen.refresh();

      // An exception in enterMap skips afterLoad and is only printed.
      try {
         GameScreen.enterMap(this.screen);
         this.screen.afterLoad();
      } catch (Exception e) {
         System.out.println("ERROR ONMAP");
      }
   }
}
