package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A paged list from the server (guild members, friends, mail): items holds the objects, entries
 * the row texts at the same index. List types: 0 friends, 1 a guild's members, 2 guilds, 3 mail.
 */
public final class ListScreen extends Layout {
   // one selection and scroll range for every list
   public static int selectedIndex;
   public static int maxScroll;

   public Vector items = new Vector();
   public Vector entries = new Vector();
   public int page;
   private final int listType;
   private final String title;
   private Layout parentScreen;
   private int scroll;
   // this list's own cursor, given back when a child list (a guild's members) is closed
   private int row;
   private final Button selectKey = new Button("Chọn", new SelectMemberAction(this));
   // an empty list's left key gets the empty-list answer ("Danh sách trống")
   private final Button emptyKey = new Button("Chọn", new DeleteMemberPromptAction(this));

   public ListScreen(int listType, String title) {
      this.listType = listType;
      this.title = title;
      this.leftKey = this.selectKey;
      this.fireKey = new Button("Làm mới", new RefreshListAction(this));
      this.rightKey = new Button("Đóng", new ClearListAction(this));
   }

   /**
    * Opens the list over the screen shown now and asks for its first page.
    */
   public final void show() {
      // The covered screen is recorded before updateScreen makes this list current.
      this.parentScreen = Game.currentScreen;
      this.page = 0;
      // refresh also clears the rows and resets the cursor through setPage.
      this.refresh();
      this.updateScreen();
   }

   /**
    * A page from the server replaces the rows; addRow then adds each row.
    */
   final void setPage(int page) {
      this.page = page;
      this.items.removeAllElements();
      this.entries.removeAllElements();
      // The shared cursor and scroll restart at the top for each new page. row keeps its value,
      // and updateItems clamps it.
      selectedIndex = 0;
      this.scroll = 0;
      maxScroll = 0;
   }

   final void addRow(Object item, String entry) {
      this.items.addElement(item);
      this.entries.addElement(entry);
      // Recomputed for each row, so the range fits however many rows arrive.
      updateMaxScroll(this);
   }

   /** Row count times row height less the visible rows, floored at 0 so short lists don't scroll. */
   private static void updateMaxScroll(ListScreen screen) {
      // For example, 20 rows on a 200-pixel screen give a list height of 160 and 320 - (160 - 32)
      // = 192.
      maxScroll = screen.items.size() * getItemHeight(screen) - (getListHeight(screen) - 32);
      if (maxScroll < 0) {
         maxScroll = 0;
      }
   }

   static int getListType(ListScreen screen) {
      return screen.listType;
   }

   static Layout getParentScreen(ListScreen screen) {
      return screen.parentScreen;
   }

   static void setParentScreen(ListScreen screen, Layout parent) {
      screen.parentScreen = parent;
   }

   static int getListHeight(ListScreen screen) {
      return Game.screenHeight - 40;
   }

   static int getItemHeight(ListScreen screen) {
      return 16;
   }

   /**
    * After a member was taken out of items (and selectedIndex stepped back), drops its row too.
    */
   static void onMemberRemoved(ListScreen screen) {
      // The bounds check means an index past the end removes nothing.
      if (selectedIndex + 1 < screen.entries.size()) {
         screen.entries.removeElementAt(selectedIndex + 1);
      }
      // A removed first row leaves -1, which is reset to 0.
      if (selectedIndex < 0) {
         selectedIndex = 0;
      }
      updateMaxScroll(screen);
   }

