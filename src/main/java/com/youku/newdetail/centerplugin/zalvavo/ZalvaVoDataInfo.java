package com.youku.newdetail.centerplugin.zalvavo;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

import java.io.Serializable;

/**
 * The membership-guide card of the detail page: its node and data, and whether it came with a
 * joint refresh of several cards. Only createZalvaVoDataInfo fills the node and data.
 */
public class ZalvaVoDataInfo implements Serializable {
    private JSONObject mData;
    private boolean mUnionRefresh;
    /** The card's component type (the node's type, e.g. 10310), which picks its model and view. */
    public int mComponentType;

    /** Returns null when the node carries no data. The node itself must not be null. */
    public static ZalvaVoDataInfo createZalvaVoDataInfo(Node node) {
        JSONObject data = node.getData();
        if (data == null || data.isEmpty()) {
            return null;
        }
        ZalvaVoDataInfo dataInfo = new ZalvaVoDataInfo();
        dataInfo.mData = data;
        dataInfo.mComponentType = node.getType();
        return dataInfo;
    }

    public JSONObject getData() {
        return mData;
    }

    public boolean isUnionRefresh() {
        return mUnionRefresh;
    }

    public void setUnionRefresh(boolean unionRefresh) {
        mUnionRefresh = unionRefresh;
    }

    @Override
    public String toString() {
        return "ZalvaVoDataInfo{data=" + mData + ", unionRefresh=" + mUnionRefresh + "}";
    }
}
