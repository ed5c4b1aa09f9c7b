/*
 * Shows a message when the owner's entries are empty; otherwise asks for confirmation and runs
 * DeleteMemberAction on yes.
 */
package unnamed;

final class DeleteMemberPromptAction implements Action {

	final ListScreen owner;

	DeleteMemberPromptAction(ListScreen obj) {
		owner = obj;
	}

	public final void perform() {
		if (owner.entries.size() == 0) {
			Game.showMessage("Danh sách trống");
		} else {
			Game.showConfirm("Bạn có muốn xóa người này không ?", new DeleteMemberAction(this));
		}
	}
}
