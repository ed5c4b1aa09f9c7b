/*
 * Pairs a device font with a fixed colour to make six text styles, and draws, measures and
 * word-wraps text in one style. drawString sets that style's font and colour on the Graphics
 * before each draw. splitLines measures with the same font, so wrapped lines fit the width when
 * they are drawn in that style.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text styles drawn with the phone's fonts. drawString aligns 0 left, 1 right, 2 centre.
 * styles: 0 normal, 1 bold, 2 highlight, 3 small counts, 4 drained hp on the map, 5 dark text in fields.
 */
final class Fonts {
   /**
    * Static fields start in the order they are written, so this array must come before main,
    * boldFont and highlightFont. If it came after, they would read a null array. Reordering the
    * entries also changes what those three aliases point at.
    */
   public static final Fonts[] styles = {
      new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFFF),
      new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFFFFF),
      new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFE040),
      new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFF00),
      new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFF4040),
      new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x000000) };
   public static final Fonts main = styles[0];
   public static final Fonts boldFont = styles[1];
   public static final Fonts highlightFont = styles[2];

   private final Font font;
   private final int color;

   private Fonts(Font font, int color) {
      this.font = font;
      this.color = color;
   }

   public final int height() {
      return this.font.getHeight();
   }

   public final int stringWidth(String s) {
      return this.font.stringWidth(s);
   }

   public final void drawString(Graphics g, String s, int x, int y, int align) {
      g.setFont(this.font);
      g.setColor(this.color);
      // The anchor is always TOP. An align of 0 gives LEFT, 1 gives RIGHT, and any other value
      // centres.
      g.drawString(s, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
   }

   /** Breaks the text at '\n' and between words so that no line is wider than width. */
   public final String[] splitLines(String text, int width) {
      Vector out = new Vector();
      int start = 0;
      // The test is <= rather than <, so a text ending in '\n' gives a last empty line. For "a\n",
      // the first pass adds "a" and sets start to 2, which equals the length, so one more pass
      // adds "".
      while (start <= text.length()) {
         int nl = text.indexOf('\n', start);
         String para = text.substring(start, nl < 0 ? text.length() : nl);
         StringBuffer line = new StringBuffer();
         int i = 0;
         while (i < para.length()) {
            int sp = para.indexOf(' ', i);
            // The word keeps its trailing space, so i moves past the space. The last word of a
            // paragraph has no space and runs to the end.
            String word = para.substring(i, sp < 0 ? para.length() : sp + 1);
            // A break happens only when the line already has text, so a single word wider than
            // width stays whole on its own line. The word is trimmed so that its trailing space
            // does not count toward the width.
            if (line.length() > 0 && this.font.stringWidth(line.toString() + word.trim()) > width) {
               out.addElement(line.toString().trim());
               line.setLength(0);
            }
            line.append(word);
            i += word.length();
         }
         out.addElement(line.toString().trim());
         if (nl < 0) {
            break;
         }
         start = nl + 1;
      }
      String[] lines = new String[out.size()];
      out.copyInto(lines);
      return lines;
   }
}
