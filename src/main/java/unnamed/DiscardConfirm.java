/*
 * First step of discarding a whole stack: it asks for confirmation and, on yes, passes the same
 * stack and kind to DiscardExecute.
 */
package unnamed;

final class DiscardConfirm
implements Action {
    private final ItemStack entry;
    private final int kind;

    DiscardConfirm(ItemScreen itemScreen, ItemStack stack, int n) {
        this.entry = stack;
        this.kind = n;
    }

    public final void perform() {
        Game.showConfirm("Bạn có muốn bỏ hết vật phẩm này không ?", new DiscardExecute(this, this.entry, this.kind));
    }
}
