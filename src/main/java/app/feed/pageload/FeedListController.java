package app.feed.pageload;

import app.core.arch.page.PageHost;
import app.core.arch.page.loader.BaseLoader;

/**
 * Page loader of a feed list page: starts a page's load through the page's own loader
 * (PageLoadTask, on the UI thread), counts the loads started, and shows the loading state of the
 * load just started.
 */
public class FeedListController extends BaseLoader<PageHost> {
    /** Whether the page's first answer may be cached (under resolveCacheKey). */
    public final boolean pageCacheable;
    /** Fresh (not load-more) loads started. */
    public int pendingLoads;

    public FeedListController(PageHost host, boolean pageCacheable) {
        super(host);
        this.pageCacheable = pageCacheable;
    }

    /** The key the first page's answer is cached under: the page's name; null when not cacheable. */
    public String resolveCacheKey() {
        if (!pageCacheable || mHost == null || mHost.getPageContext() == null) {
            return null;
        }
        return mHost.getPageContext().getPageName();
    }

    /** Starts the load of page on the page's UI thread (see PageLoadTask). */
    public void loadPage(int page, boolean loadMore, boolean animate) {
        PageLoadTask task = new PageLoadTask(this, loadMore, page, animate);
        if (mHost != null && mHost.getPageContext() != null) {
            mHost.getPageContext().runOnUIThread(task);
        } else {
            task.run();
        }
    }

    /**
     * Shows the loading state of the load just started: the next-page footer for a load-more,
     * the full-page loading view while the page shows nothing yet (or when animate asks for it).
     */
    public void finishLoad(boolean hasChild, boolean animate, boolean loadMore) {
        if (mLoadingViewManager == null) {
            return;
        }
        if (loadMore) {
            mLoadingViewManager.onNextPageLoading();
        } else if (!hasChild || animate) {
            mLoadingViewManager.onLoading();
        }
    }
}
