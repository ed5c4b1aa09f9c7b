package unnamed;

final class ClearSessionAction implements Action {
   ClearSessionAction(LoginPaymentAction owner) {
   }

   public final void perform() {
      // Cancel branch of LoginPaymentAction; only drops the active dialog reference.
      Game.activeDialog = null;
   }
}
