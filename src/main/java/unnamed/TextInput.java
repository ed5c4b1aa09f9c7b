package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field. Only the selected field types: digits, and the letters a PC keyboard
 * sends; type 3 takes digits only, type 1 shows stars. Backspace (-8 or 8) deletes.
 */
final class TextInput {
   public int x;
   public int y;
   public int width;
   public int maxLength;
   public int type;
   public boolean selected;
   // the field's place on its screen (MenuScreen.cursor, LoginScreen.focusIndex)
   public int target;
   private final StringBuffer text = new StringBuffer();
   private int blink;

   TextInput(int x, int y, int width, int maxLength, int type) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.maxLength = maxLength;
      this.type = type;
   }

   public final String getText() {
      return this.text.toString();
   }

   public final void update() {
      this.blink++;
   }

   /** Returns whether the key was typed into (or deleted from) this field. */
   public final boolean onKey(int key) {
      if (!this.selected) {
         return false;
      }
      // Both -8 and 8 delete; backspace on an empty field still counts as handled.
      if (key == -8 || key == 8) {
         if (this.text.length() > 0) {
            this.text.setLength(this.text.length() - 1);
         }
         return true;
      }
      // Digits always pass, even in a star field. Other keys need a printable ASCII code (32 to
      // 126) other than '*' (42) and '#' (35), and type 3 takes none of them.
      boolean digit = key >= 48 && key <= 57;
      if (!digit && (this.type == 3 || key < 32 || key > 126 || key == 42 || key == 35)) {
         return false;
      }
      // A full field still reports the key as handled but leaves the text as it is.
      if (this.text.length() < this.maxLength) {
         this.text.append((char)key);
      }
      return true;
   }

   public final void paint(Graphics g) {
      // Four pixels taller than the font, which leaves room for the 2-pixel text inset at y + 2.
      int h = Fonts.main.height() + 4;
      g.setColor(0xFFFFFF);
      g.fillRect(this.x, this.y, this.width, h);
      g.setColor(this.selected ? 0xFF8000 : 0x808080);
      g.drawRect(this.x, this.y, this.width, h);
      String s = this.getText();
      if (this.type == 1) {
         StringBuffer stars = new StringBuffer();
         for (int i = 0; i < s.length(); i++) {
            stars.append('*');
         }
         s = stars.toString();
      }
      // The caret shows for four updates, then hides for four.
      if (this.selected && this.blink / 4 % 2 == 0) {
         s = s + "|";
      }
      Fonts.styles[5].drawString(g, s, this.x + 3, this.y + 2, 0);
   }
}
