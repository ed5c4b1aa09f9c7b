package unnamed;

final class PartyInviteAction implements Action {
   private GameScreen screen;

   PartyInviteAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      // Needs faction >= 0 and not wounded; role -1 then invites the selection, otherwise the
      // player's id.
      if (this.screen.player.faction >= 0 && !this.screen.player.wounded) {
         if (this.screen.selection.role == -1) {
            this.screen.host.sendPartyInvite((int)this.screen.selection.targetId);
            GameScreen.lastTargetId = this.screen.player.id;
         } else {
            this.screen.host.sendShort100((int)this.screen.player.id);
         }
      } else {
         Game.showMessage("Không thể mời người trang trong trạng thái đánh nhau hoặc phạm tội");
      }
   }
}
