/*
 * Runnable that calls onStart on the voice-input plugin's current state; the state must be set
 * before it runs.
 */
package app.danmaku.holder;

public class RecycleTask implements Runnable {
   public final DanmakuVoiceInputPlugin presenter;

   public RecycleTask(DanmakuVoiceInputPlugin presenter) {
      this.presenter = presenter;
   }

   @Override
   public void run() {
      this.presenter.state.onStart();
   }
}
