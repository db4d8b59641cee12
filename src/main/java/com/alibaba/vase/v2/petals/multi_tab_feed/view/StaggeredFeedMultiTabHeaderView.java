/*
 * Staggered variant of the multi-tab header view that differs only by reporting the fixed SPM code
 * feed_d3tab.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.view;

import android.view.View;

import com.alibaba.vase.v2.petals.multitabfeed.view.FeedMultiTabHeaderView;

public class StaggeredFeedMultiTabHeaderView extends FeedMultiTabHeaderView {
    public StaggeredFeedMultiTabHeaderView(View view) {
        super(view);
    }

    @Override
    public String getSpmCode() {
        return "feed_d3tab";
    }
}
