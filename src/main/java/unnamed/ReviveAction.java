package unnamed;

/**
 * The revive panel's button: the dead player starts reviving (GameScreen.startRevive).
 */
final class ReviveAction implements Action {
   /**
    * The game screen whose startRevive this button runs.
    */
   private final GameScreen screen;

   ReviveAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      this.screen.startRevive();
   }
}
