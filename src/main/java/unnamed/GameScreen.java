package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The in-game screen (Game.screen): the map, the players, the monsters, effects and projectiles,
 * with the HUD on top. Requests go out through sender, the PacketSender.
 */
public final class GameScreen extends Layout {
   // 1 = tutorial started, 2 = map allocated
   public static int gameState;
   // [column][row] tile types of the current map
   public static byte[][] tileMap;
   public static String mapName = "";
   public static short lastTargetId = -1;
   // padding byte written after each quick slot in "nqshQuickSlot"
   public static byte slotPad;

   public final PacketSender sender = PacketSender.getInstance();
   public Player player;
   public MapObject target;
   public final PartyState party = new PartyState();
   // other players (Player) and monsters (Fighter) on the map
   public final Vector players = new Vector();
   public final Vector monsters = new Vector();
   // ProjectileEffect / HitNumberEffect, driven until done
   public final Vector projectiles = new Vector();
   public boolean effectActive;
   // 2 hides the names above the players
   public int mode;
   public byte[] pendingMap;
   public short mapIdA = -1;
   public short mapIdB = -1;
   public short mapId = -1;
   public int cameraX;
   public int cameraY;

   // floating texts, in parallel arrays
   private static final int MAX_TEXTS = 20;
   private final String[] textValue = new String[MAX_TEXTS];
   private final int[] textX = new int[MAX_TEXTS];
   private final int[] textY = new int[MAX_TEXTS];
   private final int[] textDx = new int[MAX_TEXTS];
   private final int[] textDy = new int[MAX_TEXTS];
   private final int[] textStyle = new int[MAX_TEXTS];
   private final int[] textLife = new int[MAX_TEXTS];

   // hit marks, in parallel arrays
   private static final int MAX_MARKS = 10;
   private final int[] markX = new int[MAX_MARKS];
   private final int[] markY = new int[MAX_MARKS];
   private final int[] markLife = new int[MAX_MARKS];

   // the map tiles, 16 x 16 each, stacked vertically by tile type
   private static Image tileSheet;
   private static int tileTypes;

   public GameScreen() {
      this.leftKey = new Button("Menu", new GameMenuAction(this));
   }

   /**
    * The game menu (left soft key), built each time it opens.
    */
   public final void showMenu() {
      Vector items = new Vector();
      Vector lists = new Vector();
      lists.addElement(new Button("Bạn bè", new OpenListAction(0, "Bạn bè")));
      lists.addElement(new Button("Bang hội", new OpenListAction(2, "Bang hội")));
      lists.addElement(new Button("Hộp thư", new OpenListAction(3, "Hộp thư")));
      lists.addElement(new Button("Chat", new OpenChatInputAction(null)));
      items.addElement(new Button("Giao lưu", new ShowMenuAction(null, lists)));
      items.addElement(new Button("Nhân vật", new ShowMenuAction(null, this.characterMenu())));
      // Besides adding the entry, this records the invite target in party.targetId as the menu
      // opens.
      this.addInvite(items);
      items.addElement(new Button("Hành trang", new ShowItemsAction(this, -1, false)));
      items.addElement(new Button("Cửa hàng", new ShowItemsAction(this, 0, false)));
      items.addElement(new Button("Bán vật phẩm", new ShowItemsAction(this, -1, true)));
      Vector map = new Vector();
      map.addElement(new Button("Tải lại bản đồ", new ReloadMapAction(this)));
      map.addElement(new Button("Hướng dẫn tân thủ", new StartTutorialAction(this)));
      map.addElement(new Button("Báo vị trí", new MoveToTileAction(this)));
      map.addElement(new Button("Kiểm tra kết nối", new PingAction(this)));
      map.addElement(new Button("Làm mới", new RefreshAction(this)));
      items.addElement(new Button("Bản đồ", new ShowMenuAction(null, map)));
      items.addElement(new Button("Hướng dẫn", new ShowHelpAction(this)));
      items.addElement(new Button("Âm thanh", new MusicAction(this)));
      items.addElement(new Button("Nạp tiền", new TopUpAction(this)));
      items.addElement(new Button("Đăng xuất", new ResetAllAction(this)));
      items.addElement(new Button("Thoát", new ExitScreen()));
      Game.menu.show(items, 0);
   }

   /**
    * The session is over: the login screen comes back with the reason, and its OK drops the
    * connection and the server list (ResetListsAction when the server ended it, else
    * ClearAndResetAction).
    */
   public static void endSession(String reason, boolean byServer) {
      Game.resetView();
      Game.dialog.show(reason, null, new Button("OK", byServer ? (Action)new ResetListsAction(null) : new ClearAndResetAction(null)), null);
   }

