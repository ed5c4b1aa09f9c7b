package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The popup: a list of Buttons (Game.menu), a message or confirm box (Game.dialog), or a text
 * input box (Game.inputBox). The fire key and the left soft key pick, the right soft key closes.
 */
final class Popup extends Layout {
   /**
    * Button entries; null for the message and text box forms. selectedIndex indexes this vector.
    */
   public Vector items;
   public int selectedIndex;
   public int mode;
   public TextInput field;
   private String[] lines;

   /** mode 0 opens above the left soft key, other modes in the middle of the screen. */
   public final void show(Vector items, int mode) {
      this.items = items;
      this.mode = mode;
      this.selectedIndex = 0;
      this.lines = null;
      this.field = null;
      this.leftKey = new Button("Chọn", new ConfirmSelectionAction(this));
      // The fire key shares the left key's action, so fire and the left soft key both pick the
      // selected entry.
      this.fireKey = new Button("", this.leftKey.action);
      this.rightKey = new Button("Đóng", new DismissAction(this));
      open();
   }

   /** A message with up to three soft keys: left, middle (fire) and right. */
   public final void show(String text, Button left, Button middle, Button right) {
      this.items = null;
      this.mode = 2;
      this.field = null;
      this.lines = Fonts.main.splitLines(text, Game.screenWidth - 30);
      this.leftKey = left;
      this.fireKey = middle;
      this.rightKey = right;
      open();
   }

   /** A text box; OK runs the action, which reads field.getText(). type 3 takes digits only. */
   public final void open(String title, Action action, int type, int maxLength, boolean flag) {
      this.items = null;
      this.mode = 2;
      this.lines = new String[] { title };
      this.field = new TextInput(15, 0, Game.screenWidth - 50, maxLength, type);
      this.field.selected = true;
      this.leftKey = new Button("OK", action);
      this.fireKey = null;
      this.rightKey = new Button("Đóng", new DismissAction(this));
      open();
   }

   private void open() {
      this.visible = true;
      // The menu is never recorded as Game.activeDialog, so showing it leaves the active dialog as
      // it was.
      if (this != Game.menu) {
         Game.activeDialog = this;
      }
   }

   public final void onKey() {
      if (this.items != null && this.items.size() > 0) {
         if (Game.isKeyDown(2)) {
            // Adding size before subtracting keeps the index from going negative: at 0 with 5
            // items, up gives (0 + 5 - 1) % 5 = 4.
            this.selectedIndex = (this.selectedIndex + this.items.size() - 1) % this.items.size();
         } else if (Game.isKeyDown(8)) {
            this.selectedIndex = (this.selectedIndex + 1) % this.items.size();
         }
      }
      super.onKey();
   }

   public final boolean onKey(int keyCode) {
      // Only a text box takes raw key codes; with no field, this returns false.
      return this.field != null && this.field.onKey(keyCode);
   }

   public final void updateItems() {
      if (this.field != null) {
         this.field.update();
      }
   }

   public final void paintScreen(Graphics g) {
      int row = Fonts.main.height() + 4;
      // Rows used by the text lines, plus two for the input field.
      int other = (this.lines != null ? this.lines.length : 0) + (this.field != null ? 2 : 0);
      // a list taller than the screen shows the rows up to the selected one
      int shown = this.items == null ? 0
            : Math.min(this.items.size(), (Game.screenHeight - Layout.softKeyHeight - 10) / row - other);
      // Keeps the selected row as the last one shown: 12 items, 8 rows and selection 10 give first
      // 3, showing rows 3 to 10.
      int first = Math.max(0, this.selectedIndex - shown + 1);
      int rows = other + shown;
      int w = Game.screenWidth - 20;
      int h = rows * row + 10;
      int x = 10;
      // Mode 0 sits just above the soft key bar; other modes are centred vertically.
      int y = this.mode == 0 ? Game.screenHeight - Layout.softKeyHeight - h : (Game.screenHeight - h) / 2;
      if (this.mode == 0) {
         w = w * 2 / 3;
      }
      // Resets to the screen origin and a full clip, so the box lands in screen coordinates
      // whatever the caller left set.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
      g.translate(x, y);
      g.setColor(0x202840);
      g.fillRect(0, 0, w, h);
      g.setColor(0xC0C0C0);
      g.drawRect(0, 0, w - 1, h - 1);
      int ty = 5;
      for (int i = 0; this.lines != null && i < this.lines.length; i++, ty += row) {
         Fonts.main.drawString(g, this.lines[i], w / 2, ty + 2, 2);
      }
      if (this.field != null) {
         // The field takes the row after the text lines and uses two rows.
         this.field.y = ty;
         this.field.paint(g);
         ty += row * 2;
      }
      for (int i = first; i < first + shown; i++, ty += row) {
         if (i == this.selectedIndex) {
            g.setColor(0x5060A0);
            g.fillRect(2, ty, w - 4, row);
         }
         Fonts.main.drawString(g, ((Button)this.items.elementAt(i)).label, 8, ty + 2, 0);
      }
      super.paintScreen(g);
   }
}
