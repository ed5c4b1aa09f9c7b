/*
 * Runs once the kick is confirmed: sends a guild-kick request for the selected player, removes
 * them from items, steps the selection back and notifies the list screen.
 */
package unnamed;

final class KickMemberAction implements Action {

	private KickConfirmAction owner;

	KickMemberAction(KickConfirmAction confirm) {
		owner = confirm;
	}

	public final void perform() {
		PacketSender.getInstance().sendKickGuildMember(((Player) owner.owner.items.elementAt(ListScreen.selectedIndex)).name);
		owner.owner.items.removeElementAt(ListScreen.selectedIndex);
		ListScreen.selectedIndex--;
		Game.closeDialog();
		ListScreen.onMemberRemoved(owner.owner);
	}
}
