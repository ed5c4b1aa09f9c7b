/*
 * Button action that hands its owning ItemScreen to ItemScreen.closeMenu when performed.
 */
package unnamed;

final class CloseMenuAction
implements Action {
    private ItemScreen owner;

    CloseMenuAction(ItemScreen itemScreen) {
        this.owner = itemScreen;
    }

    public final void perform() {
        ItemScreen.closeMenu(this.owner);
    }
}
