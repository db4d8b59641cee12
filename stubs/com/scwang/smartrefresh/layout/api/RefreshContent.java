// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): the scrolling content the layout hosts.
package com.scwang.smartrefresh.layout.api;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public interface RefreshContent {
    View getView();

    /** The view that actually scrolls (the content itself or a list inside it). */
    View getScrollableView();

    /** Called by the layout once it hosts the content; fixed header / footer views may be null. */
    void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter);

    /** Touch down, in the layout's coordinates. */
    void onActionDown(MotionEvent e);

    boolean canRefresh();

    boolean canLoadMore();

    /** Shifts the content by the spinner offset. */
    void moveSpinner(int spinner);

    /** A listener that scrolls the content along while the spinner closes, or null. */
    ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner);

    void setScrollBoundaryDecider(ScrollBoundaryDecider decider);

    void setEnableLoadMoreWhenContentNotFull(boolean enable);
}
