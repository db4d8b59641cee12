/*
 * Read-only access to a card item's recommendation data: the guidance entry with its action, text,
 * strategy and favour state, plus image, title, score, click action, reporting extras, the raw
 * item value and the whole recommendation object.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommend.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface FeedOgcSurroundRecommendContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    public Action getGuidanceAction();

    public String getGuidanceDesc();

    public int getGuidanceStrategy();

    public boolean isFavor();

    public String getImg();

    public String getTitle();

    public String getScore();

    public Action getAction();

    public ReportExtend getReportExtend();

    public FeedItemValue getItemValue();

    public ShowRecommend getShowRecommend();
}
