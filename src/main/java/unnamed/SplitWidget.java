/*
 * A two-field form widget: key 2 or 8 toggles which TextInput is selected and points MenuScreen's
 * cursor at that field's target, both fields update each frame and see every key, and painting
 * draws two labels before the fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SplitWidget extends Widget {
   private final TextInput left;
   private final TextInput right;

   SplitWidget(GameScreen screen, TextInput left, TextInput right) {
      this.left = left;
      this.right = right;
   }

   public final void update() {
      // Switch focus between the two fields
      if (Game.isKeyDown(2) || Game.isKeyDown(8)) {
         // Any state other than left selected, including neither field selected, selects left.
         if (this.left.selected) {
            this.left.selected = false;
            this.right.selected = true;
            MenuScreen.getInstance().cursor = this.right.target;
         } else {
            this.left.selected = true;
            this.right.selected = false;
            MenuScreen.getInstance().cursor = this.left.target;
         }
      }

      this.left.update();
      this.right.update();
   }

   public final boolean onKey(int key) {
      // The non-short-circuit | makes sure both fields always see the key, even when left handles
      // it.
      return this.left.onKey(key) | this.right.onKey(key);
   }

   public final void paint(Graphics g) {
      Fonts.main.drawString(g, "Seri", 10, 26, 0);
      Fonts.main.drawString(g, "Mã thẻ", 10, 61, 0);
      this.left.paint(g);
      // The right field is drawn under a 140x100 clip from the origin, which stays set after paint
      // returns.
      g.setClip(0, 0, 140, 100);
      this.right.paint(g);
   }
}
