package com.youku.detail.dto.newlist;

import app.core.detail.data.newlist.NewListItemData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/**
 * One related video of the detail page's recommendation list, with its item data bound from the
 * node's data.
 */
public class NewListItemValue extends DetailBaseItemValue {
    private NewListItemData relevantItemData;

    public NewListItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            relevantItemData = data.toJavaObject(NewListItemData.class);
        }
    }

    public NewListItemData getRelevantItemData() {
        return relevantItemData;
    }

    @Override
    public Object getBaseItemData() {
        return relevantItemData;
    }
}
