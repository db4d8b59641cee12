package app.feed.pageload;

/**
 * Runs on the UI thread once a SimplePageLoader page has been handled: moves the loader on to the
 * next page, or marks every page loaded, and tells the loading views.
 */
public class LoadResultTask implements Runnable {
    public final SimplePageLoader loader;
    public final boolean success;

    public LoadResultTask(SimplePageLoader loader, boolean success) {
        this.loader = loader;
        this.success = success;
    }

    @Override
    public void run() {
        boolean firstPage = loader.isFirstPage();
        if (!success) {
            // The same page is asked for again next time.
            loader.mLoadingSate = 0;
            if (loader.mLoadingViewManager != null) {
                if (firstPage) {
                    loader.mLoadingViewManager.onFailure(null);
                } else {
                    loader.mLoadingViewManager.onLoadNextFailure(null);
                }
            }
            return;
        }
        if (loader.hasNextPage()) {
            loader.mLoadingPage++;
            loader.mLoadingSate = 0;
            if (loader.mLoadingViewManager != null) {
                if (firstPage) {
                    loader.mLoadingViewManager.onSuccess();
                } else {
                    loader.mLoadingViewManager.onLoadNextSuccess();
                }
            }
        } else {
            loader.mLoadingSate = 3;
            if (loader.mLoadingViewManager != null) {
                loader.mLoadingViewManager.onAllPageLoaded();
            }
        }
    }
}
