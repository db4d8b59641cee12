package com.youku.newdetail.cms.card.recommendreason.mvp;

import app.detail.recommend.ui.RecommendTabAdapter;

/**
 * The recommend card presenter's handler of its tab strip's clicks (RecommendTabAdapter reads the
 * presenter and its model through this$0 to load the clicked tab).
 */
public class RecommendReasonPresenter$TabClickHandler implements RecommendTabAdapter.TabClickListener {
    public final RecommendReasonPresenter this$0;

    public RecommendReasonPresenter$TabClickHandler(RecommendReasonPresenter presenter) {
        this.this$0 = presenter;
    }
}
