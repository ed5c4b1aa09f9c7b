/*
 * Game menu party entry: a player with faction 0 or more who is not wounded invites the chosen
 * target when not in a party, otherwise sends sendShort100 with their own id; anyone else gets a
 * refusal message.
 */
package unnamed;

final class PartyInviteAction implements Action {
   private GameScreen screen;

   PartyInviteAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      if (this.screen.player.faction >= 0 && !this.screen.player.wounded) {
         if (this.screen.party.role == -1) {
            this.screen.sender.sendPartyInvite(this.screen.party.targetId);
            // After an invite, lastTargetId holds the inviter's own id, not the invited target's.
            GameScreen.lastTargetId = this.screen.player.id;
         } else {
            this.screen.sender.sendShort100(this.screen.player.id);
         }
      } else {
         Game.showMessage("Không thể mời người trang trong trạng thái đánh nhau hoặc phạm tội");
      }
   }
}
