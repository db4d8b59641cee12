package com.youku.detail.dto.focus;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

import app.core.data.detail.BaseComponentData;

/** The detail page's focus card: its component data (title and action), read from the node's data. */
public class FocusComponentValue extends DetailBaseComponentValue {
    private BaseComponentData baseComponentData;

    public FocusComponentValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            baseComponentData = data.toJavaObject(BaseComponentData.class);
        }
        if (baseComponentData == null) {
            baseComponentData = new BaseComponentData();
        }
    }

    @Override
    public Object getBaseComponentData() {
        return baseComponentData;
    }
}
