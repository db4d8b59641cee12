package com.youku.detail.dto.youkubuy;

import app.dto.buy.BuyData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/** One product of the buy card: its data, read from the node. */
public class YouKuBuyItemValue extends DetailBaseItemValue {
    private final BuyData buyData;

    public YouKuBuyItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        BuyData parsed = data == null ? null : data.toJavaObject(BuyData.class);
        buyData = parsed == null ? new BuyData() : parsed;
    }

    public BuyData getBuyData() {
        return buyData;
    }

    @Override
    public Object getBaseItemData() {
        return buyData;
    }
}
