/*
 * Sends the input box's current text as the name answer for id and mode, then closes menus.
 */
package unnamed;

final class ApplyNameAction implements Action {
   private GameScreen screen;
   private final int id;
   private final byte mode;

   ApplyNameAction(GameScreen screen, int id, byte mode) {
      this.screen = screen;
      this.id = id;
      this.mode = mode;
   }

   public final void perform() {
      this.screen.sender.sendNameAnswer(this.id, this.mode, Game.inputBox.field.getText());
      Game.closeMenus();
   }
}
