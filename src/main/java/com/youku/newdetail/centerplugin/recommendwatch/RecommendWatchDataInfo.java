package com.youku.newdetail.centerplugin.recommendwatch;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.recommendwatch.RecommendWatchComponentValue;
import com.youku.detail.dto.recommendwatch.RecommendWatchItemValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The recommend-to-watch card of the detail page: its component and its items, in child order.
 * Only createRecommendWatchDataInfo fills the fields.
 */
public class RecommendWatchDataInfo implements Serializable {
    private RecommendWatchComponentValue mComponentValue;
    private List<RecommendWatchItemValue> mItemValueList;

    /** Returns null when the node has no children. The node itself must not be null. */
    public static RecommendWatchDataInfo createRecommendWatchDataInfo(Node node) {
        List<Node> children = node.getChildren();
        if (children == null || children.isEmpty()) {
            return null;
        }
        List<RecommendWatchItemValue> itemList = new ArrayList<>(children.size());
        for (Node child : children) {
            if (child != null) {
                itemList.add(new RecommendWatchItemValue(child));
            }
        }
        RecommendWatchDataInfo dataInfo = new RecommendWatchDataInfo();
        dataInfo.mComponentValue = new RecommendWatchComponentValue(node);
        dataInfo.mItemValueList = itemList;
        return dataInfo;
    }

    public RecommendWatchComponentValue getRecommendWatchComponentValue() {
        return mComponentValue;
    }

    public List<RecommendWatchItemValue> getRecommendWatchItemValueList() {
        return mItemValueList;
    }

    @Override
    public String toString() {
        return "RecommendWatchDataInfo{items=" + (mItemValueList == null ? 0 : mItemValueList.size()) + "}";
    }
}
