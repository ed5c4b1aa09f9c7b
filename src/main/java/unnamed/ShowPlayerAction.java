/*
 * Sends a player-view request through the screen's sender without closing any dialog or menu.
 */
package unnamed;

final class ShowPlayerAction implements Action {
   private GameScreen screen;

   ShowPlayerAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      // Passes the player's own id.
      this.screen.sender.requestPlayerView(this.screen.player.id);
   }
}
