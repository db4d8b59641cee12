/*
 * Runnable that reports the end of recognition to the voice-input plugin's current state as
 * onWaitingTimeout; the state must be set before it runs.
 */
package app.danmaku.holder;

public class ClearTask implements Runnable {
   public final DanmakuVoiceInputPlugin presenter;

   public ClearTask(DanmakuVoiceInputPlugin presenter) {
      this.presenter = presenter;
   }

   @Override
   public void run() {
      this.presenter.state.onWaitingTimeout();
   }
}