   /**
    * The same offset on either side of zero: a value from -24 to 24 becomes 0 to 24.
    */
   public static int randomOffset(int value) {
      return MathUtil.abs(value);
   }

   /**
    * Uses a quick slot: a skill slot (state 1) attacks with the skill (attack checks its cooldown), a counter
    * slot (state 2) uses one of that consumable. A new use within delay ms of the last is ignored.
    */
   public static void useQuickSlot(Player player, Cooldown slot, int delay) {
      if (player == null || slot == null || slot.state == -1) {
         return;
      }
      // One timestamp serves all slots, so using any slot starts the delay for every other. The
      // stamp is set even when the use then does nothing, such as an empty counter slot.
      long now = System.currentTimeMillis();
      if (now - player.lastActionTime < delay) {
         return;
      }
      player.lastActionTime = now;
      if (slot.state == 2) {
         Game.screen.useSlot(slot.getCounterType());
         return;
      }
      Game.screen.attack(slot.getSkillId());
   }

   /**
    * Sends a raw payload under the given opcode, bypassing the PacketSender methods.
    */
   public static void sendRaw(int type, boolean flush, byte[] data) {
      Packet packet = new Packet((byte)type);
      try {
         packet.stream().write(data);
         if (flush) {
            packet.stream().flush();
         }
         NetworkManager.getInstance().send(packet);
      } catch (Exception e) {
      }
      // Reached whether or not the write or the send threw, so the packet is cleaned up either
      // way; the exception itself is swallowed.
      packet.cleanup();
   }

   /**
    * The top-up dialog: kind 0 pays with a card for lượng, kind 1 for xu. label names the card
    * provider, sent with the card code and serial.
    */
   public static void openDialog(GameScreen screen, int kind, String label, String title) {
      TextInput serialField = new TextInput(10, 40, Game.screenWidth - 40, 20, 0);
      TextInput cardField = new TextInput(10, 75, Game.screenWidth - 40, 20, 0);
      serialField.selected = true;
      MenuScreen menu = MenuScreen.getInstance();
      menu.init(10, 20, Game.screenWidth - 20, 120, title,
         new Button("Nạp", new SubmitCardAction(screen, kind, label, cardField, serialField)));
      // Only kind 1 moves the card field up to y 60, gives it the focus and shows it alone. Kind 0
      // shows both fields, serial first and focused.
      if (kind == 1) {
         // the xu card: its code only, under the card's icon
         cardField.y = 60;
         cardField.selected = true;
         menu.menuItems = new IconWidget(screen, cardField, Assets.getImage("card"), Game.screenWidth - 20);
      } else {
         menu.menuItems = new SplitWidget(screen, serialField, cardField);
      }
      menu.updateScreen();
   }

   /**
    * Puts the camera on the player and makes the map current after a map load.
    */
   public static void enterMap(GameScreen screen) {
      // gameState reaches 2 only once a map exists; the camera and the screen update either way.
      if (tileMap != null) {
         gameState = 2;
      }
      screen.moveCamera();
      screen.updateScreen();
   }

   /**
    * Makes map id current: tileMap [column][row] from MapConfig.tiles, which holds them row by row.
    */
   public final void loadMap(short id) {
      this.mapId = id;
      // Reallocated only when the size changes. The length > 0 test keeps a zero-width map from
      // reading tileMap[0].
      if (tileMap == null || tileMap.length != MapConfig.width || tileMap.length > 0 && tileMap[0].length != MapConfig.height) {
         tileMap = new byte[MapConfig.width][MapConfig.height];
      }
      for (int c = 0; c < MapConfig.width; ++c) {
         for (int r = 0; r < MapConfig.height; ++r) {
            // Row-major source index: width 20, column 3, row 2 gives 2 * 20 + 3 = 43. Cells past
            // the end of MapConfig.tiles become 0.
            int i = r * MapConfig.width + c;
            tileMap[c][r] = i < MapConfig.tiles.length ? MapConfig.tiles[i] : 0;
         }
      }
   }

   public final void afterLoad() {
      // Back to -1, the value these fields start with.
      this.mapIdA = -1;
      this.mapIdB = -1;
   }

   public final void enterAccount(String account) {
      Game.closeMenus();
      this.updateScreen();
   }

   /**
    * Answers a server-sent choice: its id, then the last and the second-to-last data byte.
    */
   public final void handleAction(int id, byte last, byte previous) {
      this.sender.sendChoiceAnswer(id, last, previous);
      Game.closeDialog();
   }

