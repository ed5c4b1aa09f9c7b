/*
 * Closes menus, resets the view, disconnects, returns MapConfig to zone 0, then clears the server
 * list.
 */
package unnamed;

final class ResetAllAction implements Action {
   ResetAllAction(GameScreen screen) {
   }

   public final void perform() {
      Game.closeMenus();
      Game.resetView();
      NetworkManager.getInstance().disconnect();
      MapConfig.setZone(0);
      ServerList.getInstance().clear();
   }
}
