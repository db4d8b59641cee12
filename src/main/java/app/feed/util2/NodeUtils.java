package app.feed.util2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

/**
 * Checks on the nodes of a parsed page tree.
 */
public class NodeUtils {

    /** The node exists and carries data. */
    public static boolean isValid(Node node) {
        return node != null && node.getData() != null;
    }

    /** No node, or a node without children. */
    public static boolean isEmptyNode(Node node) {
        return node == null || node.getChildren() == null || node.getChildren().isEmpty();
    }

    /** The node's data has an "extend" object holding a "series" object. */
    public static boolean isSeriesNode(Node node) {
        if (!isValid(node)) {
            return false;
        }
        Object extend = node.getData().get("extend");
        return extend instanceof JSONObject && ((JSONObject) extend).get("series") instanceof JSONObject;
    }
}
