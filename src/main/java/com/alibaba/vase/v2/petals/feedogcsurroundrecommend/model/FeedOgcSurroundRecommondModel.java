/*
 * Pulls the recommendation block out of a card item and answers null-guarded questions about it.
 * parseModel stores the feed item value and its showRecommend; the remaining getters read from
 * that stored showRecommend and return null, 0 or false when it or a needed nested part is
 * missing.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommend.model;

import app.core.arch.item.ComponentItem;
import app.feed.util2.FeedUtils;

import com.alibaba.vase.v2.petals.feedogcsurroundrecommend.contract.FeedOgcSurroundRecommendContract$Model;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class FeedOgcSurroundRecommondModel extends AbsModel<ComponentItem> implements FeedOgcSurroundRecommendContract$Model<ComponentItem> {

    public FeedItemValue itemValue;
    public ShowRecommend showRecommend;

    @Override
    public Action getGuidanceAction() {
        return showRecommend != null && showRecommend.guidance != null ? showRecommend.guidance.action : null;
    }

    @Override
    public String getGuidanceDesc() {
        // The description is withheld when strategy is 1, so a caller gets null for that strategy
        // even when desc is set; with strategy 2 and desc set, desc is returned.
        return showRecommend != null && showRecommend.guidance != null && showRecommend.guidance.strategy != 1 ? showRecommend.guidance.desc : null;
    }

    @Override
    public int getGuidanceStrategy() {
        // 0 is returned when there is no guidance, so callers cannot tell missing guidance apart
        // from a strategy of 0.
        return showRecommend != null && showRecommend.guidance != null ? showRecommend.guidance.strategy : 0;
    }

    @Override
    public boolean isFavor() {
        return showRecommend != null && showRecommend.guidance != null && showRecommend.guidance.favor != null && showRecommend.guidance.favor.isFavor;
    }

    @Override
    public String getImg() {
        return showRecommend !=null? showRecommend.img:null;
    }

    @Override
    public String getTitle() {
        return showRecommend !=null? showRecommend.title:null;
    }

    @Override
    public String getScore() {
        return showRecommend != null ? showRecommend.score : null;
    }

    @Override
    public Action getAction() {
        return showRecommend !=null? showRecommend.action:null;
    }

    @Override
    public ReportExtend getReportExtend() {
        return showRecommend != null && showRecommend.action != null ? showRecommend.action.getReportExtend() : null;
    }

    @Override
    public FeedItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public ShowRecommend getShowRecommend() {
        return showRecommend;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // If getItemFeedValue returns null, showRecommend keeps whatever an earlier parse stored,
        // so a reused model can still answer with older data.
        this.itemValue = FeedUtils.getItemFeedValue(data);
        if (itemValue != null) {
            this.showRecommend = itemValue.showRecommend;
        }
    }
}
