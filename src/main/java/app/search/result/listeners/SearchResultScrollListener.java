/*
 * Scroll callbacks for the main search result list. Load-more requests fetch the next page only
 * when more pages exist and the network is up. A drag start posts a scroll-down notification on
 * the base context's event bus. Hide changes swap the bottom entrance views. Reaching the end
 * shows loading feedback unless the network is down.
 */
package app.search.result.listeners;

import app.core.common.api.account.LoginHelper;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.youku.kubus.Event;

public class SearchResultScrollListener implements ScrollRecyclerView.RecyclerScrollCallback {

    public final NewArchSearchResultFragment fragment;

    public SearchResultScrollListener(NewArchSearchResultFragment fragment) {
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
        // When isHide is true, the AI chat entrance is tried if the model offers one and limited
        // mode is off; otherwise the feedback view is tried. When isHide is false, both views are
        // hidden, with the feedback hide called with false.
        if (isHide) {
            if (this.fragment.mSearchModelValue != null && this.fragment.mSearchModelValue.bottomAiChatEntrance != null && !LoginHelper.isLimitedMode()) {
                this.fragment.tryAiEntranceViewShow();
            } else {
                this.fragment.tryFeedbackViewShow();
            }
        } else {
            this.fragment.hideFeedbackView(false);
            this.fragment.hideAiEntranceView();
        }
    }

    @Override
    public void onDragStart() {
        Event event = new Event("kubus://fragment/notification/on_fragment_recyclerview_scroll_down");
        this.fragment.getPageContext().getBaseContext().getEventBus().post(event);
    }

    @Override
    public void onReachEnd() {
        // The early return on no network keeps the loading indicator from showing.
        if (!ListUtils.isNetworkAvailable()) {
            ListUtils.showTips(R.string.tips_no_network);
            return;
        }
        // showLoading runs when the loader is busy or resumeCount equals 1, and it can be called
        // twice if both hold.
        if (fragment.searchPageContainer.getPageLoader().isLoading()) {
            fragment.showLoading();
        }
        if (GlobalConfig2.resumeCount == 1) {
            fragment.showLoading();
        }
    }
}
