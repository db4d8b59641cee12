package common.base.stats.ad.impl.helper;

import java.util.Map;

import app.core.arch.page.PageHost;

/**
 * Which drawer the home page shows on top, as the page loader records it in the page context's
 * map: "sortTopState" for the pinned drawer, "sortToMovieState" for the immersive movie drawer.
 */
public class AdStatsReporter {

    public static boolean isSortTopMode(PageHost container, Map<String, Object> pageMap) {
        return container != null && pageMap != null && "1".equals(pageMap.get("sortTopState"));
    }

    public static boolean isImmerseMode(PageHost container, Map<String, Object> pageMap) {
        return container != null && pageMap != null && "1".equals(pageMap.get("sortToMovieState"));
    }

    /** The movie drawer fills the screen, so the page keeps no margin for the bottom navigation. */
    public static boolean shouldHideBottomNav(PageHost container, Map<String, Object> pageMap) {
        return isImmerseMode(container, pageMap);
    }
}
