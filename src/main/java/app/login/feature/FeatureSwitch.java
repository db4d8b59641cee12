package app.login.feature;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.util.List;

/**
 * Helpers of the person-center feed's responses: the node of a level under the api version's
 * entry, and a node's type.
 */
public class FeatureSwitch {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The first node of level under the response's entry for apiVersion (its "data", or the
     * response itself), searched depth first through "nodes"; null when there is none.
     */
    public static JSONObject findNodeByVersion(String apiVersion, JSONObject response, int level) {
        if (response == null) {
            return null;
        }
        JSONObject data = response.containsKey("data") ? response.getJSONObject("data") : response;
        return findLevel(DebugModule.unwrapData(data, apiVersion), level);
    }

    private static JSONObject findLevel(JSONObject node, int level) {
        if (node == null) {
            return null;
        }
        if (node.getIntValue("level") == level) {
            return node;
        }
        JSONArray nodes = node.getJSONArray("nodes");
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                JSONObject found = findLevel(nodes.getJSONObject(i), level);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The node's "type", or -1 when it has none. */
    public static int getNodeType(JSONObject node) {
        return node != null && node.containsKey("type") ? node.getIntValue("type") : -1;
    }
}
