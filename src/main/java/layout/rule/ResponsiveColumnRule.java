/*
 * Decides whether an item node counts as multi-column and, if so, yields the fixed code 14152.
 * With responsive support it reads the span from the node's config; otherwise it counts the
 * parent's children.
 */
package layout.rule;

import app.log3.Logger2;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;

public class ResponsiveColumnRule implements LayoutRule<Node, JSONObject> {
    // Matches items whose responsive range, or parent's child count, spans more than two.
    @Override
    public boolean matches(Node node, JSONObject data) {
        boolean result = false;
        // Only BasicItemValue nodes that have a parent qualify; anything else, null included, is
        // rejected.
        if (node == null || !(node instanceof BasicItemValue) || node.getParent() == null) {
            return false;
        }
        Node parent = node.getParent();
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            JSONObject config = node.getConfig();
            if (config != null && config.containsKey("responsive_start") && config.containsKey("responsive_end")) {
                // The values are read as strings and parsed, so a non-numeric entry throws
                // NumberFormatException.
                int start = Integer.parseInt(config.getString("responsive_start"));
                int end = Integer.parseInt(config.getString("responsive_end"));
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("OpenBoxConvert", "item_num:" + (end - start));
                }
                // Example: start 0 and end 3 give a span of 3, which matches, while end 2 does
                // not. Missing keys leave the result false without counting children.
                result = end - start > 2;
            }
        } else if (parent.children != null && parent.children.size() > 2) {
            result = true;
        }
        return result;
    }

    @Override
    public int getCode(Node node, JSONObject data) {
        return 14152;
    }
}
