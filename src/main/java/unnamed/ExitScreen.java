package unnamed;

import javax.microedition.lcdui.Graphics;

import game.GameMidlet;

/**
 * The leaving screen: quit, or open the game's web page and quit. As an Action it opens itself,
 * and from itself it goes back to the screen it was opened from.
 */
final class ExitScreen extends Layout implements Action {
   private Layout previousScreen;

   ExitScreen() {
      // A JAD without MIDlet-Info-URL gives null, which the other constructor replaces.
      this(GameMidlet.instance.getAppProperty("MIDlet-Info-URL"));
   }

   /** url: the page the right key opens before leaving (a link the server sent, or the JAD's). */
   ExitScreen(String url) {
      this.leftKey = new Button("Thoát", new ExitAction(this));
      // Without a link, the fire key opens the fixed home page.
      this.fireKey = new Button("Trang chủ", new UrlOpener(this, url != null ? url : "http://mysite.example"));
      this.rightKey = new Button("Quay lại", this);
   }

   public final void perform() {
      // Opened from another screen, it closes menus and remembers that screen. The right key on
      // itself returns there.
      if (Game.currentScreen != this) {
         Game.closeMenus();
         this.previousScreen = Game.currentScreen;
         this.updateScreen();
      } else {
         this.previousScreen.updateScreen();
      }
   }

   public final void paintScreen(Graphics g) {
      g.setColor(0x101828);
      g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
      Fonts.highlightFont.drawString(g, "Thoát game", Game.centerX, 20, 2);
      Fonts.main.drawString(g, "Bạn có muốn thoát game không?", Game.centerX, 50, 2);
      super.paintScreen(g);
   }
}
