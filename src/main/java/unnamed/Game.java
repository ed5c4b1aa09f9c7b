/*
 * Runs the whole game on one full-screen canvas. start reads the saved connection flag, shows the
 * login screen and starts a thread that runs run. Each frame of about 80 ms moves the counter on
 * and takes the keys buffered by the device's key callbacks. It then passes every waiting packet
 * to MessageHandler and gives the keys to the top popup (menu before dialog), or to the current
 * screen when no popup is open. Last it updates and repaints. The popups, input arrays and HUD
 * helpers are static and shared by all screens.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.chen.javax.lcdui.log.KeyLog;

import game.GameMidlet;

/**
 * The one game canvas: screen size, frame counter, key and pointer state, the popups, and the
 * frame loop. Key indexes: 0-9 digits (arrows are 2 up, 4 left, 6 right, 8 down, fire 5),
 * 10 '*', 11 '#', 12 left soft key, 13 right soft key.
 */
public final class Game extends KeyLog implements Runnable {
   /**
    * Set by the constructor; quit stops the loop through it.
    */
   public static Game canvas;
   public static GameScreen screen;
   public static Layout currentScreen;
   public static Layout activeDialog;
   public static Popup menu = new Popup();
   public static Popup dialog = new Popup();
   public static Popup inputBox = new Popup();
   public static Popup revivePanel = new Popup();
   public static int screenWidth;
   public static int screenHeight;
   public static int centerX;
   public static int frame;
   public static boolean useWifi;
   /**
    * keysPressed and keysReleased hold one frame's presses and releases and are cleared every
    * frame. keyStates is written straight from the key callbacks and stays true while a key is
    * held.
    */
   public static final boolean[] keysPressed = new boolean[14];
   public static final boolean[] keysReleased = new boolean[14];
   public static final boolean[] keyStates = new boolean[14];
   /**
    * These buffers are filled by the key callbacks. They are guarded by the monitor of keysDown,
    * the same lock that takeKeys uses.
    */
   private static final boolean[] keysDown = new boolean[14];
   private static final boolean[] keysUp = new boolean[14];
   public static boolean tapped;
   public static int tapX;
   public static int tapY;
   public static boolean releaseMode;
   public static boolean altLayout;
   public static Image alertIcon;
   public static FrameSheet rootSprite;
   public static FrameSheet tipSprite;
   private boolean running;
   private static boolean hudReady;

   public Game() {
      super();
      setFullScreenMode(true);
      canvas = this;
      // The arguments are ignored; the call reads getWidth and getHeight so the screen size is
      // known before any screen is built.
      sizeChanged(0, 0);
   }

   /**
    * Reads the connection type back, shows the login screen and starts the frame loop.
    */
   public final void start() {
      byte[] wifi = RecordStoreData.readRecord("wifi");
      // A missing record, an empty record, or a first byte other than 1 all mean false.
      useWifi = wifi != null && wifi.length > 0 && wifi[0] == 1;
      // The login screen is set before the thread starts, so the first frame already has a screen.
      new LoginScreen().updateScreen();
      this.running = true;
      new Thread(this).start();
   }

   public final void run() {
      while (this.running) {
         long start = System.currentTimeMillis();
         try {
            frame++;
            takeKeys();
            Packet packet;
            while ((packet = NetworkManager.poll()) != null) {
               MessageHandler.handle(packet);
            }
            Layout top = topLayer();
            if (top != null) {
               top.onKey();
               top.updateItems();
               // The keys are cleared here so that currentScreen.updateItems below cannot also act
               // on keys the popup used.
               clearKeys();
            } else if (currentScreen != null) {
               currentScreen.onKey();
            }
            if (currentScreen != null) {
               currentScreen.updateItems();
            }
         } catch (Exception e) {
            // An error in one frame is printed and the loop goes on; keys are still cleared and
            // the frame is still painted.
            e.printStackTrace();
         }
         clearKeys();
         tapped = false;
         repaint();
         serviceRepaints();
         long spent = System.currentTimeMillis() - start;
         try {
            // The sleep aims at 80 ms a frame. If the frame took 30 ms it sleeps 50. At 70 ms or
            // more it sleeps only 10, so a 100 ms frame lasts 110.
            Thread.sleep(spent < 70L ? 80L - spent : 10L);
         } catch (InterruptedException e) {
         }
      }
   }

