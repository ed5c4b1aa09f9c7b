/*
 * Reads the input box text and, only when it is non-empty, shows a message and sends the text with
 * type 0.
 */
package unnamed;

final class SendChatAction implements Action {

	SendChatAction(OpenChatInputAction action) {
	}

	public final void perform() {
		String s = Game.inputBox.field.getText();
		if (!s.equals("")) {
			Game.showMessage("mysite.example");
			PacketSender.getInstance().sendChatOrDeleteMail(s, (byte) 0, 0);
		}
	}
}
