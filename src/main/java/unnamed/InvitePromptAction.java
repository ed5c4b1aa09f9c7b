package unnamed;

/**
 * A friend's row: asks for the text of the guild invitation, which SendGuildInviteAction sends with the
 * friend's name.
 */
final class InvitePromptAction implements Action {
   private final ListScreen owner;

   InvitePromptAction(ListScreen owner) {
      this.owner = owner;
   }

   public final void perform() {
      // The friend is read from the shared ListScreen.selectedIndex when the prompt opens, so the
      // target is fixed before the text is typed.
      Game.inputBox.open("Lời mời vào bang", new SendGuildInviteAction(this.owner, this.owner.items.elementAt(ListScreen.selectedIndex)), 0, 50, false);
   }
}
