package app.mobile.feed.video.list.util;

import app.core.arch.page.PageHost;
import app.page.callback.PageLoader;

/** Starts the next page load of a feed page when its loader can take one. */
public class FeedLoadHelper {

    public static void triggerLoad(PageHost host) {
        PageLoader loader = host == null ? null : host.getPageLoader();
        if (loader != null && loader.canLoadNextPage()) {
            loader.loadNextPage();
        }
    }
}
