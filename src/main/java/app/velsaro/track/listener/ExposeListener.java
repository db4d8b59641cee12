package app.velsaro.track.listener;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;

/** Hands the node of a tracked "expose" action to the trackers registered for it. */
public class ExposeListener implements UserActionTrack.ActionCallback {
    public final TrackerRegistry registry;

    public ExposeListener(TrackerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onNodeReady(BaseNode node) {
        registry.notifyNode("expose", node);
    }
}
