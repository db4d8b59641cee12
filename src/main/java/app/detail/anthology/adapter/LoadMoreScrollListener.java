/*
 * Loads the next page of the detail episode list when scrolling stops near its end, using the
 * show's PageLoader from the panel's cache.
 */
package app.detail.anthology.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.detail.layout.PrefetchLinearLayoutManager;

/**
 * 剧集加载更多监听
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final AnthologyHalfScreenComponent panel;

    public LoadMoreScrollListener(AnthologyHalfScreenComponent panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Checks only once the list has settled, not on every scroll frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        PrefetchLinearLayoutManager layoutManager = (PrefetchLinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Within five items of the end counts as near: with 40 items, a last visible position of
        // 35 or more triggers a load, while 34 does not.
        if (lastPosition < panel.detailAdapter.getItemCount() - 5) {
            return;
        }
        if (panel.showId == null) {
            return;
        }
        PageLoader loader = panel.showPageCache.get(panel.showId);
        if (loader == null) {
            return;
        }
        // Once the current page equals the total page count, no request goes out.
        if (loader.currentPage == loader.totalPage) {
            return;
        }
        loader.loadPage(loader.showId, loader.currentPage + 1);
    }
}
