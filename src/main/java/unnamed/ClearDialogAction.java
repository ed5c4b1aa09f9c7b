package unnamed;

final class ClearDialogAction implements Action {
   ClearDialogAction(GameScreen screen) {
   }

   public final void run() {
      // Clears the reference directly instead of calling Game.closeDialog.
      Game.activeDialog = null;
   }
}
