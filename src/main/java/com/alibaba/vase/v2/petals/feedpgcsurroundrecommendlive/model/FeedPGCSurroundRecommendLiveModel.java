/*
 * Pulls the recommend block and the uploader out of a feed item's property in parseModel, and
 * caches the uploader's icon and name in fields. The getters then read those fields. The action
 * and report data come from the recommend block and are null whenever it is missing.
 */
package com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract.FeedPGCSurroundRecommendLiveContract$Model;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.ShowRecommendReasonDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class FeedPGCSurroundRecommendLiveModel extends AbsModel<ComponentItem> implements FeedPGCSurroundRecommendLiveContract$Model<ComponentItem> {
    public ComponentItem data;
    public String icon;
    public ShowRecommend showRecommend;
    public UploaderDTO uploader;
    public String userName;

    @Override
    public String getIcon() {
        return this.icon;
    }

    @Override
    public ReportExtend getReportExtend() {
        Action action;
        ShowRecommend recommend = this.showRecommend;
        // Returns null when the recommend block or its action is absent; the assignment inside the
        // condition only runs once recommend is known to be non-null.
        if (recommend == null || (action = recommend.action) == null) {
            return null;
        }
        return action.getReportExtend();
    }

    @Override
    public String getUserName() {
        return this.userName;
    }

    @Override
    public Action getAction() {
        ShowRecommend recommend = this.showRecommend;
        if (recommend != null) {
            return recommend.action;
        }
        return null;
    }

    @Override
    public ShowRecommend getShowRecommend() {
        return this.showRecommend;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // data is stored even when null. In that case the other fields keep their previous values,
        // because the body below is skipped.
        this.data = componentItem;
        if (componentItem != null) {
            // The property must be a FeedItemValue; any other type fails here with a
            // ClassCastException.
            FeedItemValue feedItemValue = (FeedItemValue) componentItem.getProperty();
            this.showRecommend = feedItemValue.showRecommend;
            ShowRecommend recommend = this.showRecommend;
            if (recommend != null) {
                ShowRecommendReasonDTO reason = recommend.reason;
            }
            this.uploader = feedItemValue.uploader;
            UploaderDTO uploaderDTO = this.uploader;
            // Without an uploader, icon and userName are cleared.
            if (uploaderDTO != null) {
                this.icon = uploaderDTO.getIcon();
                this.userName = this.uploader.getName();
            } else {
                this.icon = null;
                this.userName = null;
            }
        }
    }

    @Override
    public UploaderDTO getUploader() {
        return this.uploader;
    }
}
