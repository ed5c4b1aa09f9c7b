/*
 * Refreshes the screen passed at construction rather than Game.screen.
 */
package unnamed;

final class RefreshAction implements Action {
   private GameScreen screen;

   RefreshAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      this.screen.refresh();
   }
}
