package com.youku.newdetail.centerplugin.reachactive.dto;

import app.reach.data.ReachActivityItemData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

/** One reach-activity entry, parsed from the node's data. */
public class ReachActivityItemValue extends DetailBaseItemValue {
    private ReachActivityItemData reachActivityItemData;

    public ReachActivityItemValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            reachActivityItemData = new ReachActivityItemData();
            reachActivityItemData.parserAttr(data);
        }
    }

    public ReachActivityItemData getReachActivityItemData() {
        return reachActivityItemData;
    }

    @Override
    public Object getBaseItemData() {
        return reachActivityItemData;
    }
}
