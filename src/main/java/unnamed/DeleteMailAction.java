/*
 * Deletes the selected mail on the server and from both of the list screen's vectors.
 */
package unnamed;

final class DeleteMailAction implements Action {

	private ListScreen owner;

	DeleteMailAction(ListScreen obj) {
		owner = obj;
	}

	public final void perform() {
		PacketSender.getInstance().sendChatOrDeleteMail(null, (byte) 2, ((Message) owner.items.elementAt(ListScreen.selectedIndex)).id);
		owner.items.removeElementAt(ListScreen.selectedIndex);
		owner.entries.removeElementAt(ListScreen.selectedIndex);
		// The selection moves up one row and stays at 0 when the first row was deleted.
		ListScreen.selectedIndex--;
		if (ListScreen.selectedIndex < 0) {
			ListScreen.selectedIndex = 0;
		}
	}
}
