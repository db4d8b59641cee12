package app.text.loader;

import app.core.arch.page.PageHost;

import search.page.TrackedPageLoader;

/**
 * A search page loader that may have shown the page from its cache first; hasCache says whether it
 * did (reported with an empty-page alarm).
 */
public class CachedPageLoader extends TrackedPageLoader {

    public boolean hasCache;

    public CachedPageLoader(PageHost pageHost) {
        super(pageHost);
    }
}
