package unnamed;

import java.util.Vector;

final class ItemUseAction
implements Action {
    private final Vector items;
    private final int index;
    private final Object target;

    ItemUseAction(ItemScreen itemScreen, Vector vector, int n, Object object) {
        this.items = vector;
        this.index = n;
        this.target = object;
    }

    public final void perform() {
        // An Item at index sends target's uid with mode 0; otherwise target is cast to
        // StackItem and its id goes with mode 2.
        if (this.items.elementAt(this.index) instanceof Item) {
            Game.screen.sender.sendShortMode66(((Item)this.target).uid, 0, 0);
            return;
        }
        Game.screen.sender.sendShortMode66(((StackItem)this.target).id, 2, 0);
    }
}
