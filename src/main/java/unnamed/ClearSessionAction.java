package unnamed;

final class ClearSessionAction implements Action {
   ClearSessionAction(LoginAction owner) {
   }

   public final void perform() {
      // Cancel branch of LoginAction; only drops the active dialog reference.
      Game.activeDialog = null;
   }
}
