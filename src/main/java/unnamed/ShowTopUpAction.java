/*
 * Opens dialog kind 1 through GameScreen.openDialog with label and a fixed title; ShowCardAction
 * uses kind 0.
 */
package unnamed;

final class ShowTopUpAction implements Action {
   private GameScreen screen;
   private final String label;

   ShowTopUpAction(GameScreen screen, String label) {
      this.screen = screen;
      this.label = label;
   }

   public final void perform() {
      GameScreen.openDialog(this.screen, 1, this.label, "NẠP XU");
   }
}
