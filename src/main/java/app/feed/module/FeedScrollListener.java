/*
 * Scroll-stop trigger for a FilterModule's preload. It reads and writes the module's lastLoadTime
 * and preloadTask, and ScrollListenerToggle adds it to or removes it from the RecyclerView.
 */
package app.feed.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动停止时，若距上次检查超过 2s、未在加载中且最后可见项已到列表末尾，则延时 1500ms 执行预加载任务
 */
public class FeedScrollListener extends RecyclerView.OnScrollListener {

    public final FilterModule loader;

    public FeedScrollListener(FilterModule loader) {
        this.loader = loader;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast requires a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            long currentTime = System.currentTimeMillis();
            // lastLoadTime moves on every idle past the window, even when nothing is posted; an
            // idle mid-list at 0 s blocks an end-of-list idle at 1.5 s.
            if (currentTime - loader.lastLoadTime > 2000) {
                loader.lastLoadTime = currentTime;
                if (!loader.mModuleLoader.isLoading() && (lastVisibleItem + 1) >= loader.getContainer().getContentAdapter().getItemCount()) {
                    // Removing first keeps at most one pending preload; the stored position is
                    // read by the task.
                    loader.getPageContext().getHandler().removeCallbacks(loader.preloadTask);
                    loader.preloadTask.lastVisiblePosition = lastVisibleItem;
                    loader.getPageContext().getHandler().postDelayed(loader.preloadTask, 1500);
                }
            }
        }
    }
}
