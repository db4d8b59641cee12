/*
 * Data contract for the rank card. Besides image, title, subtitle, summary, mark and action, it
 * exposes the item's rank position and trend, a recommend tag, popularity, a reason and the
 * uploader's name. The presenter shows either the reason or the uploader name, never both.
 */
package com.alibaba.vase.v2.petals.simplehorizontalrank;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$Model;

public interface SimpleHorizontalRankContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getImageUrl();

    String getTitle();

    String getSubtitle();

    int getRankIndex();

    BasicItemValue.RecommendTag getRecommendTag();

    int getTrend();

    Popularity getPopularity();

    String getSummary();

    boolean isScoreSummary();

    Mark getMark();

    Action getAction();

    Reason getReason();

    String getUploaderName();
}
