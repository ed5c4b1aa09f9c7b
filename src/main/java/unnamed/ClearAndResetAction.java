/*
 * Drops the active dialog, clears the server list singleton, then disconnects the network manager.
 */
package unnamed;

final class ClearAndResetAction implements Action {
   ClearAndResetAction(GameScreen screen) {
   }

   public final void perform() {
      Game.activeDialog = null;
      ServerList.getInstance().clear();
      NetworkManager.getInstance().disconnect();
   }
}
