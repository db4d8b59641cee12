package app.common.transition.cover;

import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cover views handed from a page to the page it opens, so the new page can animate from the
 * cover: stored under a tag (passed on as transitionCoverTag) and taken by the new page.
 */
public class CoverCache {
    private static final CoverCache INSTANCE = new CoverCache();

    public final Map<String, View> coverViews = new ConcurrentHashMap<>();

    public static CoverCache getInstance() {
        return INSTANCE;
    }
}
