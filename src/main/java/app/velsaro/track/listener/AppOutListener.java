package app.velsaro.track.listener;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;

/** Hands the node of a tracked "appOut" action to the trackers registered for it. */
public class AppOutListener implements UserActionTrack.ActionCallback {
    public final TrackerRegistry registry;

    public AppOutListener(TrackerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onNodeReady(BaseNode node) {
        registry.notifyNode("appOut", node);
    }
}
