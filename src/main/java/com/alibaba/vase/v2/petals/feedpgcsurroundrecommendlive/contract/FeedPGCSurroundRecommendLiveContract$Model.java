/*
 * Read-only data for a surround-recommend live card: the click action and its report data, the
 * recommend block, and the uploader with its icon and name.
 */
package com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface FeedPGCSurroundRecommendLiveContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getIcon();

    /**
     * Report data used to bind tracking for the card's action.
     */
    ReportExtend getReportExtend();

    ShowRecommend getShowRecommend();

    UploaderDTO getUploader();

    String getUserName();
}
