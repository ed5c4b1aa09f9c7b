package unnamed;

/**
 * Uses one inventory slot picked from ItemScreen's list.
 */
final class UseSlotAction
implements Action {
    private ItemScreen owner;
    private final int slot;

    UseSlotAction(ItemScreen itemScreen, int n) {
        this.owner = itemScreen;
        this.slot = n;
    }

    public final void perform() {
        // slots 14 to 18 hold scarves
        if (Game.screen.player.wounded && this.slot >= 14 && this.slot <= 18) {
            Game.showMessage("Không thể đeo khăn khi đang phạm tội.");
            return;
        }
        // The counter check below runs after useSlot, so it sees the count that this use left.
        Game.screen.useSlot((byte)this.slot);
        // When a slot's counter drops to 0, its row at the selected slot is removed.
        if (Game.screen.player.counters[this.slot] == 0) {
            // Assumes the selected row belongs to this slot.
            this.owner.entries.removeElementAt(this.owner.selectedIndex);
        }
        // Putting on a scarf records the time and the slot, which UntieAction reads.
        if (this.slot >= 14 && this.slot <= 18) {
            Game.screen.player.scarfTime = System.currentTimeMillis();
            Game.screen.player.scarfSlot = (byte)this.slot;
        }
    }
}
