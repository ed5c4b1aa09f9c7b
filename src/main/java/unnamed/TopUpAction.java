package unnamed;

/**
 * The game menu's top-up entry: asks the server for its top-up offers (cards and SMS).
 */
final class TopUpAction implements Action {
   private final GameScreen screen;

   TopUpAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      // Only sends the request; nothing is shown here.
      this.screen.sender.requestTopUpOffers();
   }
}
