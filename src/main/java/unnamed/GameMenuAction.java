package unnamed;

/**
 * The game screen's left soft key: opens the game menu.
 */
final class GameMenuAction implements Action {
   private final GameScreen screen;

   GameMenuAction(GameScreen screen) {
      this.screen = screen;
   }

   /**
    * Rebuilt on every press, so it reflects the current target and party.
    */
   public final void perform() {
      this.screen.showMenu();
   }
}