   /**
    * Uses one of the consumable in counter slot index, if the player has any and its cooldown
    * is over.
    */
   public final void useSlot(byte index) {
      // With no player or an out-of-range index, nothing changes and nothing is sent.
      if (this.player == null || index < 0 || index >= this.player.counters.length) {
         return;
      }
      if (this.player.counters[index] <= 0) {
         return;
      }
      long now = System.currentTimeMillis();
      // A counter with no definition has no cooldown. With extraA 3000 and a use at 1000 ms, the
      // next use is accepted from 4000 ms.
      if (Inventory.counterDefs != null && index < Inventory.counterDefs.length && Inventory.counterDefs[index] != null
         && now - this.player.timers[index] < Inventory.counterDefs[index].extraA) {
         return;
      }
      // The timer and the count change locally before the request goes out, so a second press in
      // the same window is rejected at once.
      this.player.timers[index] = now;
      --this.player.counters[index];
      this.sender.sendUseCounter(index);
   }

   /** A message of the game, closed by its OK. */
   public final void showMessage(Message message) {
      Game.dialog.show(message.text, new Button("OK", new ClearDialogAction(this)), null, null);
   }

   /**
    * Searched in order: own player, other players, monsters. With a repeated id the first one
    * found wins, and static units are not searched.
    */
   public final MapObject findById(int id) {
      if (this.player != null && this.player.id == id) {
         return this.player;
      }
      for (int i = 0; i < this.players.size(); ++i) {
         MapObject e = (MapObject)this.players.elementAt(i);
         if (e.id == id) {
            return e;
         }
      }
      for (int i = 0; i < this.monsters.size(); ++i) {
         MapObject e = (MapObject)this.monsters.elementAt(i);
         if (e.id == id) {
            return e;
         }
      }
      return null;
   }

   public final void fireProjectile(int kind, Actor source, Actor target, int x, int y, int damage, int status) {
      ProjectileEffect effect = new ProjectileEffect(kind);
      effect.init(kind, x, y, damage, (byte)status, source, target);
      this.projectiles.addElement(effect);
   }

   public final void fireAngledProjectile(int kind, Actor source, Actor target, int x, int y, int damage, int status, int angle) {
      HitNumberEffect effect = new HitNumberEffect();
      effect.init(kind, x, y, damage, (byte)status, source, target);
      effect.setAngle(angle);
      this.projectiles.addElement(effect);
   }

   /**
    * A text that drifts by (dx, dy) each frame for 20 frames; style picks the font.
    */
   public final void addFloatingText(String text, int style, int x, int y, int dx, int dy) {
      // Takes the first empty slot. With all 20 in use, it overwrites the one with the fewest
      // frames left.
      int slot = 0;
      for (int i = 0; i < MAX_TEXTS; ++i) {
         if (this.textValue[i] == null) {
            slot = i;
            break;
         }
         if (this.textLife[i] < this.textLife[slot]) {
            slot = i;
         }
      }
      this.textValue[slot] = text;
      // An unknown style falls back to 0, so painting never indexes past Fonts.styles.
      this.textStyle[slot] = style >= 0 && style < Fonts.styles.length ? style : 0;
      this.textX[slot] = x;
      this.textY[slot] = y;
      this.textDx[slot] = dx;
      this.textDy[slot] = dy;
      // Life drops by one per updateItems, so dx 0 and dy -1 carry the text 20 px up before its
      // slot is freed.
      this.textLife[slot] = 20;
   }

   public final void addHitMark(int x, int y) {
      // Takes the first slot whose life is over; when all 10 are live, slot 0 is overwritten.
      int slot = 0;
      for (int i = 0; i < MAX_MARKS; ++i) {
         if (this.markLife[i] <= 0) {
            slot = i;
            break;
         }
      }
      this.markX[slot] = x;
      this.markY[slot] = y;
      // Ten frames; paintScreen alternates the animation frame by the low bit of the remaining
      // life.
      this.markLife[slot] = 10;
   }

   /**
    * A player died at x, y: it stops being the target.
    */
   public final void onDeath(int x, int y) {
      // Matched by exact position, not by id.
      if (this.target != null && this.target.x == x && this.target.y == y) {
         this.target = null;
      }
   }

   /**
    * Empties the map's contents before a new map is loaded.
    */
   public final void reset() {
      this.players.removeAllElements();
      this.monsters.removeAllElements();
      this.units.removeAllElements();
      this.projectiles.removeAllElements();
      Effects.active.removeAllElements();
      Effects.upperLayer.removeAllElements();
      Effects.groundLayer.removeAllElements();
      Effects.hits.removeAllElements();
      // A null text and a zero mark life are what the add methods treat as free slots.
      for (int i = 0; i < MAX_TEXTS; ++i) {
         this.textValue[i] = null;
      }
      for (int i = 0; i < MAX_MARKS; ++i) {
         this.markLife[i] = 0;
      }
      // The player, the party and tileMap are kept.
      this.target = null;
   }

