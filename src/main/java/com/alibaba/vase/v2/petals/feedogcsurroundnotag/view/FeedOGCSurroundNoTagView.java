/*
 * Holds the views of the no-tag card: a video area and a recommendation area, found by resource id
 * when constructed, plus two text views styled through bindStyle. The presenter builds its
 * sub-presenters around the two areas it gets from the getters.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundnotag.view;

import android.view.View;

import com.alibaba.vase.v2.petals.feedogcsurroundnotag.contract.FeedOGCSurroundNoTagContract$Presenter;
import com.alibaba.vase.v2.petals.feedogcsurroundnotag.contract.FeedOGCSurroundNoTagContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class FeedOGCSurroundNoTagView extends AbsView<FeedOGCSurroundNoTagContract$Presenter> implements FeedOGCSurroundNoTagContract$View<FeedOGCSurroundNoTagContract$Presenter> {

    public final View commonVideoView;
    public final View recommendView;
    public View titleView;
    public View moreView;

    public FeedOGCSurroundNoTagView(View view) {
        super(view);
        commonVideoView = view.findViewById(R.id.vase_feedCommonVideoView);
        recommendView = view.findViewById(R.id.vase_feed_ogc_surround_recommond_view);
        titleView = view.findViewById(R.id.tx_recommend_title);
        moreView = view.findViewById(R.id.tx_recommend_more);
    }


    @Override
    public View getCommonVideoView() {
        return commonVideoView;
    }

    @Override
    public View getRecommendView() {
        return recommendView;
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Only the title and more text views are styled here, with the Title and SubTitle keys;
        // either may be null if the layout lacks that id.
        styleVisitor.bindStyle(titleView, "Title");
        styleVisitor.bindStyle(moreView, "SubTitle");
    }

}
