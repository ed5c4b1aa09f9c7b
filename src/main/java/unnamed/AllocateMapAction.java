/*
 * Closes the dialog, allocates an empty MapConfig-sized tile map and sets game state 2, then
 * closes menus; if the allocation throws, neither tileMap nor gameState changes, but menus still
 * close.
 */
package unnamed;

final class AllocateMapAction implements Action {
   AllocateMapAction(GameScreen screen) {
   }

   public final void perform() {
      Game.closeDialog();

      try {
         GameScreen.tileMap = new byte[MapConfig.width][MapConfig.height];
         GameScreen.gameState = 2;
      } catch (Exception e) {
      }

      Game.closeMenus();
   }
}
