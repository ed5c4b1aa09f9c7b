package unnamed;

import game.GameMidlet;

final class ExitGameAction implements Action {
   private final String code;

   ExitGameAction(LoginPaymentAction owner, String code) {
      this.code = code;
   }

   public final void perform() {
      // Confirm branch of LoginPaymentAction; passes the login code to the exit call.
      GameMidlet.exitGame(this.code);
   }
}
