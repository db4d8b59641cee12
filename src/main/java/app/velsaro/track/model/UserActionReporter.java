package app.velsaro.track.model;

import app.velsaro.node.UserActionNode;

import java.util.Map;

/**
 * Records that one user-action node followed another (an action after its page's pv): a row of
 * dc_userBehavior_edge, which the behaviour queries (SearchUtils) join with dc_userBehavior_node.
 */
public class UserActionReporter {
    public static boolean report(String bizId, String actionType, String pageUri, UserActionNode from, UserActionNode to,
            Map<String, Object> extra) {
        if (from == null || to == null) {
            return false;
        }
        return BaseNodeReporter.EdgeWriter.write("dc_userBehavior_edge", bizId, actionType, pageUri,
                from.seqId, from.actionType, from.elementId, to.seqId, to.actionType, to.elementId, extra);
    }
}
