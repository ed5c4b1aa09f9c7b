/*
 * Sends packet opcode -53 with the selected guild's id as a short over the shared connection; a
 * write failure is only printed.
 */
package unnamed;

final class ManageGuildAction implements Action {

	private ListScreen owner;

	ManageGuildAction(ListScreen obj) {
		owner = obj;
	}

	public final void perform() {
		short guildId = ((Guild) owner.items.elementAt(ListScreen.selectedIndex)).id;
		System.out.println("requestQuanLyBang");
		Packet packet = new Packet((byte) -53);
		try {
			packet.stream().writeShort(guildId);
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}

		PacketSender.getInstance().connection.send(packet);
	}
}
