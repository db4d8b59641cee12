/*
 * Callback that copies the tag and timestamp of the node UserActionTrack produces for a custom
 * action onto its PayloadModel; a null node leaves the model unchanged.
 */
package app.behavior.report;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;
import app.action.model.PayloadModel;

public class CustomActionListener implements UserActionTrack.ActionCallback {
    public final PayloadModel action;

    public CustomActionListener(BehaviorReporter BehaviorReporter, PayloadModel action) {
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
