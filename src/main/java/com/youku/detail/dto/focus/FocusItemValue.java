package com.youku.detail.dto.focus;

import base.app.data.model.focus.FocusItemData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/** One item of the half-screen focus card: the video and its focus data, read from the node. */
public class FocusItemValue extends DetailBaseItemValue {
    private final FocusItemData focusItemData;

    public FocusItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        FocusItemData parsed = data == null ? null : data.toJavaObject(FocusItemData.class);
        focusItemData = parsed == null ? new FocusItemData() : parsed;
    }

    public FocusItemData getFocusItemData() {
        return focusItemData;
    }
}
