/*
 * For any code except "-1", asks before exiting, passing the code to ExitGameAction, with
 * ClearSessionAction as the other choice. For "-1" it enters the account on the GameScreen
 * instead. code must be non-null.
 */
package unnamed;

final class LoginPaymentAction implements Action {
   private GameScreen screen;
   private final String code;
   private final String account;

   LoginPaymentAction(GameScreen screen, String code, String account) {
      this.screen = screen;
      this.code = code;
      this.account = account;
   }

   public final void perform() {
      if (!this.code.equals("-1")) {
         Game.showConfirm(
            "Game sẽ tự động thoát. Vui lòng đăng nhập lại sau ít phút sau khi nạp.",
            new ExitGameAction(this, this.code),
            new ClearSessionAction(this)
         );
      } else {
         this.screen.enterAccount(this.account);
      }
   }
}
