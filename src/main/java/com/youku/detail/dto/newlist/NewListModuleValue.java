package com.youku.detail.dto.newlist;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.newdetail.cms.framework.module.DetailModuleValue;

/**
 * The related-recommendation ("new list") module of the detail page, with its module data (feed
 * type, margins, switches) bound from the node's data.
 */
public class NewListModuleValue extends DetailModuleValue {
    private NewListModuleData newListModuleData;

    public NewListModuleValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            newListModuleData = data.toJavaObject(NewListModuleData.class);
        }
    }

    public NewListModuleData getNewListModuleData() {
        return newListModuleData;
    }
}
