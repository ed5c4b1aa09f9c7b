package unnamed;

/**
 * The game menu's "Xem trang bị": asks for a character name in the input box, whose OK is
 * ShowEquipAction on that box's field.
 */
final class AskEquipAction implements Action {
   private final GameScreen screen;

   AskEquipAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      Game.inputBox.open("Tên nhân vật", null, 0, 20, false);
      // Set after open(), so this OK button is the one the box shows.
      Game.inputBox.leftKey = new Button("OK", new ShowEquipAction(this.screen, Game.inputBox.field));
   }
}
