/*
 * Requests equipment for the text in field, refreshes Game.screen and closes the dialog; the text
 * is read at perform time, not at construction.
 */
package unnamed;

final class ShowEquipAction implements Action {
   private GameScreen screen;
   private final TextInput field;

   ShowEquipAction(GameScreen screen, TextInput field) {
      this.screen = screen;
      this.field = field;
   }

   public final void perform() {
      this.screen.sender.requestEquipment(this.field.getText());
      Game.screen.refresh();
      Game.closeDialog();
   }
}
