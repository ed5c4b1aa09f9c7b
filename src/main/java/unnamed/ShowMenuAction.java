/*
 * Opens the given list of Buttons as the popup menu above the left soft key (mode 0).
 */
package unnamed;

import java.util.Vector;

final class ShowMenuAction
implements Action {
    private final Vector list;

    ShowMenuAction(ItemScreen itemScreen, Vector vector) {
        this.list = vector;
    }

    public final void perform() {
        Game.menu.show(this.list, 0);
    }
}
