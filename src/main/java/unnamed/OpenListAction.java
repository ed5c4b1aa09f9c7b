package unnamed;

/**
 * A game menu entry: opens a list screen of the given type (0 friends, 1 a guild's members,
 * 2 guilds, 3 mail).
 */
final class OpenListAction implements Action {
   private final int listType;
   private final String title;

   OpenListAction(int listType, String title) {
      this.listType = listType;
      this.title = title;
   }

   public final void perform() {
      // Every perform builds a new ListScreen, so no list state carries over between openings.
      new ListScreen(this.listType, this.title).show();
   }
}
