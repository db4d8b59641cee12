/*
 * Runnable that forwards a changed recognizer volume value to the voice-input plugin's current
 * state through onVolumeChanged, after the listener has filtered out repeats.
 */
package app.danmaku.holder;

public class SetVolumeTask implements Runnable {
   public final DanmakuVoiceInputPlugin presenter;
   public final int value;

   public SetVolumeTask(DanmakuVoiceInputPlugin presenter, int result) {
      this.presenter = presenter;
      this.value = result;
   }


   @Override
   public void run() {
      this.presenter.state.onVolumeChanged(value);
   }
}
