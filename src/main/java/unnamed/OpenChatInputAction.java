/*
 * Opens the shared input box with SendChatAction as its submit action and makes it the active
 * dialog.
 */
package unnamed;

final class OpenChatInputAction implements Action {

	OpenChatInputAction(ListScreen obj) {
	}

	public final void perform() {
		Game.inputBox.open("Nội dung", new SendChatAction(this), 0, 100, false);
		Game.activeDialog = Game.inputBox;
	}
}
