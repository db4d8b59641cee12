package app.player.cellular.flow;

import app.player2.PlayEventAdapter;
import app.task.util.AppUtils2;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

/**
 * Keeps a free-flow controller's flow state in step with the playback: when the real video starts
 * it records whether the network is cellular, and a release or destroy clears it. It works both as
 * a player listener and as an event-bus subscriber, as the controller chooses.
 */
public class PlayerEventListener extends PlayEventAdapter {
    public final PlayerContext playerContext;
    public final FlowStateManager flowState;

    public PlayerEventListener(PlayerContext playerContext, FlowStateManager flowState) {
        this.playerContext = playerContext;
        this.flowState = flowState;
    }

    @Override
    public void onRealVideoStart() {
        flowState.update(AppUtils2.isMobileNetwork(), playerContext.getPlayer());
    }

    @Override
    public void onRelease() {
        flowState.update(false, playerContext.getPlayer());
    }

    @Override
    public void onPlayerDestroy() {
        flowState.update(false, playerContext.getPlayer());
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        onRealVideoStart();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_release",
            "kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerRelease(Event event) {
        onRelease();
    }
}
