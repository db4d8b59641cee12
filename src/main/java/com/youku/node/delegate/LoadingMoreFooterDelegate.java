/*
 * Drives the load-more footer of a fragment's refresh layout in response to page event-bus events.
 * setDelegatedContainer must run first because it stores the fragment and registers for events.
 * The view-created event then caches the layout and footer, and every other handler dereferences
 * them. A load-more event raises the loadingMore flag and schedules a ten-second timeout on the
 * main thread; a footer-finish event lowers the flag and cancels it, and if the timeout fires
 * first it closes the loading state itself. The no-more-data and reset events switch footer mode
 * through updateNoMoreDataState.
 */
package com.youku.node.delegate;

import android.os.Handler;
import android.os.Looper;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.IDelegate;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKSmartRefreshFooter;

public class LoadingMoreFooterDelegate implements IDelegate {
    public BaseFragment fragment;

    /**
     * True from a load-more event until its footer-finish event or timeout; while set, further
     * load-more events schedule no extra timeout.
     */
    public boolean loadingMore = false;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread alongside the layout it
     * touches.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    // Ends a load-more that has not finished within the timeout
    public Runnable loadMoreTimeout = new Runnable() {
        @Override
        public void run() {
            if (loadingMore) {
                // The flag is cleared only when the layout really is still loading; the load is
                // then finished as unsuccessful, and any refresh is finished too.
                if (null != refreshLayout && refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh();
                    loadingMore = false;
                }
            }
            // Drops any other pending post of this same runnable.
            handler.removeCallbacks(loadMoreTimeout);
        }
    };

    public YKSmartRefreshFooter refreshFooter;
    public YKSmartRefreshLayout refreshLayout;

    @Override
    public void setDelegatedContainer(Object object) {
        this.fragment = (BaseFragment) object;
        this.fragment.getPageContext().getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_create_view", threadMode = ThreadMode.MAIN)
    public void onCreateView(Event event) {
        // Both casts assume the fragment's layout and footer are the YK subclasses; any other type
        // throws ClassCastException.
        refreshLayout = (YKSmartRefreshLayout) fragment.getRefreshLayout();
        refreshFooter = (YKSmartRefreshFooter) refreshLayout.getRefreshFooter();

        // The footer colour is applied only when the style map holds a String under this key;
        // values of any other type are ignored.
        if (null != fragment.getPageContext() && null != fragment.getPageContext().getStyle() && fragment.getPageContext().getStyle().containsKey("sceneCardFooterBgColor") && fragment.getPageContext().getStyle().get("sceneCardFooterBgColor") instanceof String) {
            refreshFooter.setStyleColor((String) fragment.getPageContext().getStyle().get("sceneCardFooterBgColor"));
        }
    }

    @Subscribe(eventType = {"RESET_LOADMORE_STATE"}, threadMode = ThreadMode.MAIN)
    public void resetLoadmoreState(Event event){
        // Re-enables loading and auto-loading and restores the 63 footer height, then shows the
        // footer again for the no-more-data case.
        updateNoMoreDataState(false);
        refreshLayout.hideLoadingMoreFooterWhenNoMoreData(false);
        refreshLayout.requestLayout();

    }

    @Subscribe(eventType = {"HIDE_LOADINGMORE_FOOTER_TO_TOP"}, threadMode = ThreadMode.MAIN)
    public void hideLoadingMoreFooter(Event event){
        refreshLayout.hideLoadingMoreFooterWhenNoMoreData(true);
        refreshLayout.requestLayout();
    }

    @Subscribe(eventType = {"ON_NO_MORE_DATA"}, threadMode = ThreadMode.MAIN)
    public void onNoMoreData(Event event){
        updateNoMoreDataState(true);
    }

    /**
     * With true, the load is finished as having no more data, auto-load is turned off and the
     * height is set to 53. With false, load-more and auto-load are enabled and the height is set
     * to 63. In both cases the layout's no-more-data flag ends up equal to the argument.
     */
    public final void updateNoMoreDataState(boolean noMoreData){
        if(noMoreData){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            refreshLayout.setEnableLoadMore(true);
        }
        refreshLayout.setEnableAutoLoadMore(!noMoreData);
        if(noMoreData){
            refreshLayout.setFooterHeight(53);
        }else{
            refreshLayout.setFooterHeight(63);
        }
        refreshLayout.setNoMoreData(noMoreData);
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_footer_finish", threadMode = ThreadMode.MAIN)
    public void onFooterFinish(Event event) {
        if (loadingMore) {
            loadingMore = false;
            handler.removeCallbacks(loadMoreTimeout);
        }
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_load_more", threadMode = ThreadMode.MAIN)
    public void onLoadMore(Event event) {
        if (!loadingMore) {
            loadingMore = true;
            // 10 * 1000 ms gives a ten-second timeout.
            handler.postDelayed(loadMoreTimeout, 10 * 1000);
        }
    }
}
