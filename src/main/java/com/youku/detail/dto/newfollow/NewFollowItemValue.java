package com.youku.detail.dto.newfollow;

import com.alibaba.fastjson.JSONObject;
import com.app.feed.data.follow.FollowData;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/** One uploader of the detail page's follow card: its follow data, read from the node. */
public class NewFollowItemValue extends DetailBaseItemValue {
    private final FollowData newFollowItemData;

    public NewFollowItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        FollowData parsed = data == null ? null : data.toJavaObject(FollowData.class);
        newFollowItemData = parsed == null ? new FollowData() : parsed;
    }

    public FollowData getNewFollowItemData() {
        return newFollowItemData;
    }
}
