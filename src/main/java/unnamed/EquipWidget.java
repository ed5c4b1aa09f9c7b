package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The equipment view's panel (MenuScreen): the player drawn in his equipment, then its rating
 * and the weapon's durability.
 */
final class EquipWidget extends Widget {
   private final Player player;
   private final int width;

   EquipWidget(Player player, int width) {
      this.player = player;
      this.width = width;
   }

   public final void paint(Graphics g) {
      // The figure is centred on half the widget width at y 30; the text line is at y 95.
      this.player.paintPreview(g, (short)(this.width / 2), (short)30);
      Fonts.main.drawString(g, "Trang bị " + this.player.getEquipmentRating(2) + ", độ bền " + this.player.getWeaponDurability(), this.width / 2, 95, 2);
   }
}
