/*
 * Sends an SMS with title to number through GameMidlet, reporting the outcome through
 * SmsSentAction or SmsFailedAction.
 */
package unnamed;

import game.GameMidlet;

final class SmsAction implements Action {
   private final String title;
   private final String number;

   SmsAction(GameScreen screen, String title, String number) {
      this.title = title;
      this.number = number;
   }

   public final void perform() {
      GameMidlet.sendSms(this.title, "sms://" + this.number, new SmsSentAction(this), new SmsFailedAction(this));
   }
}
