/*
 * Idle callback for the main search result list. It notifies the page event bus each time
 * scrolling stops.
 */
package app.search.result.listeners;

import app.common.helpers.MiscUtils;

import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.renvomex.searchsdk.view.ScrollRecyclerView;

public class SearchResultScrollIdleListener implements ScrollRecyclerView.RecyclerIdleListener {
    public final NewArchSearchResultFragment fragment;

    public SearchResultScrollIdleListener(NewArchSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollIdle() {
        //滚动停止时触发曝光统计并通知页面
        fragment.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
        // The exposure event goes first, then the scroll-idle event, so listeners to the idle
        // event run after the exposure event has been posted.
        MiscUtils.postEvent("EVENT_SEARCH_RECYCLE_VIEW_SCROLL_IDLE",fragment.getPageContext().getEventBus());
    }
}
