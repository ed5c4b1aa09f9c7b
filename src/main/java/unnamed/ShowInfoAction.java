package unnamed;

final class ShowInfoAction implements Action {
   private GameScreen screen;
   private final int id;

   ShowInfoAction(GameScreen screen, int id) {
      this.screen = screen;
      this.id = id;
   }

   public final void run() {
      // Unlike the stat actions, leaves the active dialog untouched.
      this.screen.host.showInfo(this.id);
   }
}
