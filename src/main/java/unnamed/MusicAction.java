package unnamed;

/**
 * The game menu's sound entry: the volume is asked again, then the map's track plays.
 */
final class MusicAction implements Action {
   private final GameScreen screen;

   MusicAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      MusicPlayer.instance.state = -1;
      // The map id is narrowed to a byte, so ids above 127 wrap to negative values.
      MusicPlayer.instance.playTrack((byte)this.screen.mapId);
   }
}
