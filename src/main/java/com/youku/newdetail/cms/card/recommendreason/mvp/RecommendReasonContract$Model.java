package com.youku.newdetail.cms.card.recommendreason.mvp;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.newdetail.cms.framework.component.DetailRecommendReasonComponent;

/**
 * Model side of the recommend card: its component (which keeps one loader per tab) and the video
 * and show the recommendations are for.
 */
public interface RecommendReasonContract$Model<D> extends IContract$Model<D> {
    DetailRecommendReasonComponent getIComponent();

    String getVid();

    String getShowId();
}
