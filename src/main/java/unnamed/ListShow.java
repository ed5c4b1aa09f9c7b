package unnamed;

import java.util.Vector;

final class ListShow
implements Action {
    private final Vector list;

    ListShow(ItemScreen itemScreen, Vector vector) {
        this.list = vector;
    }

    /**
     * Shows the vector given at construction, in menu mode 0.
     */
    public final void perform() {
        Game.menu.show(this.list, 0);
    }
}
