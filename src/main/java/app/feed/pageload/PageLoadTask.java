/*
 * Runnable for a FeedListController. When loadMore is false, it sets the controller's loading
 * page, counts one more pending load and triggers a load on its host. In both cases it then calls
 * finishLoad with whether the host has children, plus the animate and loadMore flags.
 */
package app.feed.pageload;

import app.core.arch.page.PageHost;
import app.mobile.feed.video.list.util.FeedLoadHelper;

public class PageLoadTask implements Runnable {
    public final FeedListController owner;
    public final boolean loadMore;
    public final int page;
    public final boolean animate;

    public PageLoadTask(FeedListController owner, boolean loadMore, int page, boolean animate) {
        this.owner = owner;
        this.loadMore = loadMore;
        this.page = page;
        this.animate = animate;
    }

    @Override
    public void run() {
        if (!loadMore) {
            owner.mLoadingPage = page;
            owner.pendingLoads++;

            PageHost host = owner.mHost;
            FeedLoadHelper.triggerLoad(host);
        }

        FeedListController controller = owner;
        boolean hasChild = controller.mHost.getChildCount() > 0;

        controller.finishLoad(hasChild, animate, loadMore);
    }
}
