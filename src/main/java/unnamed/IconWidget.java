/*
 * A widget that wraps a TextInput: updates and key presses go straight to the field, and painting
 * draws the icon before the field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class IconWidget extends Widget {
   private final TextInput field;
   private final Image icon;
   private final int width;

   IconWidget(GameScreen screen, TextInput field, Image icon, int width) {
      this.field = field;
      this.icon = icon;
      this.width = width;
   }

   public final void update() {
      this.field.update();
   }

   public final void paint(Graphics g) {
      // Anchor 17 is HCENTER | TOP, so the icon is centred on width / 2 with its top at y 30.
      g.drawImage(this.icon, this.width / 2, 30, 17);
      this.field.paint(g);
   }

   public final boolean onKey(int key) {
      return this.field.onKey(key);
   }
}