   /**
    * Back to the game view: the camera follows the player again and the screen is current.
    */
   public final void refresh() {
      this.moveCamera();
      this.updateScreen();
   }

   private void moveCamera() {
      if (this.player == null) {
         return;
      }
      // Map size in pixels, 16 per tile.
      int mapW = MapConfig.width << 4;
      int mapH = MapConfig.height << 4;
      this.cameraX = this.player.x - Game.screenWidth / 2;
      this.cameraY = this.player.y - Game.screenHeight / 2;
      // Upper bounds first, then lower, so on a map smaller than the screen the camera ends at 0.
      // With player x 300 and a 240 px screen, a 640 px map gives 180. A 160 px map gives -80,
      // then 0.
      if (this.cameraX > mapW - Game.screenWidth) {
         this.cameraX = mapW - Game.screenWidth;
      }
      if (this.cameraY > mapH - Game.screenHeight) {
         this.cameraY = mapH - Game.screenHeight;
      }
      if (this.cameraX < 0) {
         this.cameraX = 0;
      }
      if (this.cameraY < 0) {
         this.cameraY = 0;
      }
   }

   /**
    * A held arrow key walks the idle player one tile on; the move is sent only where the map
    * allows it.
    */
   private void handleMove() {
      int dx = 0;
      int dy = 0;
      // One direction per frame, checked up, down, left, right, so a diagonal press moves
      // vertically. Only an idle player (actionState 0) steps.
      if (Game.keyStates[2]) {
         dy = -16;
      } else if (Game.keyStates[8]) {
         dy = 16;
      } else if (Game.keyStates[4]) {
         dx = -16;
      } else if (Game.keyStates[6]) {
         dx = 16;
      }
      if (dx == 0 && dy == 0 || this.player.actionState != 0) {
         return;
      }
      // the arrows belong to an open menu or dialog, or to another screen over this one
      if (Game.menu.visible || Game.activeDialog != null && Game.activeDialog.visible || Game.currentScreen != this) {
         return;
      }
      // Measured from targetX and targetY, the current step's destination, so a held key chains
      // steps from where the last one ends.
      int nx = this.player.targetX + dx;
      int ny = this.player.targetY + dy;
      // Bounds are in pixels; tile type 2 also blocks the step.
      if (nx < 0 || ny < 0 || nx >= MapConfig.width << 4 || ny >= MapConfig.height << 4) {
         return;
      }
      if (MapConfig.isTileType(nx, ny, 2)) {
         return;
      }
      // The request goes out before the local move starts.
      this.sender.sendMoveIfFree(nx, ny);
      this.player.moveTo((short)nx, (short)ny);
   }

   private static void updateAll(Vector list) {
      // Walks backwards so that removing a finished component does not skip the next one. An
      // update may also shrink the list, hence the size check.
      for (int i = list.size() - 1; i >= 0; --i) {
         if (i >= list.size()) {
            continue;
         }
         Component c = (Component)list.elementAt(i);
         c.update();
         if (c.done) {
            list.removeElement(c);
         }
      }
   }

   private static void paintAll(Vector list, Graphics g) {
      for (int i = 0; i < list.size(); ++i) {
         ((Component)list.elementAt(i)).paint(g);
      }
   }

