package com.alibaba.vase.v2.petals.discoverfocusfeed.model;

import app.core.arch.item.ComponentItem;
import app.main.feed.common.util.FeedUtils;

import com.alibaba.vase.v2.petals.discoverfocusfeed.contract.DiscoverFocusFeedContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.HashMap;
import java.util.Map;

/** The focus feed card's item and the tracking parameters its parts share. */
public class DiscoverFocusFeedModel extends AbsModel<ComponentItem> implements DiscoverFocusFeedContract$Model<ComponentItem> {
    public ComponentItem item;
    public FeedItemValue itemValue;

    @Override
    public void parseModel(ComponentItem data) {
        this.item = data;
        this.itemValue = FeedUtils.getItemFeedValue(data);
    }

    @Override
    public Map<String, String> getTrackParams() {
        return new HashMap<>(DebugModule.buildParams(FeedUtils.getReportExtend(itemValue), null, null));
    }

    @Override
    public Map<String, String> getExtendParams() {
        return itemValue == null || itemValue.extend == null ? new HashMap<String, String>() : new HashMap<>(itemValue.extend);
    }
}
