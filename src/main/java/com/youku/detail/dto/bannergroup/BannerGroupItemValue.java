package com.youku.detail.dto.bannergroup;

import app.dto.bannergroup.BannerGroupItemData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/** One banner of the banner group card: its data, read from the node. */
public class BannerGroupItemValue extends DetailBaseItemValue {
    private final BannerGroupItemData bannerGroupItemData;

    public BannerGroupItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        BannerGroupItemData parsed = data == null ? null : data.toJavaObject(BannerGroupItemData.class);
        bannerGroupItemData = parsed == null ? new BannerGroupItemData() : parsed;
    }

    public BannerGroupItemData getBannerGroupItemData() {
        return bannerGroupItemData;
    }

    @Override
    public Object getBaseItemData() {
        return bannerGroupItemData;
    }
}
