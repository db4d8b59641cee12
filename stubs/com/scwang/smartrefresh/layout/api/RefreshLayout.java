// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): the pull-to-refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    void autoRefresh();

    /** After delayed ms, pulls the header to dragRate * its height over duration ms, then refreshes. */
    void autoRefresh(int delayed, int duration, float dragRate);

    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadMore();

    void finishLoadMore(boolean success);

    void finishLoadMoreWithNoMoreData();

    /** Finishes the refresh successfully after the given delay in milliseconds. */
    void finishRefresh(int delayed);

    /** Finishes the load-more successfully after the given delay in milliseconds. */
    void finishLoadMore(int delayed);

    RefreshState getState();

    ViewGroup getLayout();

    RefreshHeader getRefreshHeader();

    RefreshFooter getRefreshFooter();

    void setEnableAutoLoadMore(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    /** Whether loading more is offered while the content does not fill the layout. */
    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    boolean isEnableLoadMore();

    void setEnableRefresh(boolean enabled);

    boolean isEnableRefresh();

    void setFooterHeight(float heightDp);

    /** Header height in px (the app's callers pass pixel sizes). */
    void setHeaderHeight(float heightPx);

    void setHeaderMaxDragRate(float rate);

    void setFooterMaxDragRate(float rate);

    void setHeaderTriggerRate(float rate);

    void setFooterTriggerRate(float rate);

    void setDisableContentWhenRefresh(boolean disable);

    void setEnableFooterFollowWhenLoadFinished(boolean enabled);

    void setEnableNestedScroll(boolean enabled);

    void setEnableScrollContentWhenRefreshed(boolean enabled);

    void setNoMoreData(boolean noMoreData);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void setOnMultiPurposeListener(OnMultiPurposeListener listener);
}
