package unnamed;

final class MoveToTileAction implements Action {
   private GameScreen screen;

   MoveToTileAction(GameScreen screen) {
      this.screen = screen;
   }

   /**
    * Integer division truncates, so pixel 47 maps to tile 2.
    */
   public final void perform() {
      // Pixel position to tile coordinates (16px tiles)
      this.screen.sender.sendReportPosition((short)(this.screen.player.x / 16), (short)(this.screen.player.y / 16));
   }
}