   /**
    * The row's menu: a mail is shown and can be deleted; a guild member can be put out of the
    * guild; a friend can be deleted.
    */
   public final void selectItem(Object item) {
      Vector vector = new Vector();
      if (item instanceof Message) {
         Game.showMessage(((Message)item).text);
         vector.addElement(new Button("Xóa", new DeleteMailAction(this)));
         vector.addElement(new Button("Gửi tin", new OpenChatInputAction(this)));
      } else if (item instanceof Guild) {
         vector.addElement(new Button("Xem", new ManageGuildAction(this)));
      } else if (this.listType == 1) {
         vector.addElement(new Button("Mời khỏi bang", new KickConfirmAction(this)));
      } else {
         vector.addElement(new Button("Xóa", new DeleteMemberPromptAction(this)));
         vector.addElement(new Button("Mời vào bang", new InvitePromptAction(this)));
      }
      vector.addElement(new Button("Trang sau", new RequestPageAction(this)));
      Game.menu.show(vector, 0);
   }

   /**
    * Requests the current page again; a guild's member list is asked for by the guild's badge.
    */
   public final void refresh() {
      // Every type except a guild's members is requested by type and page.
      if (this.listType != 1) {
         Game.showLoading();
         PacketSender.getInstance().requestListPage(this.listType, this.page);
      } else if (this.items.size() > 0) {
         Game.showLoading();
         PacketSender.getInstance().sendBytePairAlt(((Player)this.items.elementAt(0)).badgeId, this.page);
      }
      // The rows are cleared after the request goes out; the reply refills them through addRow.
      this.setPage(this.page);
   }

   public final void updateScreen() {
      // Restores this list's own cursor into the shared static, which another list may have moved.
      selectedIndex = this.row;
      super.updateScreen();
   }

   public final void onKey() {
      // Chosen every frame before the base class polls the soft keys, so the left key matches
      // whether the list is empty.
      this.leftKey = this.items.isEmpty() ? this.emptyKey : this.selectKey;
      super.onKey();
   }

   public final void updateItems() {
      if (Game.isKeyDown(2) && selectedIndex > 0) {
         --selectedIndex;
      } else if (Game.isKeyDown(8) && selectedIndex < this.items.size() - 1) {
         ++selectedIndex;
      }
      // the cursor stays on a row while there are rows (a deleted first row leaves it at -1)
      selectedIndex = Math.max(0, Math.min(selectedIndex, this.items.size() - 1));
      this.row = selectedIndex;
      // The row is kept inside the visible band of listHeight - 32 pixels. For example, row 10 at
      // y 160 with 128 visible gives scroll 176 - 128 = 48.
      int rowY = selectedIndex * getItemHeight(this);
      if (rowY < this.scroll) {
         this.scroll = rowY;
      } else if (rowY + getItemHeight(this) > this.scroll + getListHeight(this) - 32) {
         this.scroll = rowY + getItemHeight(this) - (getListHeight(this) - 32);
      }
      // maxScroll is static and may come from another list, hence the clamp on both sides.
      if (this.scroll > maxScroll) {
         this.scroll = maxScroll;
      }
      if (this.scroll < 0) {
         this.scroll = 0;
      }
      super.updateItems();
   }

   public final void paintScreen(Graphics g) {
      Game.screen.paintScreen(g);
      int width = Game.screenWidth - 20;
      int height = getListHeight(this);
      g.translate(10, 20);
      GameData.drawPanel(g, 0, 0, width, height);
      Fonts.main.drawString(g, this.title, width / 2, 3, 2);
      // The clip leaves 3 pixels on each side and 20 on top for the title.
      g.setClip(3, 20, width - 6, height - 32);
      // Rows start 24 pixels below the panel top, moved up by scroll.
      g.translate(0, 24 - this.scroll);
      int itemHeight = getItemHeight(this);
      for (int i = 0; i < this.entries.size(); ++i) {
         if (i == selectedIndex) {
            GameData.drawCursor(g, 4, i * itemHeight, width - 8, itemHeight);
         }
         Fonts.main.drawString(g, (String)this.entries.elementAt(i), 8, i * itemHeight + 2, 0);
      }
      // Undoes (10, 20) and (0, 24 - scroll): y moves by -(20 + 24 - scroll) = scroll - 44.
      g.translate(-10, this.scroll - 44);
      // The clip is reset to the whole screen before the soft keys are drawn.
      g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
      super.paintScreen(g);
   }
}
