/*
 * Same header as FeedMultiTabHeaderView, but it reports "feed_d3tab" as the spm C code set in the
 * parent constructor.
 */
package com.alibaba.vase.v2.petals.multitabfeed.view;

import android.view.View;

/**
 * desc：D3多Tab子页头部
 */
public class StaggeredFeedMultiTabHeaderView extends FeedMultiTabHeaderView {
    public StaggeredFeedMultiTabHeaderView(View view) {
        super(view);
    }

    @Override
    public String getSpmCode() {
        return "feed_d3tab";
    }
}
