/*
 * Holds the views of a feed card that pairs a corner video area with a recommendation area, each
 * found once by resource id in the constructor. A presenter reaches the two areas through
 * getCornerVideoView and getRecommondView, and bindStyle maps five text views onto style keys.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundmulti.view;

import android.view.View;

import com.alibaba.vase.v2.petals.feedogcsurroundmulti.contract.FeedOGCSurroundMultiContract$Presenter;
import com.alibaba.vase.v2.petals.feedogcsurroundmulti.contract.FeedOGCSurroundMultiContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class FeedOGCSurroundMultiView extends AbsView<FeedOGCSurroundMultiContract$Presenter> implements FeedOGCSurroundMultiContract$View<FeedOGCSurroundMultiContract$Presenter> {

    /**
     * Final, unlike the other view fields, which stay reassignable and are read by bindStyle at
     * the time it runs.
     */
    public final View commonVideoView;
    public View recommendView;
    public View titleView;
    public View subtitleView;
    public View tipView;
    public View trackView;
    public View moreView;

    public FeedOGCSurroundMultiView(View view) {
        super(view);
        commonVideoView = view.findViewById(R.id.vase_feedCommonVideoView);
        recommendView = view.findViewById(R.id.vase_feed_ogc_surround_recommond_view);
        titleView = view.findViewById(R.id.tx_recommend_title);
        subtitleView = view.findViewById(R.id.tx_recommend_subtitle);
        tipView = view.findViewById(R.id.tx_recommend_tip);
        trackView = view.findViewById(R.id.tx_recommend_track);
        moreView = view.findViewById(R.id.tx_recommend_more);
    }


    @Override
    public View getCornerVideoView() {
        return commonVideoView;
    }

    @Override
    public View getRecommondView() {
        return recommendView;
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Title and subtitle share the Title key, while tip, track and more share SubTitle; a view
        // missing from the layout is passed on as null.
        styleVisitor.bindStyle(titleView, "Title");
        styleVisitor.bindStyle(subtitleView, "Title");
        styleVisitor.bindStyle(tipView, "SubTitle");
        styleVisitor.bindStyle(trackView, "SubTitle");
        styleVisitor.bindStyle(moreView, "SubTitle");
    }

}
