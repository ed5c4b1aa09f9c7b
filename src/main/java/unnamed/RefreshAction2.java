package unnamed;

final class RefreshAction2 implements Action {

	private ListScreen owner;

	RefreshAction2(ListScreen obj) {
		owner = obj;
	}

	public final void perform() {
		// Delegates to the owner's refresh.
		owner.refresh();
	}
}
