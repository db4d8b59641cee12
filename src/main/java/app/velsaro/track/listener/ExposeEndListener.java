package app.velsaro.track.listener;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;

/** Hands the node of a tracked "exposeEnd" action to the trackers registered for it. */
public class ExposeEndListener implements UserActionTrack.ActionCallback {
    public final TrackerRegistry registry;

    public ExposeEndListener(TrackerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onNodeReady(BaseNode node) {
        registry.notifyNode("exposeEnd", node);
    }
}
