/*
 * Asks the server to mount a pet by its value, and refuses with a message while the player's
 * weaponKind is zero or more.
 */
package unnamed;

final class MountAction
implements Action {
    private final SpriteTile pet;

    MountAction(ItemMenuBuilder itemMenuBuilder, SpriteTile spriteTile) {
        this.pet = spriteTile;
    }

    public final void perform() {
        if (Game.screen.player.weaponKind >= 0) {
            Game.showMessage("Không thể cưỡi.");
            return;
        }
        PacketSender.getInstance().sendMountPet(this.pet.value);
    }
}
