/*
 * Scrolls the fragment's list back to position 0, then tells the home page loader's loading-view
 * manager that loading succeeded. The page loader is cast to HomePageLoader. Any throwable from
 * the scroll, the cast or the callback is swallowed and printed only in debug builds.
 */
package app.home.feed.refreshguide;

import app.core.debug.api.config.DebugConfig;
import app.page.callback.CompositePageCallback;
import home.page.loader.HomePageLoader;

import com.youku.v2.home.page.delegate.HomeAppendFeedModeDelegate;

public class ScrollToTopTask implements Runnable {

    public final HomeAppendFeedModeDelegate delegate;

    public ScrollToTopTask(HomeAppendFeedModeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {

        try {
            if (delegate.genericFragment.getRecyclerView() != null && delegate.genericFragment.getRecyclerView().getLayoutManager() != null) {
                delegate.genericFragment.getRecyclerView().getLayoutManager().scrollToPosition(0);
            }
            // If the cast or the lookup throws, the scroll has already happened but onSuccess is
            // skipped.
            CompositePageCallback mLoadingViewManager = ((HomePageLoader) delegate.genericFragment.getPageContext().getPageContainer().getPageLoader()).mLoadingViewManager;
            if (mLoadingViewManager != null)
                mLoadingViewManager.onSuccess();
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

}