   public final void updateItems() {
      // Without a player, only effects, projectiles, texts and marks advance.
      if (this.player != null) {
         this.handleMove();
         if (Game.tapped) {
            this.selectAt(Game.tapX + this.cameraX, Game.tapY + this.cameraY);
         }
         if (Game.keysPressed[5]) {
            this.attack((byte)0);
         }
         this.useQuickKeys();
         this.player.update();
         for (int i = this.players.size() - 1; i >= 0; --i) {
            ((Actor)this.players.elementAt(i)).update();
         }
         // Backwards, so removing the monster at i leaves the indexes still to visit unchanged.
         for (int i = this.monsters.size() - 1; i >= 0; --i) {
            Fighter f = (Fighter)this.monsters.elementAt(i);
            // a dead monster leaves once its dying (Actor.startDying) is over
            if (f.health <= 0 && f.squash >= 0) {
               this.monsters.removeElementAt(i);
               continue;
            }
            // onIdle runs only for a monster with no action in progress.
            if (f.actionState == 0) {
               f.onIdle();
            }
            f.update();
         }
         for (int i = this.units.size() - 1; i >= 0; --i) {
            ((StaticUnit)this.units.elementAt(i)).updateFrame();
         }
         // Runs after every actor has moved, so the camera follows this frame's position.
         this.moveCamera();
      }
      updateAll(Effects.groundLayer);
      updateAll(Effects.active);
      updateAll(Effects.upperLayer);
      updateAll(Effects.hits);
      for (int i = this.projectiles.size() - 1; i >= 0; --i) {
         Effect e = (Effect)this.projectiles.elementAt(i);
         e.update();
         if (e.done) {
            this.projectiles.removeElementAt(i);
         }
      }
      for (int i = 0; i < MAX_TEXTS; ++i) {
         if (this.textValue[i] != null) {
            this.textX[i] += this.textDx[i];
            this.textY[i] += this.textDy[i];
            if (--this.textLife[i] <= 0) {
               this.textValue[i] = null;
            }
         }
      }
      for (int i = 0; i < MAX_MARKS; ++i) {
         if (this.markLife[i] > 0) {
            --this.markLife[i];
         }
      }
      super.updateItems();
   }

   private void paintMap(Graphics g) {
      if (tileMap == null) {
         return;
      }
      // The sheet is looked up once. While it is missing, nothing is drawn and the lookup is tried
      // again next frame.
      if (tileSheet == null) {
         tileSheet = Assets.getImage("maptiles");
         // One tile type per 16 px of sheet height: a 128 px sheet holds 8 types.
         tileTypes = tileSheet != null ? tileSheet.getHeight() >> 4 : 0;
         if (tileTypes == 0) {
            return;
         }
      }
      // Only on-screen cells are drawn. cameraX 40 and a 176 px screen give columns 2 up to, but
      // not including, 14.
      int c0 = this.cameraX >> 4;
      int r0 = this.cameraY >> 4;
      int c1 = Math.min(tileMap.length, (this.cameraX + Game.screenWidth >> 4) + 1);
      for (int c = c0; c < c1; ++c) {
         int r1 = Math.min(tileMap[c].length, (this.cameraY + Game.screenHeight >> 4) + 1);
         for (int r = r0; r < r1; ++r) {
            int type = tileMap[c][r];
            // A negative type uses its magnitude, and types beyond the sheet wrap: type 11 on an
            // 8-type sheet is drawn from y 48.
            g.drawRegion(tileSheet, 0, ((type < 0 ? -type : type) % tileTypes) << 4, 16, 16, 0, c << 4, r << 4, 0);
         }
      }
   }

   public final void paintScreen(Graphics g) {
      g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
      g.setColor(0);
      g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
      // Everything up to the matching translate below is in map coordinates.
      g.translate(-this.cameraX, -this.cameraY);
      this.paintMap(g);
      paintAll(Effects.groundLayer, g);

      // actors, back to front by y
      int count = this.players.size() + this.monsters.size() + (this.player != null ? 1 : 0);
      Actor[] order = new Actor[count];
      int n = 0;
      if (this.player != null) {
         order[n++] = this.player;
      }
      for (int i = 0; i < this.players.size(); ++i) {
         order[n++] = (Actor)this.players.elementAt(i);
      }
      for (int i = 0; i < this.monsters.size(); ++i) {
         order[n++] = (Actor)this.monsters.elementAt(i);
      }
      // Insertion sort is stable: at equal y the player stays before other players, and they stay
      // before monsters.
      for (int i = 1; i < n; ++i) {
         Actor a = order[i];
         int j = i - 1;
         while (j >= 0 && order[j].y > a.y) {
            order[j + 1] = order[j];
            --j;
         }
         order[j + 1] = a;
      }
      // Static units are painted before every actor, so they always lie underneath.
      for (int i = 0; i < this.units.size(); ++i) {
         ((MapObject)this.units.elementAt(i)).paint(g);
      }
      for (int i = 0; i < n; ++i) {
         order[i].paint(g);
         // a player's summons and status effects (monsters paint their own)
         if (order[i] instanceof Player) {
            order[i].paintChildren(g);
         }
      }
      // A second pass, so overlays lie over every actor's body.
      for (int i = 0; i < n; ++i) {
         order[i].paintOverlay(g);
      }
      this.paintCombat(g);

      paintAll(Effects.active, g);
      paintAll(Effects.upperLayer, g);
      paintAll(Effects.hits, g);
      for (int i = 0; i < this.projectiles.size(); ++i) {
         ((Effect)this.projectiles.elementAt(i)).render(g);
      }
      for (int i = 0; i < MAX_MARKS; ++i) {
         if (this.markLife[i] > 0) {
            GameData.markAnimation.drawFrame(this.markLife[i] & 1, this.markX[i], this.markY[i], 0, 33, g);
         }
      }
      for (int i = 0; i < MAX_TEXTS; ++i) {
         if (this.textValue[i] != null) {
            Fonts.styles[this.textStyle[i]].drawString(g, this.textValue[i], this.textX[i], this.textY[i], 2);
         }
      }
      // Back to screen coordinates for the HUD and the chat line.
      g.translate(this.cameraX, this.cameraY);
      Game.drawHud(g);
      this.paintChat(g);
      super.paintScreen(g);
   }

