package unnamed;

/**
 * Switches views around a map change: clear closes the popups, show makes a screen current.
 */
final class ViewManager {
   private static ViewManager instance;

   /**
    * Creates the single instance on first call; not synchronized.
    */
   public static ViewManager getInstance() {
      if (instance == null) {
         instance = new ViewManager();
      }
      return instance;
   }

   public final void clear() {
      Game.closeMenus();
   }

   /** x and y are not used. */
   public final void show(Layout screen, int x, int y) {
      // A null screen is ignored.
      if (screen != null) {
         screen.updateScreen();
      }
   }
}
