package unnamed;

/**
 * A message from a player or the game (mail list entries, notices).
 */
final class Message {
   /**
    * Set after construction only by the mail list page; it stays 0 otherwise.
    */
   public int id;
   public final String from;
   public final String text;

   Message(String from, String text) {
      this.from = from;
      this.text = text;
   }
}
