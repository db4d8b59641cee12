package com.youku.detail.dto.hotcircle;

import app.core.data.model.hotcircle.HotCircleItemData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/** One entry of the hot circle card: the entry's data, read from the node. */
public class HotCircleItemValue extends DetailBaseItemValue {
    private final HotCircleItemData hotCircleItemData;

    public HotCircleItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        HotCircleItemData parsed = data == null ? null : data.toJavaObject(HotCircleItemData.class);
        hotCircleItemData = parsed == null ? new HotCircleItemData() : parsed;
    }

    public HotCircleItemData getHotCircleItemData() {
        return hotCircleItemData;
    }
}
