/*
 * Runs once deletion is confirmed: sends a delete-friend request for the selected player and
 * removes that index from both parallel lists, items and entries.
 */
package unnamed;

final class DeleteMemberAction implements Action {

	private DeleteMemberPromptAction owner;

	DeleteMemberAction(DeleteMemberPromptAction prompt) {
		owner = prompt;
	}

	public final void perform() {
		PacketSender.getInstance().sendDeleteFriend(((Player) owner.owner.items.elementAt(ListScreen.selectedIndex)).name);
		owner.owner.items.removeElementAt(ListScreen.selectedIndex);
		owner.owner.entries.removeElementAt(ListScreen.selectedIndex);
		// The selection steps back one so it stays in range, except when it is already at the top.
		if (ListScreen.selectedIndex > 0) {
			ListScreen.selectedIndex--;
		}
		// The scroll limit is total item height minus the list height less 32, floored at zero.
		ListScreen.maxScroll = owner.owner.items.size() * ListScreen.getItemHeight(owner.owner) - (ListScreen.getListHeight(owner.owner) - 32);
		if (ListScreen.maxScroll < 0) {
			ListScreen.maxScroll = 0;
		}
		Game.showMessage("Đã xóa bạn");
	}
}
