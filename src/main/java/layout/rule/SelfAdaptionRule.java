/*
 * Picks between two codes based on the nested "config" object of the JSON data.
 */
package layout.rule;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

public class SelfAdaptionRule implements LayoutRule<Node, JSONObject> {
    @Override
    public boolean matches(Node node, JSONObject data) {
        return data != null && data.containsKey("config");
    }

    @Override
    public int getCode(Node node, JSONObject data) {
        JSONObject config = DebugModule.optJSONObject(data, "config");
        // Returns 12108 only when config.selfAdaption is the string "1". A missing config, a
        // missing key, or any other value (with "0" as the default) gives 12104.
        return (config == null || !config.containsKey("selfAdaption") || !"1".equals(DebugModule.optString(config, "selfAdaption", "0"))) ? 12104 : 12108;
    }
}
