package unnamed;

final class InviteAction implements Action {
   private GameScreen screen;

   InviteAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      // Needs faction >= 0 and not wounded; role -1 then invites the selection, otherwise the
      // player's id.
      if (((Actor2)this.screen.player).faction >= 0 && !((Actor2)this.screen.player).wounded) {
         if (this.screen.selection.role == -1) {
            this.screen.host.inviteById((int)this.screen.selection.targetId);
            GameScreen.lastTargetId = this.screen.player.id;
         } else {
            this.screen.host.inviteToGroup((int)this.screen.player.id);
         }
      } else {
         Game.showMessage("Không thể mời người trang trong trạng thái đánh nhau hoặc phạm tội");
      }
   }
}
