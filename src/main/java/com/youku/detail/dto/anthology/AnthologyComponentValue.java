package com.youku.detail.dto.anthology;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/** The detail page's episode list card: its component data, read from the node's data. */
public class AnthologyComponentValue extends DetailBaseComponentValue {
    private AnthologyComponentData anthologyComponentData;
    private boolean downloadStatus;

    public AnthologyComponentValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            anthologyComponentData = data.toJavaObject(AnthologyComponentData.class);
            downloadStatus = data.getBooleanValue("downloadStatus");
        }
        if (anthologyComponentData == null) {
            anthologyComponentData = new AnthologyComponentData();
        }
    }

    public AnthologyComponentData getAnthologyComponentData() {
        return anthologyComponentData;
    }

    @Override
    public Object getBaseComponentData() {
        return anthologyComponentData;
    }

    /** The card's download flag from its data; false when absent. */
    public boolean downloadStatus() {
        return downloadStatus;
    }
}
