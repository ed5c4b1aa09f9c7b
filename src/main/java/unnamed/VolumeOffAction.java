/*
 * Turns music off with state 0 and volume 0; unlike the other levels it plays nothing.
 */
package unnamed;

final class VolumeOffAction implements Action {
   private final MusicPlayer player;

   VolumeOffAction(MusicPlayer player) {
      this.player = player;
   }

   public final void perform() {
      this.player.state = 0;
      this.player.setVolume(0);
   }
}
