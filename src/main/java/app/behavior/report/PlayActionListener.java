/*
 * Callback that copies the tag and timestamp of the node from a play tap onto its EventModel; a
 * null node leaves the event model untouched.
 */
package app.behavior.report;

import app.velsaro.track.UserActionTrack;
import app.velsaro.track.model.BaseNode;
import app.action.model.EventModel;

public class PlayActionListener implements UserActionTrack.ActionCallback {
    public final EventModel action;

    public PlayActionListener(BehaviorReporter BehaviorReporter, EventModel action) {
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
