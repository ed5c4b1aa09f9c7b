/*
 * Travels to destination index: sends its three position values, clears the view manager and the
 * GameData cache, then records its name as the current map name.
 */
package unnamed;

final class LoadMapAction implements Action {
   private final short[] positions;
   private final int index;
   private final String[] names;

   LoadMapAction(GameScreen screen, short[] positions, int index, String[] names) {
      this.positions = positions;
      this.index = index;
      this.names = names;
   }

   /**
    * positions holds three shorts per destination, so index 2 reads entries 6, 7 and 8; names uses
    * the same index.
    */
   public final void perform() {
      PacketSender.getInstance()
         .sendTravelTo(
            this.positions[this.index * 3], this.positions[this.index * 3 + 1], this.positions[this.index * 3 + 2]
         );
      ViewManager.getInstance().clear();
      GameData.clearCache();
      GameScreen.mapName = this.names[this.index];
   }
}
