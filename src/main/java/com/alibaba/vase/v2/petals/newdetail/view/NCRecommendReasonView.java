/*
 * A recommend-reason card view that passes construction to RecommendReasonView and adds a private
 * method returning the recommend_reason_card_ly layout id.
 */
package com.alibaba.vase.v2.petals.newdetail.view;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.newdetail.cms.card.recommendreason.mvp.RecommendReasonView;

public class NCRecommendReasonView extends RecommendReasonView {
    public NCRecommendReasonView(View view) {
        super(view);
    }

    private int holdViewLayoutId() {
        return R.layout.recommend_reason_card_ly;
    }
}
