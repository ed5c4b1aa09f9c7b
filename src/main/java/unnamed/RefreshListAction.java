/*
 * A button action that calls refresh on the ListScreen it was given.
 */
package unnamed;

final class RefreshListAction implements Action {

	private ListScreen owner;

	RefreshListAction(ListScreen obj) {
		owner = obj;
	}

	public final void perform() {
		owner.refresh();
	}
}
