/*
 * Declares the data a recommended live-show card needs: the show's click action, the uploader icon
 * and name, the subscription record and its action, the recommendation itself, and its report data
 * for tracking.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.feed.property.SubscribeDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface feedOGCSurroundRecommendLiveContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getShowAction();

    String getUploaderIcon();

    String getUploaderName();

    SubscribeDTO getSubscribe();

    Action getSubscribeAction();

    ShowRecommend getShowRecommend();

    ReportExtend getReportExtend();
}
