/*
 * Clears the dialog and the server list, then disconnects; these are the same steps as
 * ClearAndResetAction.
 */
package unnamed;

final class ResetListsAction implements Action {
   ResetListsAction(GameScreen screen) {
   }

   public final void perform() {
      Game.activeDialog = null;
      ServerList.getInstance().clear();
      NetworkManager.getInstance().disconnect();
   }
}
