/*
 * A game menu action that asks, through the screen's sender, for the stat points of the given id.
 */
package unnamed;

final class ShowStatPointsAction implements Action {
   private GameScreen screen;
   private final int id;

   ShowStatPointsAction(GameScreen screen, int id) {
      this.screen = screen;
      this.id = id;
   }

   public final void perform() {
      this.screen.sender.requestStatPoints(this.id);
   }
}
