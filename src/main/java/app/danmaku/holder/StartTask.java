/*
 * Runnable that calls onLoading on the voice-input plugin's current state when the recognizer
 * reports that it is loading.
 */
package app.danmaku.holder;

public class StartTask implements Runnable {
   public final DanmakuVoiceInputPlugin presenter;

   public StartTask(DanmakuVoiceInputPlugin presenter) {
      this.presenter = presenter;
   }

   @Override
   public void run() {
      this.presenter.state.onLoading();
   }
}
