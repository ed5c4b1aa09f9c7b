/*
 * Dismisses the active dialog by clearing Game.activeDialog; nothing else changes.
 */
package unnamed;

final class ClearDialogAction implements Action {
   ClearDialogAction(GameScreen screen) {
   }

   public final void perform() {
      Game.activeDialog = null;
   }
}