   // ---- combat: monsters, static units, the player's attack, death and revive

   // static units (StaticUnit) on the map: drawn and updated, targetable by skills, never attacked
   public final Vector units = new Vector();

   static {
      // the vine's root and tip frames (LaserSkill, VineDrawer)
      Game.rootSprite = new FrameSheet(Resources.loadEffectSheet(0), 16, 16);
      Game.tipSprite = new FrameSheet(Assets.getImage("glow"), 7, 7);
   }

   /**
    * A monster the server puts on the map: kind 0 BattleFighter, 1 SwayingTurret, 2 a static
    * unit (AnimatedSprite with sprite index). It wanders within 32 px of where it was put.
    */
   public final void addMonster(short id, int kind, int index, short x, short y, int hp, byte level) {
      // A static unit goes to units only, not to monsters, so findById, selectAt and attack never
      // reach it.
      if (kind == 2) {
         AnimatedSprite unit = new AnimatedSprite();
         unit.id = id;
         unit.spriteId = (short)index;
         unit.frameCount = 1;
         unit.x = unit.posX = x;
         unit.y = unit.posY = y;
         this.units.addElement(unit);
         return;
      }
      Fighter f = kind == 1 ? (Fighter)new SwayingTurret() : new BattleFighter();
      f.id = id;
      f.index = index;
      // Wraps into Resources.unitSprites, so any index picks an existing sprite.
      f.spriteIndex = index % Resources.unitSprites.length;
      // its images, until they are here: the fighter's GameData.actors row, the turret's unit sprite
      if (kind == 0 ? GameData.actors[index].sprite == null : Resources.unitSprites[f.spriteIndex].image == null) {
         this.sender.requestMonsterImages((byte)(kind == 0 ? index : f.spriteIndex), (byte)kind);
      }
      f.x = f.posX = x;
      f.y = f.posY = y;
      f.hp = hp;
      // hp is the maximum used by the hp bar; health and energy start full.
      f.health = f.energy = hp;
      f.level = level;
      f.speed = 1;
      Bounds area = new Bounds();
      // A 64 x 64 px box centred on the spawn point: x 100 gives 68 to 132.
      area.left = (short)(x - 32);
      area.top = (short)(y - 32);
      area.right = (short)(x + 32);
      area.bottom = (short)(y + 32);
      f.setWanderArea(area);
      this.monsters.addElement(f);
      f.onSpawn();
   }

   /**
    * A monster attacks: each target is told the damage it takes (shown by the monster's attack),
    * and the monster starts the attack of the given mode.
    */
   public final void monsterAttack(short id, byte mode, Vector targets) {
      MapObject e = this.findById(id);
      // An unknown id, a non-Fighter or an empty target list is ignored.
      if (e instanceof Fighter && targets.size() > 0) {
         ((Fighter)e).start(targets, mode);
      }
   }

   /**
    * The server's hp for an actor. A monster at 0 dies (Actor.startDying) and leaves the map when
    * that is over (updateItems); the player at 0 dies and is offered the revive panel.
    */
   public final void setHp(short id, int hp) {
      // The checks run in order: the reviving guard, a monster's death, the player's death, then a
      // plain update.
      MapObject e = this.findById(id);
      if (!(e instanceof Actor)) {
         return;
      }
      Actor a = (Actor)e;
      // the dead or reviving player is back only with the revive's answer (revive)
      if (hp > 0 && a == this.player && this.player.actionState >= 3) {
         return;
      }
      if (hp <= 0 && a instanceof Fighter) {
         // The hp bar of a monster at 0 or below drops to empty.
         Effects.spawn(a.x, a.y - 10, 3);
         a.health = a.energy = 0;
         a.startDying();
         if (this.target == a) {
            this.target = null;
         }
         return;
      }
      if (hp <= 0 && a == this.player) {
         // the bar (energy) empties; health keeps its value, so Player.update does not kill
         // the player again while it revives (state 4)
         this.player.cooldown = 0;
         this.player.die();
         this.showRevive();
         return;
      }
      a.setHealth(hp);
   }

