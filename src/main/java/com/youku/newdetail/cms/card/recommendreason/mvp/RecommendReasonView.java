package com.youku.newdetail.cms.card.recommendreason.mvp;

import android.view.View;

import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Render view of the detail page's "为你推荐" card (recommend_reason_card_ly); named by the card
 * config of RecommendComponentProvider. Its presenter works on the render view itself.
 */
public class RecommendReasonView extends AbsView<IContract$Presenter> {
    public RecommendReasonView(View view) {
        super(view);
    }
}
