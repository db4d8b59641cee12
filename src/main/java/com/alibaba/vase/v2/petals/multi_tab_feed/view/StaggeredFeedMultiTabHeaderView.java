package com.alibaba.vase.v2.petals.multi_tab_feed.view;

import android.view.View;

public class StaggeredFeedMultiTabHeaderView extends FeedMultiTabHeaderView {
    public StaggeredFeedMultiTabHeaderView(View view) {
        super(view);
    }

    /**
     * This header only changes the tab type, which is reported as "feed_d3tab".
     */
    @Override
    public String getTabType() {
        return "feed_d3tab";
    }
}
