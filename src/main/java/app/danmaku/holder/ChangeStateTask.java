/*
 * Replaces the voice-input plugin's current state with a given state and runs that state's onEnter
 * hook, packaged as a Runnable so the switch can be scheduled.
 */
package app.danmaku.holder;

public class ChangeStateTask implements Runnable {
   public final DanmakuVoiceInputPlugin presenter;
   public final DanmakuVoiceInputPlugin.State newState;

   public ChangeStateTask(DanmakuVoiceInputPlugin presenter, DanmakuVoiceInputPlugin.State newState) {
      this.presenter = presenter;
      this.newState = newState;
   }

   @Override
   public void run() {
      String message = "changeState() - oldState:" + this.presenter.state + " newState:" + newState;
      this.presenter.state = newState;
      // A null new state is allowed; it clears the state and no enter hook runs.
      if (null != this.presenter.state) {
         this.presenter.state.onEnter();
      }
   }
}
