/*
 * Passes the item at the shared selected index to the owner's selectItem.
 */
package unnamed;

final class SelectMemberAction implements Action {

	private ListScreen owner;

	SelectMemberAction(ListScreen obj) {
		owner = obj;
	}

	public final void perform() {
		owner.selectItem(owner.items.elementAt(ListScreen.selectedIndex));
	}
}
