package unnamed;

final class CloseListAction implements Action {
   CloseListAction(GameScreen screen) {
   }

   public final void run() {
      // Refreshes the global game view rather than any particular screen.
      Game.gameView.refresh();
   }
}
