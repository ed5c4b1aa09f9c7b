/*
 * Shows loading and requests the next page, raising the owner's page first; list type 1 sends the
 * selected player's badge id with it, and other types send the type.
 */
package unnamed;

final class RequestPageAction implements Action {

	private ListScreen owner;

	RequestPageAction(ListScreen obj) {
		owner = obj;
	}

	public final void perform() {
		Game.showLoading();
		if (ListScreen.getListType(owner) == 1) {
			PacketSender.getInstance().sendBytePairAlt(((Player) owner.items.elementAt(ListScreen.selectedIndex)).badgeId, ++owner.page);
		} else {
			PacketSender.getInstance().requestListPage(ListScreen.getListType(owner), ++owner.page);
		}
	}
}
