/*
 * Keeps the last fetched MellaRen config and per-scene show counters. MellaRenResponseHandler
 * fills cachedData, findSceneData searches it for one scene's JSON, and MellaRenManager.resetAll
 * clears it. recordMellaRenCount writes two values under the "mellaRenSP" store: the day of the
 * latest show and a running total.
 */
package app.mellaren;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

import java.util.Calendar;

public class MellaRenCache {
    /**
     * Null until a response succeeds and again after resetAll, in which case findSceneData returns
     * null.
     */
    public static JSONObject cachedData;
    /**
     * Sent as the detainSids request parameter by MellaRenRequest. Empty until it is
     * assigned.
     */
    public static String detainSids = "";

    // Returns the raw JSON of the node whose "sceneName" matches the given scene
    public static JSONObject findSceneData(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return null;
        }
        JSONObject data = cachedData;
        if (data == null) {
            return null;
        }
        // The tree is rebuilt from cachedData on every lookup, so results always reflect the
        // latest response.
        Node root = DebugModule.buildNodeTree(data);
        if (root == null || root.children == null || root.children.isEmpty()) {
            return null;
        }
        // A level -1 root only wraps the real tree, so the search moves into its first child.
        if (root.level == -1) {
            root = root.children.get(0);
        }
        // Only a level 0 node is searched, and only its direct children, so a scene nested deeper
        // is never found.
        if (root.level == 0) {
            for (Node node : root.children) {
                JSONObject nodeData = node.data;
                if (nodeData != null && nodeData.containsKey("sceneName") && scene.equals(nodeData.getString("sceneName"))) {
                    return node.rawJson;
                }
            }
            return null;
        }
        return null;
    }

    public static void recordMellaRenCount(String scene) {
        // Stores the current day of year for the scene, for example 32 for February 1st.
        LoginHelper.putInt("mellaRenSP", scene, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        // The total lives under scene + "_total", so for scene "appBack" a stored 3 becomes 4, and
        // a missing value counts as 0 and becomes 1.
        int r = LoginHelper.getInt("mellaRenSP", scene + "_total", 0);
        LoginHelper.putInt("mellaRenSP", MiscUtils.concat(scene, "_total"), r + 1);
    }
}
