package shared.modules.detail.data;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

import detail.util.DetailUtils;

/**
 * Takes the recommend-watch (看了又看) component (type 10072) out of the page model, so the page shows it in its center plugin
 * rather than as a card. Null when the model has none.
 */
public class RecommendWatchNodeFinder {
    public static final int TYPE = 10072;

    public static Node find(JSONObject modelJson) {
        return DetailUtils.extractNode(modelJson, TYPE);
    }
}
