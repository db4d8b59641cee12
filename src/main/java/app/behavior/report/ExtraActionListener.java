/*
 * Callback that copies the tag and timestamp of the node from a flow request onto its FlowModel;
 * when the node is null, the model keeps its previous values.
 */
package app.behavior.report;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;
import app.action.model.FlowModel;

public class ExtraActionListener implements UserActionTrack.ActionCallback {
    public final FlowModel action;

    public ExtraActionListener(BehaviorReporter BehaviorReporter, FlowModel action) {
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
