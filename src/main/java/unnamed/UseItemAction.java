/*
 * Use button for a consumable stack in ItemMenuBuilder; performing it sends one packet and changes
 * nothing locally.
 */
package unnamed;

final class UseItemAction
implements Action {
    private final ItemStack entry;

    UseItemAction(ItemMenuBuilder itemMenuBuilder, ItemStack stack) {
        this.entry = stack;
    }

    /**
     * Sends the entry's uid.
     */
    public final void perform() {
        PacketSender.getInstance().sendUseStack(this.entry.uid);
    }
}
