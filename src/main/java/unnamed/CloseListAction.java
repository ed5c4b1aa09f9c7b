/*
 * Refreshes the global Game.screen; the screen argument given to the constructor is not kept.
 */
package unnamed;

final class CloseListAction implements Action {
   CloseListAction(GameScreen screen) {
   }

   public final void perform() {
      Game.screen.refresh();
   }
}
