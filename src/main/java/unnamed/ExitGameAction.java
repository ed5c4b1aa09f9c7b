package unnamed;

import game.GameMidlet;

final class ExitGameAction implements Action {
   private final String code;

   ExitGameAction(LoginAction owner, String code) {
      this.code = code;
   }

   public final void perform() {
      // Confirm branch of LoginAction; passes the login code to the exit call.
      GameMidlet.exitGame(this.code);
   }
}
