package shared.app.feed.play.node.ups;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads video facts from a feed node's data.
 */
public class UpsNodeUtils {

    /** The video id of the node's preview, or null. */
    public static String getVid(JSONObject data) {
        JSONObject preview = data != null ? data.getJSONObject("preview") : null;
        return preview != null ? preview.getString("vid") : null;
    }
}