   /**
    * Keys come in on the device's thread between frames; each frame takes them at its start, so
    * one that comes while a frame runs is seen by the next frame instead of being cleared unseen.
    */
   private static void takeKeys() {
      synchronized (keysDown) {
         for (int i = 0; i < keysDown.length; i++) {
            // OR-ing keeps a press that is already set. Clearing the buffers afterwards makes each
            // event count once.
            keysPressed[i] |= keysDown[i];
            keysReleased[i] |= keysUp[i];
            keysDown[i] = false;
            keysUp[i] = false;
         }
      }
   }

   /** The popup that takes the keys: the menu over the dialog. */
   private static Layout topLayer() {
      if (menu.visible) {
         return menu;
      }
      return activeDialog != null && activeDialog.visible ? activeDialog : null;
   }

   private int keyIndex(int keyCode) {
      // The ASCII digit codes 48 to 57 map to indexes 0 to 9, code 42 to 10 ('*') and 35 to 11
      // ('#'). The codes -6 and -7 map to soft keys 12 and 13.
      if (keyCode >= 48 && keyCode <= 57) {
         return keyCode - 48;
      }
      switch (keyCode) {
      case 42:
         return 10;
      case 35:
         return 11;
      case -6:
         return 12;
      case -7:
         return 13;
      }
      try {
         // getGameAction throws IllegalArgumentException for a code that is not valid, so such a
         // key falls through to -1.
         switch (getGameAction(keyCode)) {
         case UP:
            return 2;
         case LEFT:
            return 4;
         case RIGHT:
            return 6;
         case DOWN:
            return 8;
         case FIRE:
            return 5;
         }
      } catch (Exception e) {
      }
      // -1 means the key has no index, and both key callbacks then ignore it.
      return -1;
   }

   protected final void logKeyDown(int keyCode) {
      Layout top = topLayer();
      if (top == null) {
         top = currentScreen;
      }
      // A key the screen typed into a text field is not also a command key.
      if (top != null && top.onKey(keyCode)) {
         return;
      }
      int i = keyIndex(keyCode);
      if (i >= 0) {
         synchronized (keysDown) {
            keysDown[i] = true;
         }
         // Written outside the lock, so the frame sees held state as soon as the key goes down.
         keyStates[i] = true;
      }
   }

   protected final void logKeyUp(int keyCode) {
      int i = keyIndex(keyCode);
      if (i >= 0) {
         synchronized (keysDown) {
            keysUp[i] = true;
         }
         keyStates[i] = false;
      }
   }

   protected final void logKeyRepeat(int keyCode) {
      // A repeat counts as a new press, so holding a key gives a press on each repeat event.
      logKeyDown(keyCode);
   }

   protected final void logPaint(Graphics g) {
      // Painting goes from the screen to the dialog to the menu, so the layer that takes keys in
      // topLayer is drawn on top.
      if (currentScreen != null) {
         currentScreen.paintScreen(g);
      }
      if (activeDialog != null && activeDialog.visible) {
         activeDialog.paintScreen(g);
      }
      if (menu.visible) {
         menu.paintScreen(g);
      }
      g.translate(-g.getTranslateX(), -g.getTranslateY());
   }

   protected final void pointerPressed(int x, int y) {
      tapX = x;
      tapY = y;
      // run clears tapped after each frame, so a tap lasts one frame.
      tapped = true;
   }

   protected final void sizeChanged(int w, int h) {
      screenWidth = getWidth();
      screenHeight = getHeight();
      centerX = screenWidth / 2;
   }

   public static boolean isKeyDown(int i) {
      return keysPressed[i];
   }

   public static void clearKeys() {
      for (int i = 0; i < keysPressed.length; i++) {
         keysPressed[i] = false;
         keysReleased[i] = false;
      }
   }

   public static boolean tappedIn(int x, int y, int w, int h) {
      return tapped && tapX >= x && tapX < x + w && tapY >= y && tapY < y + h;
   }

   /** 0 left, 1 centre, 2 right third of the soft key bar; -1 elsewhere. */
   public static int tappedSoftKey() {
      if (!tapped || tapY < screenHeight - Layout.softKeyHeight) {
         return -1;
      }
      // For a 240 px wide screen, a tap at x 100 gives 100 * 3 / 240 = 1, the centre key.
      return tapX * 3 / screenWidth;
   }

