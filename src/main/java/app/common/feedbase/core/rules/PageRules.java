package app.common.feedbase.core.rules;

import android.text.TextUtils;

import app.config.ConfigCenter;

/**
 * Rules that hold per feed page, by page name, from the remote "feed_config".
 */
public class PageRules {
    private static final PageRules INSTANCE = new PageRules();

    public static PageRules getInstance() {
        return INSTANCE;
    }

    /** Whether the page's cards preload their videos: pageName is in the comma-separated "preload_pages". */
    public boolean isPreloadPage(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return false;
        }
        String pages = ConfigCenter.getInstance().getConfig("feed_config", "preload_pages", "");
        for (String page : pages.split(",")) {
            if (pageName.equals(page.trim())) {
                return true;
            }
        }
        return false;
    }
}
