package unnamed;

final class SendSelectedMode
implements Action {
    SendSelectedMode(ItemScreen itemScreen) {
    }

    public final void perform() {
        // The player id is sent with mode 2.
        Game.screen.sender.sendSelectTarget(Game.screen.player.id, (byte)2);
    }
}
