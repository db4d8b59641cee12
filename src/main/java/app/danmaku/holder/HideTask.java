/*
 * Runnable that passes a recognizer error to the voice-input plugin's current state through
 * onError.
 */
package app.danmaku.holder;

public class HideTask implements Runnable {
   public final DanmakuVoiceInputPlugin presenter;

   public HideTask(DanmakuVoiceInputPlugin presenter) {
      this.presenter = presenter;
   }

   @Override
   public void run() {
      this.presenter.state.onError();
   }
}
