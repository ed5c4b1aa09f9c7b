package unnamed;

final class ManageGuildAction implements Action {

	private ListScreen owner;

	ManageGuildAction(ListScreen obj) {
		owner = obj;
	}

	public final void perform() {
		PacketSender instance = PacketSender.getInstance();
		short guildId = ((Guild) owner.items.elementAt(ListScreen.selectedIndex)).id;
		PacketSender instance2 = instance;
		System.out.println("requestQuanLyBang");
		// Builds packet -53 directly with the selected guild id as a short. A write failure is
		// only printed, and the packet is still sent.
		Packet packet = new Packet((byte) -53);
		try {
			packet.stream().writeShort(((int) guildId));
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}

		instance2.connection.send(packet);
	}
}
