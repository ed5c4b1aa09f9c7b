/*
 * Accepts a party invitation: writes the accept code and the leader id into packet and sends it,
 * then builds the local party from reply, first the leader with one byte, then members until reply
 * is exhausted, and shows a confirmation.
 */
package unnamed;

final class JoinPartyAction implements Action {
   private GameScreen screen;
   private final Packet packet;
   private final short leaderId;
   private final String leaderName;
   private final int slot;
   /**
    * Read in order: one byte for the leader, then per member a short id, a UTF name and two bytes.
    */
   private final Packet reply;
   private final short role;

   JoinPartyAction(GameScreen screen, Packet packet, short leaderId, String leaderName, int slot, Packet reply, short role) {
      this.screen = screen;
      this.packet = packet;
      this.leaderId = leaderId;
      this.leaderName = leaderName;
      this.slot = slot;
      this.reply = reply;
      this.role = role;
   }

   public final void perform() {
      try {
         // Layout is byte 1 then the short leader id; LeavePartyAction sends byte 2 and its id in
         // the same layout.
         this.packet.stream().writeByte(1);
         this.packet.stream().writeShort(this.leaderId);
         this.screen.sender.connection.send(this.packet);
         this.packet.cleanup();
         PartyMember leader;
         Inventory.addPartyMember(leader = new PartyMember(this.leaderId, this.leaderName, this.slot, this.reply.reader().readByte()));
         // The leader id and role are set only after the leader is added, so a failed read of the
         // leader byte leaves the party fields unchanged.
         this.screen.party.leaderId = this.leaderId;
         this.screen.party.role = this.role;

         // Remaining members follow in the reply
         while(this.reply.reader().available() > 0) {
            PartyMember member;
            // Arguments are read left to right, in record order; a truncated record throws into
            // the catch, and members already added stay.
            Inventory.addPartyMember(
               member = new PartyMember(
                  this.reply.reader().readShort(), this.reply.reader().readUTF(), this.reply.reader().readByte(), this.reply.reader().readByte()
               )
            );
         }

         this.screen.showMessage(new Message("", "Đã tham gia nhóm"));
      } catch (Exception e) {
         System.out.println("LOI KHI GUI OK VAO PARTY LEN SERVER");
         e.printStackTrace();
      }

      // The dialog closes whether the exchange succeeded or failed.
      Game.activeDialog = null;
   }
}
