package unnamed;

final class ShowPlayerAction implements Action {
   private GameScreen screen;

   ShowPlayerAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      // Passes the player's own id, widened to int.
      this.screen.sender.requestPlayerView((int)this.screen.player.id);
   }
}
