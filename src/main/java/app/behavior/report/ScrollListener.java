/*
 * Callback for a scroll end that copies the node's tag and timestamp onto its ScrollModel; when
 * the node is null, nothing on the model changes.
 */
package app.behavior.report;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;
import app.action.model.ScrollModel;

public class ScrollListener implements UserActionTrack.ActionCallback {
     public final ScrollModel action;

    public ScrollListener(BehaviorReporter BehaviorReporter, ScrollModel action) {
        this.action = action;
    }

    @Override
    public void onNodeReady(BaseNode node) {
        if (node != null) {
            action.tag = node.tag;
            action.timestamp = node.timestamp;
        }
    }
}
