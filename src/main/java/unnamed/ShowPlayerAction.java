package unnamed;

final class ShowPlayerAction implements Action {
   private GameScreen screen;

   ShowPlayerAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      // Passes the player's own id, widened to int.
      this.screen.host.showPlayer((int)this.screen.player.id);
   }
}
