/*
 * Runnable that reports the recognizer's start to the voice-input plugin's current state through
 * onLoaded.
 */
package app.danmaku.holder;

public class StopTask implements Runnable {
   public final DanmakuVoiceInputPlugin presenter;

   public StopTask(DanmakuVoiceInputPlugin presenter) {
      this.presenter = presenter;
   }

   @Override
   public void run() {
      this.presenter.state.onLoaded();
   }
}
