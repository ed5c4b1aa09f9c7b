package unnamed;

final class MoveListener extends Actor {
   MoveListener(GameHost host) {
   }

   /**
    * Moves are accepted and discarded; the host argument is not kept.
    */
   public final void onMove(short x, short y) {
   }
}
