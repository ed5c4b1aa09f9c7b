package unnamed;

final class MoveListener extends Actor {
   MoveListener(PacketSender host) {
   }

   /**
    * Moves are accepted and discarded; the host argument is not kept.
    */
   public final void moveTo(short x, short y) {
   }
}
