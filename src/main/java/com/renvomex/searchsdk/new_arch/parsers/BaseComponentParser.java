package com.renvomex.searchsdk.new_arch.parsers;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;
import com.youku.arch.v2.core.parser.ComponentParser;

/**
 * Base of the parsers that turn a search card's component node into its component value.
 */
public abstract class BaseComponentParser<ELEMENT extends SearchBaseComponent> implements ComponentParser<Node, ELEMENT> {

    /** The render config of the card: the node's first render entry, or null. */
    @Override
    public Render parseConfig(Node node) {
        if (node == null || node.getRender() == null || node.getRender().isEmpty()) {
            return null;
        }
        return node.getRender().get(0);
    }

    /**
     * Fills the fields every component has from the node's data. Null data leaves the component
     * untouched; missing numeric keys become 0.
     */
    public void commonParse(SearchBaseComponent component, JSONObject data) {
        if (component == null || data == null) {
            return;
        }
        if (data.containsKey("action")) {
            component.action = data.getObject("action", Action.class);
        }
        component.doc_source = data.getIntValue("docSource");
        component.mCateId = data.getIntValue("cateId");
        component.payType = data.getIntValue("payType");
    }
}
