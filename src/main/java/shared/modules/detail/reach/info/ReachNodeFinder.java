package shared.modules.detail.reach.info;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

import detail.util.DetailUtils;

/**
 * Takes the reach area component (type 10070) out of the page model, so the page shows it in its
 * center plugin rather than as a card. Null when the model has none.
 */
public class ReachNodeFinder {
    public static final int TYPE = 10070;

    public static Node find(JSONObject modelJson) {
        return DetailUtils.extractNode(modelJson, TYPE);
    }
}
