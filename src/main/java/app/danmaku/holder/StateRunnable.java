/*
 * Runnable that moves the voice-input plugin into a new ErrorState built from the stored code,
 * going through the plugin's static setState.
 */
package app.danmaku.holder;

public class StateRunnable implements Runnable {
   public final int stateCode;
   public final DanmakuVoiceInputPlugin owner;

   public StateRunnable(DanmakuVoiceInputPlugin owner, int stateCode) {
      this.owner = owner;
      this.stateCode = stateCode;
   }

   @Override
   public void run() {
      DanmakuVoiceInputPlugin.setState(owner, owner.new ErrorState(stateCode));
   }
}
