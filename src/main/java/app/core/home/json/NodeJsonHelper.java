package app.core.home.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;

/** Checks of the raw JSON a node was parsed from. */
public class NodeJsonHelper {
    public static final String TAG = "NodeJsonHelper";

    /** Whether raw has a non-empty "nodes" array; a raw without one is logged. */
    public static boolean checkRawJson(JSONObject raw) {
        JSONArray nodes = raw != null ? raw.getJSONArray("nodes") : null;
        boolean valid = nodes != null && !nodes.isEmpty();
        if (!valid) {
            TLog.loge(TAG, "raw json without nodes: " + (raw == null ? "null" : raw.toJSONString()));
        }
        return valid;
    }
}
