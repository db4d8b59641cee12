package shared.modules.detail.reach.info;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

/**
 * The reach (activity) area of the detail page, taken from the page response's reach node: the
 * node itself and its data. The page data loader builds it; the reach UI update hands it to the
 * page's guide area.
 */
public class ReachDataInfo {
    public final Node node;
    public final JSONObject data;

    public ReachDataInfo(Node node) {
        this.node = node;
        this.data = node.getData();
    }

    /** Null when the node carries no data. */
    public static ReachDataInfo create(Node node) {
        if (node == null || node.getData() == null) {
            return null;
        }
        return new ReachDataInfo(node);
    }

    @Override
    public String toString() {
        return "ReachDataInfo{type=" + node.getType() + ", data=" + data + "}";
    }
}
