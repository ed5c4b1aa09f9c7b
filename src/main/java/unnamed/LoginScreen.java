/*
 * Routes key polling, key events, per-frame updates and painting to two TextInput fields. Focus is
 * kept in state, focusIndex and each field's selected flag. Fire and the first menu entry share
 * one login Button.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The first screen: Game ID and password. Up and down move between the fields (state 0 the
 * username, 1 the password), fire logs in, the left soft key opens the menu.
 */
public final class LoginScreen extends Layout {
   public final TextInput username;
   public final TextInput password;
   public int state;
   public int focusIndex;
   private boolean showPassword;

   public LoginScreen() {
      this.username = new TextInput(20, 45, Game.screenWidth - 40, 20, 0);
      this.password = new TextInput(20, 95, Game.screenWidth - 40, 20, 1);
      // A field's target becomes focusIndex when that field gains focus.
      this.password.target = 1;
      // Matches the initial state 0, where the username field has focus.
      this.username.selected = true;
      Button login = new Button("Đăng nhập", new SubmitLoginAction(this));
      Vector items = new Vector();
      items.addElement(login);
      items.addElement(new Button("Đăng ký", new RegisterAction(this)));
      items.addElement(new Button("Máy chủ", new ServerMenuAction(this, login)));
      items.addElement(new Button("Kết nối", new ConnectionMenuAction(this, login)));
      items.addElement(new Button("Hiện mật khẩu", new ToggleAction(this)));
      items.addElement(new Button("Thoát", new ExitScreen()));
      this.leftKey = new Button("Menu", new ShowMenuAction(null, items));
      this.fireKey = login;
      // The last menu entry, Thoát, doubles as the right soft key.
      this.rightKey = (Button)items.lastElement();
   }

   static boolean isShowPassword(LoginScreen screen) {
      return screen.showPassword;
   }

   static void setShowPassword(LoginScreen screen, boolean show) {
      screen.showPassword = show;
      // Type 0 is what the username field is built with, and 1 is what the password field is built
      // with.
      screen.password.type = show ? 0 : 1;
   }

   public final void onKey() {
      if (Game.isKeyDown(2) || Game.isKeyDown(8)) {
         // If both keys are down, Up wins and focus goes to the username field.
         this.state = Game.isKeyDown(2) ? 0 : 1;
         this.username.selected = this.state == 0;
         this.password.selected = this.state == 1;
         this.focusIndex = this.state == 0 ? this.username.target : this.password.target;
      }
      super.onKey();
   }

   public final boolean onKey(int keyCode) {
      // Uses the non-short-circuit | so both fields get every key event. The result is true if
      // either field used it.
      return this.username.onKey(keyCode) | this.password.onKey(keyCode);
   }

   public final void updateItems() {
      this.username.update();
      this.password.update();
   }

   public final void paintScreen(Graphics g) {
      g.setColor(0x101828);
      g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
      Fonts.highlightFont.drawString(g, "Đăng nhập", Game.centerX, 5, 2);
      Fonts.main.drawString(g, "Game ID", 20, 30, 0);
      this.username.paint(g);
      Fonts.main.drawString(g, "Mật khẩu", 20, 80, 0);
      this.password.paint(g);
      Fonts.main.drawString(g, Game.useWifi ? "Kết nối: Wifi" : "Kết nối: GPRS", 20, 130, 0);
      super.paintScreen(g);
   }
}
