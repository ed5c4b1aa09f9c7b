package unnamed;

/** Whether the in-game overlay is drawn; hidden while the alternate layout is on. */
final class Overlay {
   /**
    * Static, so one flag serves every screen. It starts shown.
    */
   static boolean visible = true;
}
