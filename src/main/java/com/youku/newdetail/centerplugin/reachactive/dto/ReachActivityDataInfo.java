package com.youku.newdetail.centerplugin.reachactive.dto;

import com.youku.arch.v2.core.Node;

import java.io.Serializable;
import java.util.List;

/**
 * The reach-activity card of the detail page: its component and its first item. Only
 * createReachActivityDataInfo fills the fields.
 */
public class ReachActivityDataInfo implements Serializable {
    private ReachActivityComponentValue mComponentValue;
    private ReachActivityItemValue mItemValue;

    /** Returns null when the node has no child to show. The node itself must not be null. */
    public static ReachActivityDataInfo createReachActivityDataInfo(Node node) {
        List<Node> children = node.getChildren();
        if (children == null || children.isEmpty() || children.get(0) == null) {
            return null;
        }
        ReachActivityItemValue itemValue = new ReachActivityItemValue(children.get(0));
        if (itemValue.getReachActivityItemData() == null) {
            return null;
        }
        ReachActivityDataInfo dataInfo = new ReachActivityDataInfo();
        dataInfo.mComponentValue = new ReachActivityComponentValue(node);
        dataInfo.mItemValue = itemValue;
        return dataInfo;
    }

    public ReachActivityComponentValue getReachActivityComponentValue() {
        return mComponentValue;
    }

    public ReachActivityItemValue getReachActivityItemValue() {
        return mItemValue;
    }

    @Override
    public String toString() {
        return "ReachActivityDataInfo{item=" + (mItemValue == null ? null : mItemValue.getReachActivityItemData()) + "}";
    }
}
