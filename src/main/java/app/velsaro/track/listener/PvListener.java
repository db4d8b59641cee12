package app.velsaro.track.listener;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;

/** Hands the node of a tracked "pv" action to the trackers registered for it. */
public class PvListener implements UserActionTrack.ActionCallback {
    public final TrackerRegistry registry;

    public PvListener(TrackerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onNodeReady(BaseNode node) {
        registry.notifyNode("pv", node);
    }
}
