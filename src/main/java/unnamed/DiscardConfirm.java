package unnamed;

final class DiscardConfirm
implements Action {
    private final Badge entry;
    private final int index;

    DiscardConfirm(ItemScreen itemScreen, Badge badge, int n) {
        this.entry = badge;
        this.index = n;
    }

    /**
     * Asks first; only DiscardExecute sends the packet.
     */
    public final void perform() {
        Game.showConfirm("Bạn có muốn bỏ hết vật phẩm này không ?", new DiscardExecute(this, this.entry, this.index));
    }
}