   /**
    * The revive's answer (81): the server's hp for the dead or reviving player brings it back.
    */
   public final void revive(short id, int hp) {
      // State and energy are set before setHp, so the guard there no longer drops this hp.
      if (this.player.actionState >= 3) {
         this.player.energy = hp;
         this.player.actionState = 0;
         this.player.reviving = false;
      }
      this.setHp(id, hp);
   }

   /**
    * A status effect the server puts on an actor for the given seconds (TimedEffect kinds 0 to 5;
    * kind 0 only on the player).
    */
   public final void addStatus(short id, short kind, int seconds) {
      MapObject e = this.findById(id);
      // Unknown ids and non-actors are ignored.
      if (!(e instanceof Actor) || kind == 0 && e != this.player) {
         return;
      }
      ((Actor)e).children.addElement(new TimedEffect(kind, seconds, (Actor)e));
   }

   /**
    * The revive panel of the dead player: reviving takes 10 seconds (Player.update, state 4),
    * then finishRevive asks the server for the player back.
    */
   public final void showRevive() {
      Game.revivePanel.show("Bạn đã bị hạ gục", new Button("Hồi sinh", new ReviveAction(this)), null,
         new Button("Đóng", new DismissAction(Game.revivePanel)));
   }

   public final void startRevive() {
      // The panel closes either way; only a dead player (state 3) starts reviving.
      Game.revivePanel.visible = false;
      Game.activeDialog = null;
      if (this.player.actionState != 3) {
         return;
      }
      this.player.actionState = 4;
      this.player.reviving = true;
      // Player.update measures the 10 seconds from this stamp.
      this.player.reviveStart = System.currentTimeMillis();
   }

   /**
    * The nearest monster within 120 px of the player, or null.
    */
   public final Actor nearestMonster() {
      return this.nearest(this.monsters);
   }

   /**
    * The actor of list nearest to the player, within 120 px, or null.
    */
   private Actor nearest(Vector list) {
      Actor best = null;
      // Strictly under 120 px; on a tie the earlier list entry is kept.
      int bestD = 120;
      for (int i = 0; i < list.size(); ++i) {
         Actor a = (Actor)list.elementAt(i);
         int d = MathUtil.distance(a.x, a.y, this.player.x, this.player.y);
         if (d < bestD) {
            bestD = d;
            best = a;
         }
      }
      return best;
   }

   /**
    * A tap on the map: the monster or other player standing there (within 20 px of the point,
    * which is on its body, 12 px above its feet) becomes the target.
    */
   public final void selectAt(int x, int y) {
      // Monsters are tried before players, and the first one within 20 px wins. x and y are map
      // coordinates: the tap plus the camera.
      for (int i = 0; i < this.monsters.size() + this.players.size(); ++i) {
         Actor a = (Actor)(i < this.monsters.size() ? this.monsters.elementAt(i) : this.players.elementAt(i - this.monsters.size()));
         // Measured from posX and posY, where the actor is drawn.
         if (MathUtil.distance(a.posX, a.posY - 12, x, y) <= 20) {
            if (a instanceof Fighter) {
               ((Fighter)a).onTap(x, y);
            }
            this.target = a;
            return;
         }
      }
   }

   /**
    * The player's attack with skill slot on the selected target (the nearest monster when none
    * is selected): computeAttack, startSkill, the skill's targets (the target and, for the
    * other slots, the monsters within 40 px of it), then the attack goes to the server: one
    * monster (opcode 9), a player (opcode 6) or several targets (opcode 106).
    */
   public final void attack(byte slot) {
      Player p = this.player;
      // A dead player's attack brings the revive panel back; states 2 and 4 just ignore it.
      if (p.actionState == 3) {
         this.showRevive();
         return;
      }
      if (p.actionState == 2 || p.actionState == 4) {
         return;
      }
      // The old target is kept only while it is an actor still on the map and not the player.
      // Otherwise the nearest monster within 120 px is taken.
      if (!(this.target instanceof Actor) || this.findById(this.target.id) != this.target || this.target == p) {
         this.target = this.nearestMonster();
      }
      if (this.target == null) {
         return;
      }
      byte level = Player.skillLevels[slot];
      // a skill not learned yet (level 0) cannot be used; the basic attack always can
      if (slot > 0 && level <= 0) {
         return;
      }
      long now = System.currentTimeMillis();
      // Per-slot cooldown, measured from cooldownStart[slot].
      if (now - p.cooldownStart[slot] < p.skillCooldown[slot]) {
         return;
      }
      Actor a = (Actor)this.target;
      AttackResult result = p.computeAttack(a, slot, level);
      p.startSkill(a, result, slot, level);
      Vector targets = new Vector();
      targets.addElement(a);
      // Only skills (slot > 0) splash, and only onto monsters within 40 px of the main target.
      for (int i = 0; slot > 0 && i < this.monsters.size(); ++i) {
         Actor m = (Actor)this.monsters.elementAt(i);
         if (m != a && MathUtil.distance(m.x, m.y, a.x, a.y) <= 40) {
            targets.addElement(m);
         }
      }
      p.skill.setTargets(targets);
      // The target count, then actorType, picks the opcode.
      if (targets.size() > 1) {
         this.sender.sendAttackTargets(slot, level, result.damage, result.outcome, result.critical, targets);
      } else if (a.actorType == 1) {
         this.sender.sendAttackMonster(a.id, slot, level, result.damage, result.outcome, result.critical);
      } else {
         this.sender.sendAttackPlayer(a.id, slot, level, result.damage, result.outcome, result.critical);
      }
   }

