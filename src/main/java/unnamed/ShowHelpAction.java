package unnamed;

/**
 * The game menu's help entry: opens the help screen, which asks the server for its text.
 */
final class ShowHelpAction implements Action {
   /**
    * The screen argument is not kept.
    */
   ShowHelpAction(GameScreen screen) {
   }

   /**
    * Leaves open menus as they are, unlike ShowItemsAction.
    */
   public final void perform() {
      HelpScreen.getInstance().updateScreen();
   }
}
