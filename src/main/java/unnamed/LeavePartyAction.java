/*
 * Sends byte 2 and the short id in packet, then cleans the packet up; any exception is silently
 * ignored, and the dialog closes either way.
 */
package unnamed;

final class LeavePartyAction implements Action {
   private GameScreen screen;
   private final Packet packet;
   private final short id;

   LeavePartyAction(GameScreen screen, Packet packet, short id) {
      this.screen = screen;
      this.packet = packet;
      this.id = id;
   }

   public final void perform() {
      try {
         this.packet.stream().writeByte(2);
         this.packet.stream().writeShort(this.id);
         this.screen.sender.connection.send(this.packet);
         this.packet.cleanup();
      } catch (Exception e) {
      }

      Game.activeDialog = null;
   }
}
