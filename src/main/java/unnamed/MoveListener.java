package unnamed;

final class MoveListener extends Actor {
   MoveListener(PacketSender sender) {
   }

   /**
    * Moves are accepted and discarded; the sender argument is not kept.
    */
   public final void moveTo(short x, short y) {
   }
}
