/*
 * Asks for confirmation before removing the selected player from the guild; on yes it runs
 * KickMemberAction.
 */
package unnamed;

final class KickConfirmAction implements Action {

	final ListScreen owner;

	KickConfirmAction(ListScreen obj) {
		owner = obj;
	}

	public final void perform() {
		Game.showConfirm("Bạn có chắc muốn mời " + ((Player) owner.items.elementAt(ListScreen.selectedIndex)).name + " khỏi bang không ?", new KickMemberAction(this));
	}
}
