/*
 * Watches the feed list and, when scrolling stops at the last item, schedules the module's preload
 * task after a delay. The check runs at most once per 2000 ms, using the module's lastLoadTime.
 * The layout manager must be a LinearLayoutManager.
 */
package uc.feed.loader;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final UcFeedModule feedModule;

    public LoadMoreScrollListener(UcFeedModule feedModule) {
        this.feedModule = feedModule;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int currentPosition = layoutManager.findLastVisibleItemPosition();

            long currentTime = System.currentTimeMillis();
            // lastLoadTime is updated whenever this gate passes, even when no load is scheduled.
            // Example: an idle check at 0 ms away from the end blocks another check at 1500 ms,
            // even if that one is at the end.
            if (currentTime - feedModule.lastLoadTime > 2000L) {
                feedModule.lastLoadTime = currentTime;
                // 已经到底，而且当前没有正在加载的任务，触发加载
                if (!feedModule.mModuleLoader.isLoading() && (currentPosition + 1 >= (feedModule.getContainer().getContentAdapter().getItemCount()))) {
                    // The pending task is removed before it is posted again, so only one delayed
                    // preload waits at a time, and it carries the latest position.
                    feedModule.getPageContext().getHandler().removeCallbacks(feedModule.preloadTask);
                    feedModule.preloadTask.lastVisiblePosition = currentPosition;
                    feedModule.getPageContext().getHandler().postDelayed(feedModule.preloadTask, 1500L);
                }
            }
        }
    }
}
