package unnamed;

final class SmsFailedAction implements Action {
   SmsFailedAction(SmsAction owner) {
   }

   public final void run() {
      // Failure callback for SmsAction; only shows a retry message.
      Game.showMessage("Có lỗi khi gửi tin nhắn nạp. Xin hãy thử lại");
   }
}
