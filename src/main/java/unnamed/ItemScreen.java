package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The bag and shop grid: entries are Buttons painted in 18-pixel cells, columns per row. Moving
 * the cursor runs the entry's action, which shows its tooltip; the select key opens the menu.
 */
public final class ItemScreen extends Layout {
   // the shop whose templates are listed; -1 = the bag
   public static int currentShopId = -1;
   public static int scrollX;

   public int selectedIndex;
   public int columns = 6;
   public int cursorY;
   public boolean sellMode;
   public Vector entries = new Vector();
   private final Vector selectionList = new Vector();
   private String tooltip;
   private int tooltipX;
   private int tooltipY;
   private final int originX = 10;
   private final int originY = 30;

   public ItemScreen() {
      this.leftKey = new Button("Chọn", new ItemMenuBuilder(this));
      this.middleKey = new Button("Đóng", new ReturnToMain(this));
   }

   public static void showTooltip(ItemScreen screen, String text, int x, int y) {
      screen.tooltip = text;
      screen.tooltipX = x;
      screen.tooltipY = y;
   }

   public static void showItemTooltip(ItemScreen screen, Item item, boolean sellMode, int x, int y) {
      showTooltip(screen, item.getInfo(sellMode), x, y);
   }

   /**
    * "Bỏ ra đất" for a stack; kind 1 marks a consumable, 0 a material.
    */
   public static Button createDropButton(ItemScreen screen, Badge badge, int kind, Vector list) {
      return new Button("Bỏ ra đất", new DiscardConfirm(screen, badge, kind));
   }

   /**
    * The menu of a counter slot: use it, and take off a worn scarf.
    */
   public static void openSlotMenu(ItemScreen screen, int slot) {
      Vector vector = new Vector();
      vector.addElement(new Button("Sử dụng", new SealAction(screen, slot)));
      if (slot >= 14 && slot <= 18 && Game.screen.player.scarfSlot == slot) {
         vector.addElement(new Button("Tháo khăn", new UntieAction(screen)));
      }
      Game.menu.show(vector, 2);
   }

   public static String getSlotText(ItemScreen screen, int slot) {
      return Inventory.slots[slot].name;
   }

   public static int getSlotCount(int slot) {
      return Game.screen.player.counters[slot];
   }

   public static Vector getSelectionList(ItemScreen screen) {
      return screen.selectionList;
   }

   public static void closeMenu(ItemScreen screen) {
      screen.tooltip = null;
      Game.closeMenus();
   }

   /**
    * Keeps the cursor inside the grid and puts cursorY on its row.
    */
   public final void refreshSelection() {
      if (this.selectedIndex >= this.entries.size()) {
         this.selectedIndex = this.entries.size() - 1;
      }
      if (this.selectedIndex < 0) {
         this.selectedIndex = 0;
      }
      this.cursorY = this.selectedIndex / this.columns * 18;
   }

   /**
    * Equips or uses an item from the bag.
    */
   public final void useItem(Item item) {
      Game.screen.host.sendShortMode66(item.weight, 0, 0);
      Game.closeMenus();
   }

   public final void returnToMain() {
      this.tooltip = null;
      currentShopId = -1;
      Game.screen.refresh();
   }

   public final void updateItems() {
      int before = this.selectedIndex;
      if (Game.isKeyDown(4)) {
         --this.selectedIndex;
      } else if (Game.isKeyDown(6)) {
         ++this.selectedIndex;
      } else if (Game.isKeyDown(2)) {
         this.selectedIndex -= this.columns;
      } else if (Game.isKeyDown(8)) {
         this.selectedIndex += this.columns;
      }
      if (before != this.selectedIndex) {
         this.refreshSelection();
         this.tooltip = null;
         if (this.selectedIndex < this.entries.size()) {
            Button entry = (Button)this.entries.elementAt(this.selectedIndex);
            if (entry.action != null) {
               entry.action.perform();
            }
         }
      }
      super.updateItems();
   }

   public final void paintScreen(Graphics g) {
      Game.screen.paintScreen(g);
      int width = this.columns * 18 + 6;
      int height = Game.screenHeight - this.originY - 30;
      g.translate(this.originX, this.originY);
      GameData.drawPanel(g, 0, 0, width, height);
      g.translate(3 - scrollX, 3);
      for (int i = 0; i < this.entries.size(); ++i) {
         ((Button)this.entries.elementAt(i)).paint(g, i % this.columns * 18 + 9, i / this.columns * 18 + 9);
      }
      if (this.entries.size() > 0) {
         GameData.drawCursor(g, this.selectedIndex % this.columns * 18, this.cursorY, 18, 18);
      }
      if (this.tooltip != null) {
         int y = this.tooltipY + 20;
         int start = 0;
         int end;
         while ((end = this.tooltip.indexOf('\n', start)) >= 0) {
            Fonts.main.drawString(g, this.tooltip.substring(start, end), this.tooltipX, y, 0);
            y += 13;
            start = end + 1;
         }
         Fonts.main.drawString(g, this.tooltip.substring(start), this.tooltipX, y, 0);
      }
      g.translate(scrollX - 3 - this.originX, -3 - this.originY);
      super.paintScreen(g);
   }
}
