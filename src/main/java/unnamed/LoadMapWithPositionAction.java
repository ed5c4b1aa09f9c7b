/*
 * Travels using the item in slot: sends the slot and the first of destination index's three
 * position values, clears and re-shows the current screen, clears the cache and records the map
 * name.
 */
package unnamed;

final class LoadMapWithPositionAction implements Action {
   private GameScreen screen;
   private final int slot;
   private final short[] positions;
   private final int index;
   private final String[] names;

   LoadMapWithPositionAction(GameScreen screen, int slot, short[] positions, int index, String[] names) {
      this.screen = screen;
      this.slot = slot;
      this.positions = positions;
      this.index = index;
      this.names = names;
   }

   public final void perform() {
      // Only positions[index * 3] is sent; for example, index 1 sends positions[3].
      this.screen.sender.sendTravelByItem((byte)this.slot, this.positions[this.index * 3]);
      ViewManager.getInstance().clear();
      ViewManager.getInstance().show(Game.currentScreen, 0, 0);
      GameData.clearCache();
      GameScreen.mapName = this.names[this.index];
   }
}
