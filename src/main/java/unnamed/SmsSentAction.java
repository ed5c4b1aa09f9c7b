/*
 * Success callback of SmsAction; it only shows a fixed message and keeps no reference to its
 * owner.
 */
package unnamed;

final class SmsSentAction implements Action {
   SmsSentAction(SmsAction owner) {
   }

   public final void perform() {
      Game.showMessage("Đã gửi tin. Xin chờ trong chốc lát để nhận tin nhắn phản hồi.");
   }
}
