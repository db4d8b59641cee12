/*
 * Posted after the last page loads; tells the loading view every page has arrived.
 */
package app.page.loader;

public class NoMoreDataTask implements Runnable {
    public final PageLoader loader;

    public NoMoreDataTask(PageLoader ctx) {
        loader = ctx;
    }

    @Override
    public void run() {
        loader.mLoadingViewManager.onAllPageLoaded();
    }
}
