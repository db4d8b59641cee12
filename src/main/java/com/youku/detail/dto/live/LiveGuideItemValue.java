package com.youku.detail.dto.live;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

import lib.app.data.model.live.LiveGuideItemData;

/**
 * The live-room guide item of the detail page, with its data bound from the node's data.
 */
public class LiveGuideItemValue extends DetailBaseItemValue {
    private LiveGuideItemData liveGuideItemData;

    public LiveGuideItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            liveGuideItemData = data.toJavaObject(LiveGuideItemData.class);
        }
    }

    public LiveGuideItemData getLiveGuideItemData() {
        return liveGuideItemData;
    }

    @Override
    public Object getBaseItemData() {
        return liveGuideItemData;
    }
}
