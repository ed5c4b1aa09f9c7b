/*
 * Removes the scarf only once 180000 ms, which is three minutes, have passed since scarfTime;
 * before that it just shows a message.
 */
package unnamed;

final class UntieAction
implements Action {
    UntieAction(ItemScreen itemScreen) {
    }

    public final void perform() {
        if (System.currentTimeMillis() - Game.screen.player.scarfTime < 180000L) {
            Game.showMessage("Sau 3 phút tính từ thời điểm đeo khăn mới được tháo khăn.");
            return;
        }
        // The slot is used first and only then reset to 0.
        Game.screen.useSlot(Game.screen.player.scarfSlot);
        Game.screen.player.scarfSlot = 0;
    }
}
