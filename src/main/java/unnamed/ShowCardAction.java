/*
 * Opens dialog kind 0 through GameScreen.openDialog with label and a fixed title; ShowTopUpAction
 * uses kind 1.
 */
package unnamed;

final class ShowCardAction implements Action {
   private GameScreen screen;
   private final String label;

   ShowCardAction(GameScreen screen, String label) {
      this.screen = screen;
      this.label = label;
   }

   public final void perform() {
      GameScreen.openDialog(this.screen, 0, this.label, "NAP LƯỢNG");
   }
}
