package unnamed;

/** Count of unread notices; the alert icon shows while it is above 0. */
final class Alerts {
   /**
    * Static, so every screen reads the same count.
    */
   static int pending;
}
