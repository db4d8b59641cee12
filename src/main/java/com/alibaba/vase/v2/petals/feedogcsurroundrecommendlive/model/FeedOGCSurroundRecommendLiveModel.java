/*
 * Holds the data for a recommended live-show card. parseModel takes the FeedItemValue from a
 * ComponentItem and copies its recommendation, subscription and uploader parts into public fields.
 * The getters then read those fields without throwing on null. Each getter returns null when the
 * part it reads from was absent, so callers have to check every result.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.contract.feedOGCSurroundRecommendLiveContract$Model;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.ShowRecommendReasonDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.feed.property.SubscribeDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class FeedOGCSurroundRecommendLiveModel extends AbsModel<ComponentItem> implements feedOGCSurroundRecommendLiveContract$Model<ComponentItem> {
    /**
     * Kept across calls to parseModel: it is replaced only when new data carries a FeedItemValue,
     * otherwise the previous value feeds the field copies below.
     */
    public FeedItemValue itemValue;
    public ShowRecommend showRecommend;
    public SubscribeDTO subscribe;
    public UploaderDTO uploader;

    @Override
    public Action getShowAction() {
        if (this.showRecommend != null) {
            return this.showRecommend.action;
        }
        return null;
    }

    @Override
    public String getUploaderIcon() {
        return this.uploader != null ? this.uploader.getIcon() : null;
    }

    @Override
    public String getUploaderName() {
        return this.uploader != null ? this.uploader.getName() : null;
    }

    @Override
    public SubscribeDTO getSubscribe() {
        return this.subscribe;
    }

    @Override
    public Action getSubscribeAction() {
        if (this.subscribe != null) {
            return this.subscribe.action;
        }
        return null;
    }

    @Override
    public ShowRecommend getShowRecommend() {
        return this.showRecommend;
    }

    /**
     * Tracking data comes only from the show action's report, never from the subscribe action; the
     * result is null when either the recommendation or its action is missing.
     */
    @Override
    public ReportExtend getReportExtend() {
        Action action = null;
        if (this.showRecommend != null) {
            action = this.showRecommend.action;
        }
        if (action != null) {
            return action.report;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // Null data, a missing property or a property of another type leaves itemValue unchanged;
        // with no itemValue at all, the other fields also keep their earlier values.
        if (!(data == null || data.getProperty() == null || !(data.getProperty() instanceof FeedItemValue))) {
            this.itemValue = (FeedItemValue) data.getProperty();
        }
        if (this.itemValue != null) {
            this.showRecommend = this.itemValue.showRecommend;
            this.subscribe = this.itemValue.subscribe;
            BaseFeedDTO baseFeedDTO = this.itemValue.goShow;
            this.uploader = this.itemValue.uploader;
            if (this.showRecommend != null) {
                ShowRecommendReasonDTO showRecommendReasonDTO = this.showRecommend.reason;
            }
        }
    }
}
