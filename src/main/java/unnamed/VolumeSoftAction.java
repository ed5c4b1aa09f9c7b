/*
 * Sets the player on (state 1) at volume 1, then starts the track through the given play action.
 */
package unnamed;

final class VolumeSoftAction implements Action {
   private final MusicPlayer player;
   private final PlayTrackAction play;

   VolumeSoftAction(MusicPlayer player, PlayTrackAction play) {
      this.player = player;
      this.play = play;
   }

   public final void perform() {
      this.player.state = 1;
      this.player.setVolume(1);
      this.play.perform();
   }
}