   /**
    * The monsters' hp bars and the mark over the selected target, on top of the actors.
    */
   private void paintCombat(Graphics g) {
      for (int i = 0; i < this.monsters.size(); ++i) {
         Fighter f = (Fighter)this.monsters.elementAt(i);
         // Bar width in px: energy 35 of hp 70 gives 10. Negative energy shows empty, more than hp
         // is capped at 20, and hp 0 gives no bar.
         int w = f.hp > 0 ? 20 * (f.energy < 0 ? 0 : f.energy) / f.hp : 0;
         g.setColor(0);
         // Map coordinates, since paintScreen has translated by the camera.
         g.fillRect(f.posX - 10, f.posY - 40, 20, 3);
         g.setColor(0xD02020);
         g.fillRect(f.posX - 10, f.posY - 40, w > 20 ? 20 : w, 3);
      }
      if (this.target != null) {
         g.setColor(0xFFFF00);
         g.drawRect(this.target.posX - 12, this.target.posY - 34, 24, 36);
      }
   }

   /**
    * The game menu's character entries: the player view, the stat points, the skills and
    * another character's equipment.
    */
   private Vector characterMenu() {
      Vector items = new Vector();
      items.addElement(new Button("Thông tin", new ShowPlayerAction(this)));
      items.addElement(new Button("Tiềm năng", new ShowStatPointsAction(this, 0)));
      items.addElement(new Button("Kỹ năng", new ShowSkillsAction(this)));
      items.addElement(new Button("Xem trang bị", new AskEquipAction(this)));
      return items;
   }

   /**
    * The party invite entry: PartyInviteAction on the selected player (the target when it is a
    * player, else the nearest one within 120 px), or to the party once in one.
    */
   private void addInvite(Vector items) {
      Player other = this.target instanceof Player && this.target != this.player ? (Player)this.target
         : (Player)this.nearest(this.players);
      if (other != null) {
         // Opening the menu records the invite target even if the entry is never chosen.
         this.party.targetId = other.id;
      }
      // Shown when there is someone to invite or the player is in a party (role not -1).
      if (other != null || this.party.role != -1) {
         items.addElement(new Button("Mời vào nhóm", new PartyInviteAction(this)));
      }
   }

   /**
    * The quick slots of the first row on keys 1, 3, 7, 9 and 0.
    */
   private void useQuickKeys() {
      // Each key is checked on its own, so several pressed in one frame all act.
      if (Game.keysPressed[1]) {
         new SkillAction(this, 0).perform();
      }
      if (Game.keysPressed[3]) {
         new ItemAction(this, 1).perform();
      }
      if (Game.keysPressed[7]) {
         new PetAction(this, 2).perform();
      }
      if (Game.keysPressed[9]) {
         new ActionMenuAction(this, 3).perform();
      }
      if (Game.keysPressed[0]) {
         new SkillAction(this, 4).perform();
      }
   }

   // ---- lists and chat

   // the last chat line the server echoed, shown above the quick slots until chatUntil
   public String chatLine;
   private long chatUntil;

   public final void showChat(String line) {
      this.chatLine = line;
      // Shown for 8 seconds after the latest line.
      this.chatUntil = System.currentTimeMillis() + 8000L;
   }

   private void paintChat(Graphics g) {
      if (this.chatLine != null && System.currentTimeMillis() < this.chatUntil) {
         // Screen coordinates, just above the soft keys.
         Fonts.main.drawString(g, this.chatLine, 3, Game.screenHeight - Layout.softKeyHeight - 26 - Fonts.main.height(), 0);
      }
   }
}
