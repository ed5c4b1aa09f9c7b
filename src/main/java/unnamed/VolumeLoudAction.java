/*
 * Sets the player on (state 1) at volume 5, then starts the track through the given play action.
 */
package unnamed;

final class VolumeLoudAction implements Action {
   private final MusicPlayer player;
   private final PlayTrackAction play;

   VolumeLoudAction(MusicPlayer player, PlayTrackAction play) {
      this.player = player;
      this.play = play;
   }

   public final void perform() {
      this.player.state = 1;
      this.player.setVolume(5);
      this.play.perform();
   }
}
