/*
 * OK action of the guild invite box: it sends the friend's name with the typed text, then closes
 * the dialog.
 */
package unnamed;

final class SendGuildInviteAction implements Action {

    private final Object friend;

    SendGuildInviteAction(ListScreen owner, Object friend) {
        this.friend = friend;
    }

    public final void perform() {
        // friend must be a Player, otherwise the cast throws.
        PacketSender.getInstance().sendGuildInvite(((Player) friend).name, Game.inputBox.field.getText());
        Game.closeDialog();
    }
}
