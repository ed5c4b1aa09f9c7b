/*
 * Forwards id to the screen's handleAction, with the last byte of data and then the second-to-last
 * byte as the other two arguments.
 */
package unnamed;

final class ApplyDataAction implements Action {
   private GameScreen screen;
   private final int id;
   private final byte[] data;

   ApplyDataAction(GameScreen screen, int id, byte[] data) {
      this.screen = screen;
      this.id = id;
      this.data = data;
   }

   public final void perform() {
      // data needs at least two bytes; a shorter array throws ArrayIndexOutOfBoundsException.
      this.screen.handleAction(this.id, this.data[this.data.length - 1], this.data[this.data.length - 2]);
   }
}
