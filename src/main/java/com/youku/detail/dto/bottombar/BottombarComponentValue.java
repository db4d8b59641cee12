package com.youku.detail.dto.bottombar;

import app.lib.model.component.bottombar.BottombarComponentData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/** The detail page's bottom bar card: its component data read from the card's data. */
public class BottombarComponentValue extends DetailBaseComponentValue {

    private final BottombarComponentData componentData;

    public BottombarComponentValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        BottombarComponentData parsed = data == null ? null : data.toJavaObject(BottombarComponentData.class);
        componentData = parsed != null ? parsed : new BottombarComponentData();
    }

    public BottombarComponentData getBottombarComponentData() {
        return componentData;
    }

    @Override
    public Object getBaseComponentData() {
        return componentData;
    }
}
