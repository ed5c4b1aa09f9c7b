/*
 * Refreshes the list owner's parent screen first, then empties its items and clears the parent
 * link.
 */
package unnamed;

final class ClearListAction implements Action {

	private ListScreen owner;

	ClearListAction(ListScreen obj) {
		owner = obj;
	}

	public final void perform() {
		ListScreen.getParentScreen(owner).updateScreen();
		owner.items.removeAllElements();
		ListScreen.setParentScreen(owner, null);
	}
}
