/*
 * Submits the guild name typed into the input box for ids[index], reaching the sender through the
 * owning GuildInviteAction's screen.
 */
package unnamed;

final class GuildNameAction implements Action {
   private GuildInviteAction owner;
   private final short[] ids;
   private final int index;

   GuildNameAction(GuildInviteAction owner, short[] ids, int index) {
      this.owner = owner;
      this.ids = ids;
      this.index = index;
   }

   public final void perform() {
      // Empty text does nothing, leaving the box open for another try.
      if (!Game.inputBox.field.getText().equals("")) {
         Game.closeDialog();
         this.owner.screen.sender.sendGuildName(this.ids[this.index], Game.inputBox.field.getText());
         // Afterwards runs whatever action the grid panel's right key holds.
         GridPanel.getInstance().rightKey.action.perform();
      }
   }
}
