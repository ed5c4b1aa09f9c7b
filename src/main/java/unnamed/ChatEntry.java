/*
 * A titled, ranked entry whose kind is set to 2 at construction and whose ready flag starts false;
 * the last constructor argument is ignored.
 */
package unnamed;

final class ChatEntry {
   int rank;
   int kind;
   public boolean ready = false;
   public String title = "";

   public ChatEntry(GameScreen screen, String title, int rank, int unused) {
      this.title = title;
      this.rank = rank;
      this.kind = 2;
   }
}
