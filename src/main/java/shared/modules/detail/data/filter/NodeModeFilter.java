package shared.modules.detail.data.filter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

/**
 * Drops from the page model what is not meant for the page's play mode. A node says which modes
 * it shows in by its data's "playMode" (one mode, or several separated by commas); a node that
 * names none shows in every mode.
 */
public class NodeModeFilter {

    /** In every node of the given type, drops the child nodes not meant for the play mode. */
    public static void filterNodes(JSONObject modelJson, String playMode, int type) {
        walk(modelJson, playMode, type, false);
    }

    /** Drops the nodes of the given type that are not meant for the play mode. */
    public static void filterComponents(JSONObject modelJson, String playMode, int type) {
        walk(modelJson, playMode, type, true);
    }

    private static void walk(JSONObject parent, String playMode, int type, boolean dropSelf) {
        JSONArray nodes = parent == null ? null : parent.getJSONArray("nodes");
        if (nodes == null) {
            return;
        }
        Iterator<Object> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (!(item instanceof JSONObject)) {
                continue;
            }
            JSONObject node = (JSONObject) item;
            if (node.getIntValue("type") == type) {
                if (dropSelf) {
                    if (!isForMode(node, playMode)) {
                        iterator.remove();
                    }
                    continue;
                }
                JSONArray children = node.getJSONArray("nodes");
                if (children != null) {
                    Iterator<Object> childIterator = children.iterator();
                    while (childIterator.hasNext()) {
                        Object child = childIterator.next();
                        if (child instanceof JSONObject && !isForMode((JSONObject) child, playMode)) {
                            childIterator.remove();
                        }
                    }
                }
                continue;
            }
            walk(node, playMode, type, dropSelf);
        }
    }

    private static boolean isForMode(JSONObject node, String playMode) {
        JSONObject data = node.getJSONObject("data");
        String modes = data == null ? null : data.getString("playMode");
        if (TextUtils.isEmpty(modes) || playMode == null) {
            return true;
        }
        for (String mode : modes.split(",")) {
            if (playMode.equals(mode.trim())) {
                return true;
            }
        }
        return false;
    }
}
