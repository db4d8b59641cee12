package shared.modules.detail.data;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.newdetail.centerplugin.doubleeleven.bean.DoubleElevenGlobalInfo;

import java.util.List;

import detail.util.DetailUtils;
import lib.app.data.model.component.ItemData;

/**
 * Reads the double-eleven activity from the page response: its component (type 10074), taken out
 * of the page model, whose first item holds the action and weex page, and its page-wide settings
 * in the global "DOUBLE_ELEVEN" block.
 */
public class DoubleElevenParser {
    public static final int TYPE = 10074;
    public static final String KEY_GLOBAL = "DOUBLE_ELEVEN";

    public static Node findNode(JSONObject modelJson) {
        return DetailUtils.extractNode(modelJson, TYPE);
    }

    /** The first item's data, else the component's own; null when neither has data. */
    public static ItemData parseComponentData(Node node) {
        if (node == null) {
            return null;
        }
        List<Node> children = node.getChildren();
        if (children != null && !children.isEmpty() && children.get(0) != null
                && children.get(0).getData() != null) {
            return ItemData.parse(children.get(0).getData());
        }
        return ItemData.parse(node.getData());
    }

    public static DoubleElevenGlobalInfo parseGlobalInfo(JSONObject global) {
        JSONObject info = global == null ? null : global.getJSONObject(KEY_GLOBAL);
        return info == null ? null : info.toJavaObject(DoubleElevenGlobalInfo.class);
    }
}
