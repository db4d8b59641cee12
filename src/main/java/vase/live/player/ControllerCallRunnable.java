/*
 * Cancels the trial-play countdown of a LivePlayManager when a trial controller exists. Otherwise
 * it does nothing.
 */
package vase.live.player;

import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

public class ControllerCallRunnable implements Runnable {
    public final LivePlayManager livePlayManager;

    public ControllerCallRunnable(LivePlayManager livePlayManager) {
        this.livePlayManager = livePlayManager;
    }

    @Override
    public void run() {
        if (livePlayManager.trialPlayController != null) {
            livePlayManager.trialPlayController.cancelCountDownTimer();
        }
    }
}
