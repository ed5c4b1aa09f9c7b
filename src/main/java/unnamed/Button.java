package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A labelled action: a soft key, a menu entry, or a cell in a grid (subclasses paint an icon).
 */
class Button {
   public final String label;
   public final Action action;

   Button(String label, Action action) {
      this.label = label;
      this.action = action;
   }

   /** Draws the label centred on x, y. */
   public void paint(Graphics g, int x, int y) {
      // y is moved up by half the font height, so the text's middle sits on y.
      Fonts.main.drawString(g, this.label, x, y - Fonts.main.height() / 2, 2);
   }
}
