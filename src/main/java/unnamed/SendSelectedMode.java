package unnamed;

final class SendSelectedMode
implements Action {
    SendSelectedMode(ItemScreen itemScreen) {
    }

    public final void perform() {
        // The player's getName field is narrowed to int and sent with mode 2.
        Game.screen.handler.sendCommand((int)Game.screen.player.getName, (byte)2);
    }
}
