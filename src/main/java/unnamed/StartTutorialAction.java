/*
 * Sets game state 1, closes menus, then shows a fixed instruction message on this screen.
 */
package unnamed;

final class StartTutorialAction implements Action {
   private GameScreen screen;

   StartTutorialAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      GameScreen.gameState = 1;
      Game.closeMenus();
      this.screen.showMessage(new Message("", "Hãy đi gặp các tiền bối trong làng để học võ công."));
   }
}
