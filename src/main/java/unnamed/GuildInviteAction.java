package unnamed;

final class GuildInviteAction implements Action {
   final GameScreen screen;
   private final short[] ids;
   private final int index;

   GuildInviteAction(GameScreen screen, short[] ids, int index) {
      this.screen = screen;
      this.ids = ids;
      this.index = index;
   }

   public final void perform() {
      // Name entry is handed to GuildNameAction, which reaches the sender through this object's
      // screen.
      Game.inputBox.open("Tên bang hội của bạn", new GuildNameAction(this, this.ids, this.index), 0, 25, true);
      Game.activeDialog = Game.inputBox;
   }
}
