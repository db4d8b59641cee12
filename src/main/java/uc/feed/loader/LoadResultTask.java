/*
 * Runs on the UI thread to apply one load result to a FeedModuleLoader2's loading state and
 * loading view. A null or unsuccessful response resets the state to 0 and shows a first-page or
 * next-page failure. On success it stores the page, then either advances to the next page with
 * state 0, or sets state 3 and shows the all-loaded view, passing the tail title when one was
 * found.
 */
package uc.feed.loader;

import com.youku.arch.io.IResponse;

public class LoadResultTask implements Runnable{
    public final FeedModuleLoader2 loader;
    public final IResponse response;
    public final int page;
    public final String tailTitle;

    public LoadResultTask(FeedModuleLoader2 loader, IResponse response, int page,String tailTitle) {
        this.loader = loader;
        this.response = response;
        this.page = page;
        this.tailTitle = tailTitle;
    }

    @Override
    public void run() {
        if (response == null || !response.isSuccess()) {
            loader.mLoadingSate = 0;
            String message = response == null ? null : response.getRetMessage();
            if (loader.isFirstPage()) {
                loader.mLoadingViewManager.onFailure(message);
            } else {
                loader.mLoadingViewManager.onLoadNextFailure(message);
            }
            return;
        }
        loader.mLoadingPage = page;
        final int count = loader.mHost.getChildCount();
        final String title = tailTitle;
        if (loader.hasNextPage()) {
            loader.mLoadingViewManager.onLoadNextSuccess();
            loader.mLoadingPage++;

            loader.mLoadingSate = 0;


        } else {
            loader.mLoadingSate = 3;
            if (title == null) {
                loader.mLoadingViewManager.onAllPageLoaded();
            } else {
                loader.mLoadingViewManager.onAllPageLoaded(title);

            }
        }
    }
}
