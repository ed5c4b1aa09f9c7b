/*
 * Requests skill data with argument 1 from the sender, then closes menus.
 */
package unnamed;

final class ShowSkillsAction implements Action {
   private GameScreen screen;

   ShowSkillsAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      this.screen.sender.requestSkills(1);
      Game.closeMenus();
   }
}
