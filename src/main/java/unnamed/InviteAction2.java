package unnamed;

final class InviteAction2 implements Action {

    private final Object item;

    InviteAction2(ListScreen owner, Object val) {
        item = val;
    }

    public final void perform() {
        // Pairs the stored member name with the text typed into the input dialog.
        PacketSender.getInstance().sendStringPair(((Player) item).name, Game.inputBox.field.getText());
        Game.closeDialog();
    }
}
