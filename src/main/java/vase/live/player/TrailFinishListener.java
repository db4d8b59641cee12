/*
 * Links the trial controller's finish signal to the manager's playback listener. When the trial
 * ends, it asks that listener to stop the player.
 */
package vase.live.player;

import c.q0.j2.e.player.TrialPlayController;

import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

public class TrailFinishListener implements TrialPlayController.TrailFinishListener {
    public final LivePlayManager livePlayManager;

    public TrailFinishListener(LivePlayManager livePlayManager) {
        this.livePlayManager = livePlayManager;
    }

    @Override
    public void onTrailFinish() {
        // The listener is read when the trial finishes, not when this object is created, and
        // nothing happens if none is set.
        PlaybackEventListener cb = livePlayManager.playbackListener;
        if (cb != null) {
            cb.onPlayerNeedStop();
        }
    }
}
