/*
 * Button action that calls returnToMain on the ItemScreen that created it.
 */
package unnamed;

final class ReturnToMain
implements Action {
    private ItemScreen owner;

    ReturnToMain(ItemScreen itemScreen) {
        this.owner = itemScreen;
    }

    public final void perform() {
        this.owner.returnToMain();
    }
}
