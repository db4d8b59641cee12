package com.youku.v2.home.widget;

import android.content.Context;

import com.youku.v2.page.PreLoadMoreRecyclerView;

/**
 * The home list under the collapsing header: its vertical scroll offset counts the header height
 * set here on top of the list's own, so the page's scroll position includes the header.
 */
public class PreLoadMoreOffSetRecyclerView extends PreLoadMoreRecyclerView {
    private int offsetHeight;

    public PreLoadMoreOffSetRecyclerView(Context context, boolean preload) {
        super(context, preload);
    }

    public void setOffsetHeight(int offsetHeight) {
        this.offsetHeight = offsetHeight;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset() + offsetHeight;
    }
}
