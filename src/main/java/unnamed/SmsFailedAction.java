/*
 * Failure callback of SmsAction; it only shows a fixed message telling the user to retry.
 */
package unnamed;

public final class SmsFailedAction implements Action {
   public SmsFailedAction(SmsAction owner) {
   }

   public final void perform() {
      Game.showMessage("Có lỗi khi gửi tin nhắn nạp. Xin hãy thử lại");
   }
}
