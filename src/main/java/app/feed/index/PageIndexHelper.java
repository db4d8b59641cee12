package app.feed.index;

import app.core.arch.page.PageHost;
import app.page.callback.PageLoader;

/**
 * The page index a feed container is loading, as its requests report it to the recommender.
 */
public final class PageIndexHelper {
    private PageIndexHelper() {
    }

    /** The page the container's loader is loading; 1 (the first page) without a container or loader. */
    public static int getContainerIndex(PageHost container) {
        PageLoader loader = container == null ? null : container.getPageLoader();
        if (loader == null) {
            return 1;
        }
        return loader.getLoadingPage();
    }
}
