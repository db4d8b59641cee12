package com.youku.detail.dto.newfollow;

import app.core.dto.page.follow.NewFollowComponentData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/** The detail page's follow card: its component data, read from the node's data. */
public class NewFollowComponentValue extends DetailBaseComponentValue {
    private final NewFollowComponentData newFollowComponentData;

    public NewFollowComponentValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        NewFollowComponentData parsed = data == null ? null : data.toJavaObject(NewFollowComponentData.class);
        newFollowComponentData = parsed == null ? new NewFollowComponentData() : parsed;
    }

    public NewFollowComponentData getNewFollowComponentData() {
        return newFollowComponentData;
    }
}