   /** Undoes the screen's translate and clip and clears the soft key bar. */
   public static void paintBase(Graphics g) {
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, screenWidth, screenHeight);
      g.setColor(0);
      g.fillRect(0, screenHeight - Layout.softKeyHeight, screenWidth, Layout.softKeyHeight);
   }

   /** The player's name, level, HP and MP at the top left, the first quick-slot row at the bottom. */
   public static void drawHud(Graphics g) {
      if (screen == null || screen.player == null) {
         return;
      }
      // The cooldown icon is loaded on the first HUD draw rather than at start.
      if (!hudReady) {
         Cooldown.loadIcon();
         hudReady = true;
      }
      Player p = screen.player;
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, screenWidth, screenHeight);
      Fonts.main.drawString(g, p.getName() + " Lv" + p.level, 3, 2, 0);
      int barY = 4 + Fonts.main.height();
      drawBar(g, 3, barY, p.energy, p.maxHp, 0xD02020);
      drawBar(g, 3, barY + 6, p.mp, p.maxMp, 0x2050E0);
      // The HP text shows 0 when actionState is 3 or more, whatever health holds.
      Fonts.styles[3].drawString(g, "HP " + (p.actionState >= 3 ? 0 : p.health) + "  MP " + p.mp, 3, barY + 12, 0);
      // the party (Player.partyMembers), one member a line
      for (int i = 0; i < Player.partyMembers.size(); i++) {
         PartyMember m = (PartyMember)Player.partyMembers.elementAt(i);
         Fonts.styles[3].drawString(g, m.name + " Lv" + m.level, 3, barY + 14 + (i + 1) * Fonts.main.height(), 0);
      }
      Cooldown[] row = Inventory.quickSlots[0];
      for (int i = 0; i < row.length; i++) {
         if (row[i] != null) {
            // The slots are centred 22 px apart. With 6 slots and centerX 120, the first is drawn
            // at 120 - 66 + 2 = 56.
            row[i].paintCooldown(g, centerX - row.length * 11 + i * 22 + 2, screenHeight - Layout.softKeyHeight - 22);
         }
      }
   }

   /** A 60 x 4 bar filled to value / max in color. */
   private static void drawBar(Graphics g, int x, int y, int value, int max, int color) {
      g.setColor(0x303030);
      g.fillRect(x, y, 60, 4);
      if (max > 0 && value > 0) {
         g.setColor(color);
         // The fill is clamped at max. A value of 150 over 100 fills all 60 px, and 25 over 100
         // fills 15.
         g.fillRect(x, y, (value > max ? max : value) * 60 / max, 4);
      }
   }

   public static int nextInt(int n) {
      return Actor.roll(n);
   }

   /** 1234567 becomes "1.234.567". */
   public static String formatMoney(long value) {
      String s = String.valueOf(value < 0 ? -value : value);
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < s.length(); i++) {
         // A dot goes before digit i when the number of digits left is a multiple of 3. For
         // "1234567", that is before i = 1 (6 left) and i = 4 (3 left).
         if (i > 0 && (s.length() - i) % 3 == 0) {
            sb.append('.');
         }
         sb.append(s.charAt(i));
      }
      return value < 0 ? "-" + sb.toString() : sb.toString();
   }

   public static void showMessage(String text) {
      showMessage(text, false);
   }

   /** waiting: no button, the message stays until closeDialog. */
   public static void showMessage(String text, boolean waiting) {
      dialog.show(text, null, waiting ? null : new Button("OK", new DismissAction(dialog)), null);
   }

   public static void showConfirm(String text, Action yes) {
      showConfirm(text, yes, new DismissAction(dialog));
   }

   public static void showConfirm(String text, Action yes, Action no) {
      dialog.show(text, new Button("Có", yes), null, new Button("Không", no));
   }

   public static void showLoading() {
      showMessage("Đang tải...", true);
   }

   public static void closeDialog() {
      // Only the dialog is closed; a visible menu stays open.
      activeDialog = null;
   }

   public static void closeMenus() {
      menu.visible = false;
      activeDialog = null;
   }

   /** Back to the login screen. */
   public static void resetView() {
      new LoginScreen().updateScreen();
   }

   public static void quit() {
      // The loop ends after the current frame finishes.
      canvas.running = false;
      NetworkManager.getInstance().disconnect();
      GameMidlet.instance.notifyDestroyed();
   }
}
