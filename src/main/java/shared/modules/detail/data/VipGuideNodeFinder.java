package shared.modules.detail.data;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

import detail.util.DetailUtils;

/**
 * Takes the VIP guide component out of the page model, so the page shows it in its center plugin
 * rather than as a card. It comes as type 10066 or, in its second form, 10310 / 10312; the first
 * found is taken. Null when the model has none.
 */
public class VipGuideNodeFinder {
    public static final int[] TYPES = {10066, 10310, 10312};

    public static Node find(JSONObject modelJson) {
        for (int type : TYPES) {
            Node node = DetailUtils.extractNode(modelJson, type);
            if (node != null) {
                return node;
            }
        }
        return null;
    }
}
