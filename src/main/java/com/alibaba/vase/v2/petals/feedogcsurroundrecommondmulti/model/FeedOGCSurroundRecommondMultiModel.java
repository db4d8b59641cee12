/*
 * Turns one ComponentItem into the card's data: parseModel pulls the feed value, its show
 * recommendation and the owning component, and the getters expose them to the presenter. Guidance
 * is reached through the recommendation, and the two report maps are optional entries in the feed
 * value's extraExtend map. When an entry is missing or not a Map the getter returns null, and the
 * presenter then builds its own tracking parameters.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.model;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.main.feed.common.util.FeedUtils;

import com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract.FeedOGCSurroundRecommondMultiContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class FeedOGCSurroundRecommondMultiModel extends AbsModel<ComponentItem> implements FeedOGCSurroundRecommondMultiContract$Model<ComponentItem> {
    public ComponentItem itemData;
    public ShowRecommend showRecommend;
    public ModuleComponent iComponent;
    public FeedItemValue itemValue;

    @Override
    public String getSpm() {
        return FeedUtils.getExtraValue(this.itemValue);
    }

    @Override
    public Map<String, String> getMoreReportMap() {
        BasicItemValue basicItemValue;
        FeedItemValue feedItemValue = this.itemValue;
        // Returns the extraExtend entry under moreReportMap only when the feed value, its
        // extraExtend and the key all exist and the stored value is a Map; every other case yields
        // null.
        if (feedItemValue != null && (basicItemValue = feedItemValue) != null && basicItemValue.extraExtend != null && this.itemValue.extraExtend.containsKey("moreReportMap")) {
            Serializable serializable = this.itemValue.extraExtend.get("moreReportMap");
            if (serializable instanceof Map) {
                return (Map) serializable;
            }
            return null;
        }
        return null;
    }

    @Override
    public ModuleComponent getIComponent() {
        return this.iComponent;
    }

    @Override
    public FeedItemValue getItemValue() {
        return this.itemValue;
    }

    @Override
    public ShowRecommend getShowRecommend() {
        return this.showRecommend;
    }

    @Override
    public Guidance getGuidance() {
        // Null when there is no recommendation, so callers must handle a missing guidance even
        // after a successful parse.
        ShowRecommend showRecommend = this.showRecommend;
        if (showRecommend != null) {
            return showRecommend.guidance;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // The feed value from FeedUtils.getItemFeedValue is dereferenced at once, so this expects
        // an item that carries a feed value; a null value would throw here. The item is stored
        // first so getComponent is read from the same item.
        this.itemData = componentItem;
        this.itemValue = FeedUtils.getItemFeedValue(componentItem);
        this.showRecommend = this.itemValue.showRecommend;
        BaseFeedDTO goShow = this.itemValue.goShow;
        this.iComponent = this.itemData.getComponent();
    }

    @Override
    public Map<String, String> getRecommendReportMap() {
        BasicItemValue basicItemValue;
        FeedItemValue feedItemValue = this.itemValue;
        // Same lookup as getMoreReportMap but under the key recommendReportMap; the presenter uses
        // it for the card's exposure tracking.
        if (feedItemValue != null && (basicItemValue = feedItemValue) != null && basicItemValue.extraExtend != null && this.itemValue.extraExtend.containsKey("recommendReportMap")) {
            Serializable serializable = this.itemValue.extraExtend.get("recommendReportMap");
            if (serializable instanceof Map) {
                return (Map) serializable;
            }
            return null;
        }
        return null;
    }
}
