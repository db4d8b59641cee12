/*
 * Runnable that forwards a non-empty recognized text to the voice-input plugin's current state
 * through onRecognitionUpdate.
 */
package app.danmaku.holder;

public class SendTextTask implements Runnable {
   public final DanmakuVoiceInputPlugin presenter;
   public final String text;

   public SendTextTask(DanmakuVoiceInputPlugin presenter, String t) {
      this.presenter = presenter;
      this.text = t;
   }

   @Override
   public void run() {
      this.presenter.state.onRecognitionUpdate(text);
   }
}
