/*
 * Scroll callbacks for the secondary search list. Load-more requests fetch the next page only when
 * the container reports more pages and the network is up. A drag start posts a scroll-down
 * notification on the base context's event bus. Reaching the end shows loading feedback. Hide
 * changes are ignored.
 */
package app.search.result.listeners;

import app.dimen.GlobalConfig2;
import common.collection.ListUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSecondaryFragment;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.youku.kubus.Event;

public class SecondarySearchScrollListener implements ScrollRecyclerView.RecyclerScrollCallback {


    public final NewArchSecondaryFragment fragment;

    public SecondarySearchScrollListener(NewArchSecondaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {

        //有下一页且网络可用时加载下一页
        if (this.fragment.searchPageContainer.hasNext() && ListUtils.isNetworkAvailable()) {
            this.fragment.searchPageContainer.loadMore();

        }
    }

    @Override
    public void onHideChanged(boolean isHide) {
    }

    @Override
    public void onDragStart() {
        Event event = new Event("kubus://fragment/notification/on_fragment_recyclerview_scroll_down");
        this.fragment.getPageContext().getBaseContext().getEventBus().post(event);
    }

    @Override
    public void onReachEnd() {
        // Without a network, only the tip is shown and the method returns, so no loading indicator
        // appears.
        if (!ListUtils.isNetworkAvailable()) {
            ListUtils.showTips(R.string.tips_no_network);
            return;
        }
        // Loading shows while the page loader is busy or while resumeCount is 1. When both hold,
        // showLoading is called twice.
        if (fragment.searchPageContainer.getPageLoader().isLoading()) {
            NewArchSecondaryFragment.showLoading(fragment);
        }
        if (GlobalConfig2.resumeCount == 1) {
            NewArchSecondaryFragment.showLoading(fragment);
        }
    }
}
