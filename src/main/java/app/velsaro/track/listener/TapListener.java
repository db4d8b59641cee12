package app.velsaro.track.listener;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;

/** Hands the node of a tracked "tap" action to the trackers registered for it. */
public class TapListener implements UserActionTrack.ActionCallback {
    public final TrackerRegistry registry;

    public TapListener(TrackerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onNodeReady(BaseNode node) {
        registry.notifyNode("tap", node);
    }
}
