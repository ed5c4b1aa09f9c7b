/*
 * Sends a card top-up with kind and server plus the card and serial texts read from their fields
 * at perform time, then shows a fixed confirmation.
 */
package unnamed;

final class SubmitCardAction implements Action {
   private GameScreen screen;
   private final int kind;
   private final String server;
   private final TextInput cardField;
   private final TextInput serialField;

   SubmitCardAction(GameScreen screen, int kind, String server, TextInput cardField, TextInput serialField) {
      this.screen = screen;
      this.kind = kind;
      this.server = server;
      this.cardField = cardField;
      this.serialField = serialField;
   }

   public final void perform() {
      // Both field texts are trimmed first, so stray spaces never reach the request.
      this.screen
         .sender
         .sendCardTopUp(this.kind, this.server, this.cardField.getText().trim(), this.serialField.getText().trim());
      // Shown right after the request is passed to the sender.
      Game.showMessage("Đã gửi thông tin nạp");
   }
}
