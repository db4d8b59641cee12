/*
 * Data side of the multi-show surround recommendation card: the recommendation, its guidance, the
 * owning component, the raw feed value, an spm string and two optional tracking maps that may be
 * null.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundrecommondmulti.contract;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.view.IContract$Model;

import java.util.Map;

public interface FeedOGCSurroundRecommondMultiContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Map<String, String> getMoreReportMap();

    Guidance getGuidance();

    ModuleComponent getIComponent();

    FeedItemValue getItemValue();

    Map<String, String> getRecommendReportMap();

    ShowRecommend getShowRecommend();

    String getSpm();
}
