package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game screen (Game.screen): the map, the players, the monsters, effects and projectiles,
 * with the HUD on top. Requests go out through host, the PacketSender.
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

   public final PacketSender host = PacketSender.getInstance();
   public Player2 player;
   public Event target;
   public final Selection selection = new Selection();
   // other players (Player2) and monsters (Fighter) on the map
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

   private static final int[] tileColors = {0x3A6B35, 0x4E7F3A, 0x6B6B6B, 0x2F4F8F};

   /**
    * The same offset on either side of zero: a value from -24 to 24 becomes 0 to 24.
    */
   public static int randomOffset(int value) {
      return MathUtil.abs(value);
   }

   /**
    * Uses a quick slot: a skill slot (state 1) starts the skill on the current target, a counter
    * slot (state 2) uses one of that consumable. A new use within delay ms of the last is ignored.
    */
   public static void useItem(Player2 player, Cooldown slot, int delay) {
      if (player == null || slot == null || slot.state == -1) {
         return;
      }
      long now = System.currentTimeMillis();
      if (now - player.lastActionTime < delay) {
         return;
      }
      player.lastActionTime = now;
      if (slot.state == 2) {
         Game.screen.useSlot(slot.getLevel());
         return;
      }
      byte skill = slot.getSkillId();
      if (now - player.cooldownStart[skill] < player.skillCost[skill]) {
         return;
      }
      if (!(Game.screen.target instanceof Actor) || player.morale == 2 || player.morale == 3) {
         return;
      }
      Actor actor = (Actor)Game.screen.target;
      byte level = Player2.skillLevels != null ? Player2.skillLevels[skill] : 1;
      player.startSkill(actor, player.computeAttack(actor, skill, level), skill, level);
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
      packet.cleanup();
   }

   /**
    * The top-up dialog: kind 0 pays with a card for lượng, kind 1 for xu. label names the card
    * provider, sent with the card code and serial.
    */
   public static void openDialog(GameScreen screen, int kind, String label, String title) {
      Settings serialField = new Settings(10, 40, Game.screenWidth - 40, 20, 0);
      Settings cardField = new Settings(10, 75, Game.screenWidth - 40, 20, 0);
      serialField.selected = true;
      MenuScreen menu = MenuScreen.getInstance();
      menu.init(10, 20, Game.screenWidth - 20, 120, title,
         new Button("Nạp", new SubmitCardAction(screen, kind, label, cardField, serialField)));
      menu.menuItems = new SplitWidget(screen, serialField, cardField);
      menu.updateScreen();
   }

   /**
    * Puts the camera on the player and makes the map current after a map load.
    */
   public static void enterMap(GameScreen screen) {
      if (tileMap != null) {
         gameState = 2;
      }
      screen.moveCamera();
      screen.updateScreen();
   }

   public final void loadMap(short id) {
      this.mapId = id;
      if (tileMap == null || tileMap.length != MapConfig.width) {
         tileMap = new byte[MapConfig.width][MapConfig.height];
      }
   }

   public final void afterLoad() {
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
      this.host.sendShortByteByte(id, last, previous);
   }

   /**
    * Uses one of the consumable in counter slot index, if the player has any and its cooldown
    * is over.
    */
   public final void useSlot(byte index) {
      if (this.player == null || index < 0 || index >= this.player.counters.length) {
         return;
      }
      if (this.player.counters[index] <= 0) {
         return;
      }
      long now = System.currentTimeMillis();
      if (Inventory.skillDefs != null && index < Inventory.skillDefs.length && Inventory.skillDefs[index] != null
         && now - this.player.timers[index] < Inventory.skillDefs[index].extraA) {
         return;
      }
      this.player.timers[index] = now;
      --this.player.counters[index];
      this.host.sendByte22(index);
   }

   public final void showMessage(Message message) {
      Game.showMessage(message.text);
   }

   public final Event findById(int id) {
      if (this.player != null && this.player.id == id) {
         return this.player;
      }
      for (int i = 0; i < this.players.size(); ++i) {
         Event e = (Event)this.players.elementAt(i);
         if (e.id == id) {
            return e;
         }
      }
      for (int i = 0; i < this.monsters.size(); ++i) {
         Event e = (Event)this.monsters.elementAt(i);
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
      effect.setDelay(angle);
      this.projectiles.addElement(effect);
   }

   /**
    * A text that drifts by (dx, dy) each frame for 20 frames; style picks the font.
    */
   public final void addFloatingText(String text, int style, int x, int y, int dx, int dy) {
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
      this.textStyle[slot] = style >= 0 && style < Fonts.styles.length ? style : 0;
      this.textX[slot] = x;
      this.textY[slot] = y;
      this.textDx[slot] = dx;
      this.textDy[slot] = dy;
      this.textLife[slot] = 20;
   }

   public final void addHitMark(int x, int y) {
      int slot = 0;
      for (int i = 0; i < MAX_MARKS; ++i) {
         if (this.markLife[i] <= 0) {
            slot = i;
            break;
         }
      }
      this.markX[slot] = x;
      this.markY[slot] = y;
      this.markLife[slot] = 10;
   }

   /**
    * A player died at x, y: it stops being the target.
    */
   public final void onDeath(int x, int y) {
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
      this.projectiles.removeAllElements();
      Effects.active.removeAllElements();
      Effects.upperLayer.removeAllElements();
      Effects.groundLayer.removeAllElements();
      Effects.hits.removeAllElements();
      for (int i = 0; i < MAX_TEXTS; ++i) {
         this.textValue[i] = null;
      }
      for (int i = 0; i < MAX_MARKS; ++i) {
         this.markLife[i] = 0;
      }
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
      int mapW = MapConfig.width << 4;
      int mapH = MapConfig.height << 4;
      this.cameraX = this.player.x - Game.screenWidth / 2;
      this.cameraY = this.player.y - Game.screenHeight / 2;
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
      if (Game.keyStates[2]) {
         dy = -16;
      } else if (Game.keyStates[8]) {
         dy = 16;
      } else if (Game.keyStates[4]) {
         dx = -16;
      } else if (Game.keyStates[6]) {
         dx = 16;
      }
      if (dx == 0 && dy == 0 || this.player.morale != 0) {
         return;
      }
      int nx = this.player.targetX + dx;
      int ny = this.player.targetY + dy;
      if (nx < 0 || ny < 0 || nx >= MapConfig.width << 4 || ny >= MapConfig.height << 4) {
         return;
      }
      if (MapConfig.isTileType(nx, ny, 2)) {
         return;
      }
      this.host.sendMoveIfFree(nx, ny);
      this.player.moveTo((short)nx, (short)ny);
   }

   private static void updateAll(Vector list) {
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
      if (this.player != null) {
         this.handleMove();
         this.player.update();
         for (int i = this.players.size() - 1; i >= 0; --i) {
            ((Actor)this.players.elementAt(i)).update();
         }
         for (int i = this.monsters.size() - 1; i >= 0; --i) {
            Fighter f = (Fighter)this.monsters.elementAt(i);
            if (f.morale == 0) {
               f.onIdle();
            }
            f.update();
         }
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
      int c0 = this.cameraX >> 4;
      int r0 = this.cameraY >> 4;
      int c1 = Math.min(tileMap.length, (this.cameraX + Game.screenWidth >> 4) + 1);
      for (int c = c0; c < c1; ++c) {
         int r1 = Math.min(tileMap[c].length, (this.cameraY + Game.screenHeight >> 4) + 1);
         for (int r = r0; r < r1; ++r) {
            int type = tileMap[c][r];
            g.setColor(tileColors[(type < 0 ? -type : type) % tileColors.length]);
            g.fillRect(c << 4, r << 4, 16, 16);
         }
      }
   }

   public final void paintScreen(Graphics g) {
      g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
      g.setColor(0);
      g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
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
      for (int i = 1; i < n; ++i) {
         Actor a = order[i];
         int j = i - 1;
         while (j >= 0 && order[j].y > a.y) {
            order[j + 1] = order[j];
            --j;
         }
         order[j + 1] = a;
      }
      for (int i = 0; i < n; ++i) {
         order[i].paint(g);
      }
      for (int i = 0; i < n; ++i) {
         order[i].paintOverlay(g);
      }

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
      g.translate(this.cameraX, this.cameraY);
      Game.drawHud(g);
      super.paintScreen(g);
   }
}
