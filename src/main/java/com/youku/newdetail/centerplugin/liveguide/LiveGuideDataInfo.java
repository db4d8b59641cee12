/*
 * Builds live-guide data for a component node when the LIVE switch is on. Each child node is
 * wrapped as a LiveGuideItemValue, and only items whose displayType is 1 or 0 are kept. The
 * factory returns null when the switch is off, the node has no children, or no child passes the
 * filter. A freshly created result therefore holds a non-empty list together with the node and its
 * component value.
 */
package com.youku.newdetail.centerplugin.liveguide;

import lib.app.data.model.live.LiveGuideItemData;
import app.main.base.common.switches.TaskScheduler;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.live.LiveGuideComponentValue;
import com.youku.detail.dto.live.LiveGuideItemValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveGuideDataInfo implements Serializable {
    private Node mLiveNode;
    private LiveGuideComponentValue mLiveGuideComponentValue;
    private List<LiveGuideItemValue> mLiveGuideItemValueList;

    /**
     * node must be non-null, since getChildren is called on it once the switch check passes.
     */
    public static LiveGuideDataInfo createLiveGuideDataInfo(Node node) {
        if (!TaskScheduler.isEnabled("LIVE")) {
            return null;
        }

        List<Node> children = node.getChildren();
        List<LiveGuideItemValue> itemList = null;
        if (children != null && children.size() > 0) {
            itemList = new ArrayList<>(children.size());
            for (Node subNode : children) {
                itemList.add(new LiveGuideItemValue(subNode));
            }
        }

        if (itemList != null && !itemList.isEmpty()) {
            List<LiveGuideItemValue> filterList = new ArrayList<>();
            for (LiveGuideItemValue itemValue : itemList) {
                if (isFilterItemValue(itemValue)) {
                    filterList.add(itemValue);
                }
            }
            if (filterList.isEmpty()) {
                return null;
            }
            // The component value is built only after filtering has left at least one item.
            LiveGuideComponentValue liveGuideComponentValue = new LiveGuideComponentValue(node);
            LiveGuideDataInfo dataInfo = new LiveGuideDataInfo();
            dataInfo.mLiveGuideComponentValue = liveGuideComponentValue;
            dataInfo.mLiveGuideItemValueList = filterList;
            dataInfo.mLiveNode = node;
            return dataInfo;
        }

        return null;
    }

    public LiveGuideComponentValue getLiveGuideComponentValue() {
        return mLiveGuideComponentValue;
    }

    public List<LiveGuideItemValue> getLiveGuideItemValueList() {
        return mLiveGuideItemValueList;
    }

    /**
     * Replaces the list as given, with no filtering or null check.
     */
    public void setLiveGuideItemValueList(List<LiveGuideItemValue> liveGuideItemValueList) {
        mLiveGuideItemValueList = liveGuideItemValueList;
    }

    public Node getNode() {
        return mLiveNode;
    }

    /**
     * Keeps an item only when its data is present and displayType is 1 or 0; for example
     * displayType 2 is dropped here even though LiveGuideBtnHolder can render it.
     */
    private static boolean isFilterItemValue(LiveGuideItemValue liveItemValue) {
        boolean isLiveing = false;
        boolean isPrelive = false;
        LiveGuideItemData data = liveItemValue.getLiveGuideItemData();
        if (data != null) {
            isLiveing = (1 == data.displayType);
            isPrelive = (0 == data.displayType);
            if (isLiveing || isPrelive) {
                return true;
            }
        }
        return false;
    }


}
