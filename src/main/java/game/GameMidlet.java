package game;

import javax.microedition.lcdui.Display;

import com.chen.javax.lcdui.log.MIDhack;

import unnamed.Action;
import unnamed.Game;
import unnamed.SmsFailedAction;

/**
 * The program's start: makes the game canvas, shows it and starts its loop on the login screen.
 */
public final class GameMidlet extends MIDhack {
   public static String clientVersion = "1.0.0";
   public static byte clientType = 0;

   protected void startApp() {
      // startApp runs again after a pause. The existing canvas is shown again instead of a new
      // game being made.
      if (Game.canvas != null) {
         Display.getDisplay(this).setCurrent(Game.canvas);
         return;
      }
      String version = getAppProperty("MIDlet-Version");
      // Without a MIDlet-Version property, clientVersion stays "1.0.0".
      if (version != null) {
         clientVersion = version;
      }
      Game game = new Game();
      Display.getDisplay(this).setCurrent(game);
      game.start();
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }

   /**
    * No wireless messaging API is served on this host, so the message is never sent and the
    * failure action runs.
    */
   public static void sendSms(String text, String url, Action sent, Action failed) {
      failed.perform();
   }

   /** Pays with the given code by SMS before leaving; like every SMS here it fails. */
   public static void exitGame(String code) {
      sendSms(code, "sms://" + code, null, new SmsFailedAction(null));
   }

   /** Ten idle minutes after a fight end the game. */
   public static void onIdleTimeout() {
      Game.quit();
   }
}
