/*
 * Triggers loading of more items for a PreLoadMoreRecyclerView when scrolling stops, and tells the
 * view's load-more listener when the last adapter item is visible. Nothing happens unless that
 * listener is set.
 */
package app.channel.loader;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.youku.v2.page.PreLoadMoreRecyclerView;

public class PreLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final PreLoadMoreRecyclerView recyclerView;

    public PreLoadMoreScrollListener(PreLoadMoreRecyclerView preLoadMoreRecyclerView) {
        this.recyclerView = preLoadMoreRecyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView2, int i) {
        super.onScrollStateChanged(recyclerView2, i);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE. Loading more is tried only once scrolling has
        // stopped and only when the view allows it.
        if (i == 0) {
            PreLoadMoreRecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3.loadMoreListener != null) {
                int lastVisiblePosition = PreLoadMoreRecyclerView.getLastVisiblePosition(recyclerView3);
                if (recyclerView2.getAdapter() != null && this.recyclerView.canLoadMore()) {
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logErrorWithTag("ChannelLoadMore", "SCROLL_STATE_IDLE tryToLoadMore");
                    }
                    this.recyclerView.loadMore();
                    // The bottom is reached when the last visible position is the final adapter
                    // index; with 20 items, position 19 calls onReachBottom(19). This check runs
                    // after loadMore.
                    if (lastVisiblePosition == recyclerView2.getAdapter().getItemCount() - 1) {
                        PreLoadMoreRecyclerView.LoadMoreListener listener = this.recyclerView.loadMoreListener;
                        if (listener != null) {
                            listener.onReachBottom(lastVisiblePosition);
                            if (DebugConfig.isDebugEnabled()) {
                                Logger2.logErrorWithTag("ChannelLoadMore", MiscUtils.formatWithInt("onReachBottom last = ", lastVisiblePosition));
                            }
                        }
                    }
                }
            }
        }
    }
}
