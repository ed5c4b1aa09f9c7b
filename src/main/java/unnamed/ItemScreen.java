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
   /**
    * Static, reset to 0 by open and subtracted from cell and tooltip x positions.
    */
   public static int scrollX;

   public int selectedIndex;
   public int columns = 6;
   public int cursorY;
   public boolean sellMode;
   // "Chọn thành viên" chosen: the grid lists the party members, for ItemUseAtIndex
   public boolean members;
   public Vector entries = new Vector();
   private final Vector selectionList = new Vector();
   private String tooltip;
   private int tooltipX;
   private int tooltipY;
   private final int originX = 10;
   private final int originY = 30;

   public ItemScreen() {
      this.leftKey = new Button("Chọn", new ItemMenuBuilder(this));
      this.rightKey = new Button("Đóng", new ReturnToMain(this));
   }

   /**
    * Opens the bag (shopId -1) or the shop shopId over the game screen; sell puts the bag in
    * sell mode. Left soft key: the item menu (the bag) or buy (the shop); fire: more choices.
    */
   public static ItemScreen open(int shopId, boolean sell) {
      // A new screen each time, so the selection and member mode start fresh. currentShopId and
      // scrollX are static and must be set here.
      ItemScreen screen = new ItemScreen();
      currentShopId = shopId;
      scrollX = 0;
      screen.sellMode = sell;
      // Only a shop replaces the left key with buy; the bag keeps the item menu from the
      // constructor.
      if (shopId >= 0) {
         screen.leftKey = new Button("Mua", new BuyAction(screen));
      }
      Vector more = new Vector();
      more.addElement(new Button("Chọn tất cả", new ToggleAll(screen)));
      more.addElement(new Button("Chọn bản thân", new SendSelectedMode(screen)));
      // The member choice is offered only when a party exists.
      if (Player.partyMembers.size() > 0) {
         more.addElement(new Button("Chọn thành viên", new ListMembersAction(screen, null, -1)));
      }
      more.addElement(new Button("Xoá danh sách", new ClearList(screen)));
      more.addElement(new Button("Lưu và trở về", new SaveAndReset(screen)));
      more.addElement(new Button("Đóng menu", new CloseMenuAction(screen)));
      screen.fireKey = new Button("Thêm", new ShowMenuAction(screen, more));
      // The entries and the first tooltip are ready before the screen becomes current.
      screen.loadEntries();
      screen.updateScreen();
      return screen;
   }

   /**
    * The grid in ItemMenuBuilder's order: counters above 0 from 1, consumables, materials, pets,
    * items; or the listed templates of the current shop; or the party members. The entry under
    * the cursor shows its tooltip.
    */
   public final void loadEntries() {
      // The grid and tooltip are cleared first. showSelected at the end sets the tooltip of the
      // cell under the cursor.
      this.entries.removeAllElements();
      this.tooltip = null;
      if (this.members) {
         for (int i = 0; i < Player.partyMembers.size(); ++i) {
            // Labels are 1-based; the action keeps the 0-based index to place its tooltip.
            this.entries.addElement(new Button(String.valueOf(i + 1), new ListMembersAction(this, (PartyMember)Player.partyMembers.elementAt(i), i)));
         }
      } else if (currentShopId >= 0) {
         for (int i = 0; i < GameData.itemTemplates.size(); ++i) {
            ItemTemplate t = (ItemTemplate)GameData.itemTemplates.elementAt(i);
            if (t.shopId == currentShopId && t.listed) {
               // entries.size() before addElement is the new entry's own index, which places its
               // tooltip.
               this.entries.addElement(new ShopItemButton(this, t.name, new ItemInfoTooltip(this, t, this.entries.size()), t));
            }
         }
      } else {
         int[] counters = Game.screen.player.counters;
         // Starts at 1, so counter 0 never gets a cell, and only counts above 0 are shown.
         for (int i = 1; i < counters.length; ++i) {
            if (counters[i] > 0) {
               int n = this.entries.size();
               // The tooltip point comes from the cell index n. For example, with 6 columns, n 8
               // gives x 2*18 = 36 and y 18.
               this.entries.addElement(new SlotButton(this, Inventory.slots[i].name, new SlotTooltipAction(this, Inventory.slots[i], n % this.columns * 18, n / this.columns * 18), i));
            }
         }
         for (int i = 0; i < Inventory.consumables.size(); ++i) {
            ItemStack stack = (ItemStack)Inventory.consumables.elementAt(i);
            ItemTemplate t = GameData.getItemTemplate(stack.templateId);
            // A stack whose template is not found gets a null action, so showSelected shows no
            // tooltip for it.
            this.entries.addElement(new ConsumableButton(this, "", t == null ? null : new ItemInfoTooltip(this, t, this.entries.size()), stack, t));
         }
         for (int i = 0; i < Inventory.materials.size(); ++i) {
            ItemStack stack = (ItemStack)Inventory.materials.elementAt(i);
            ItemTemplate t = GameData.getItemTemplate(stack.templateId);
            this.entries.addElement(new MaterialButton(this, "", t == null ? null : new ItemInfoTooltip(this, t, this.entries.size()), stack));
         }
         for (int i = 0; i < Player.pets.size(); ++i) {
            SpriteTile pet = (SpriteTile)Player.pets.elementAt(i);
            this.entries.addElement(new PetButton(this, pet.text, new PetTooltipAction(this, pet, this.entries.size()), pet));
         }
         for (int i = 0; i < Player.sessionItems.size(); ++i) {
            Item item = (Item)Player.sessionItems.elementAt(i);
            // The cast gives both branches of the conditional the type Action.
            this.entries.addElement(new ItemButton(this, "", this.sellMode ? (Action)new SellTooltipAction(this, item, this.entries.size()) : new ItemTooltipAction(this, item), item));
         }
      }
      // The cursor is clamped into the new list before its tooltip is shown. With no entries it
      // ends at 0 and showSelected does nothing.
      this.refreshSelection();
      this.showSelected();
   }

   /** Runs the action of the entry under the cursor, which shows its tooltip. */
   private void showSelected() {
      // Guards the empty grid, where refreshSelection leaves the index at 0.
      if (this.selectedIndex < this.entries.size()) {
         Button entry = (Button)this.entries.elementAt(this.selectedIndex);
         if (entry.action != null) {
            entry.action.perform();
         }
      }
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
   public static Button createDropButton(ItemScreen screen, ItemStack stack, int kind, Vector list) {
      // The list argument is not used.
      return new Button("Bỏ ra đất", new DiscardConfirm(screen, stack, kind));
   }

   /**
    * The menu of a counter slot: use it, and take off a worn scarf.
    */
   public static void openSlotMenu(ItemScreen screen, int slot) {
      Vector vector = new Vector();
      vector.addElement(new Button("Sử dụng", new UseSlotAction(screen, slot)));
      vector.addElement(new Button("Cất vào kho", new ItemUseAction(screen, screen.entries, screen.selectedIndex, Inventory.slots[slot])));
      vector.addElement(new Button("Lấy từ kho", new QuantityPrompt(screen, slot)));
      // Scarf removal is offered only for slots 14 to 18, and only for the slot the player wears.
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
      // Clamped high first, then low, so an empty list ends at 0 rather than -1.
      if (this.selectedIndex >= this.entries.size()) {
         this.selectedIndex = this.entries.size() - 1;
      }
      if (this.selectedIndex < 0) {
         this.selectedIndex = 0;
      }
      // For example, index 13 with 6 columns is row 2, so cursorY is 36.
      this.cursorY = this.selectedIndex / this.columns * 18;
   }

   /**
    * Equips or uses an item from the bag.
    */
   public final void useItem(Item item) {
      Game.screen.sender.sendShortMode66(item.uid, 0, 0);
      Game.closeMenus();
   }

   public final void returnToMain() {
      this.tooltip = null;
      currentShopId = -1;
      Game.screen.refresh();
   }

   public final void updateItems() {
      // The arrows move with no bounds check and refreshSelection clamps afterwards. Left on the
      // first cell stays there, and Down past the end lands on the last cell.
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
         // The old tooltip is cleared before the new entry's action sets its own. An entry with no
         // action leaves none.
         this.tooltip = null;
         this.showSelected();
      }
      super.updateItems();
   }

   public final void paintScreen(Graphics g) {
      Game.screen.paintScreen(g);
      // The cells plus a 3-pixel border on each side: 6 columns give 114.
      int width = this.columns * 18 + 6;
      int height = Game.screenHeight - this.originY - 30;
      g.translate(this.originX, this.originY);
      GameData.drawPanel(g, 0, 0, width, height);
      // Cells start 3 pixels inside the panel, shifted left by scrollX.
      g.translate(3 - scrollX, 3);
      for (int i = 0; i < this.entries.size(); ++i) {
         ((Button)this.entries.elementAt(i)).paint(g, i % this.columns * 18 + 9, i / this.columns * 18 + 9);
      }
      if (this.entries.size() > 0) {
         // Uses cursorY rather than recomputing it, so it is current only after refreshSelection.
         GameData.drawCursor(g, this.selectedIndex % this.columns * 18, this.cursorY, 18, 18);
      }
      if (this.tooltip != null) {
         // Text starts 20 pixels below the cell top, one line per '\n', 13 pixels apart.
         int y = this.tooltipY + 20;
         int start = 0;
         int end;
         while ((end = this.tooltip.indexOf('\n', start)) >= 0) {
            Fonts.main.drawString(g, plain(this.tooltip.substring(start, end)), this.tooltipX, y, 0);
            y += 13;
            start = end + 1;
         }
         Fonts.main.drawString(g, plain(this.tooltip.substring(start)), this.tooltipX, y, 0);
      }
      // Undoes both translates so the soft keys are drawn in screen coordinates: x by -(originX +
      // 3 - scrollX), y by -(originY + 3).
      g.translate(scrollX - 3 - this.originX, -3 - this.originY);
      super.paintScreen(g);
   }

   /** A tooltip line without its font marker: "`n" and "!n" (two characters) or "~". */
   private static String plain(String line) {
      // For example, "`3Sword" becomes "Sword" and "~note" becomes "note". A one-character "!"
      // line is kept as it is.
      if (line.length() >= 2 && (line.charAt(0) == '`' || line.charAt(0) == '!')) {
         return line.substring(2);
      }
      return line.startsWith("~") ? line.substring(1) : line;
   }
}
