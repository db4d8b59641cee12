package app.base.velrora.search;

import com.youku.arch.v2.core.IContext;
import com.youku.noveladsdk.zalnorix.SearchBannerDelegate;

/**
 * Run on the page's DOM thread after the search banner ad arrived: keeps the delegate's current ad
 * data in the page's shared map (key {@link #KEY_BANNER_DATA}), where the page's components read it
 * when they build; cleared when the delegate has no data.
 */
public class DomUpdateTask implements Runnable {
    public static final String KEY_BANNER_DATA = "search_ad_banner_data";

    private final SearchBannerDelegate delegate;

    public DomUpdateTask(SearchBannerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        if (delegate.fragment == null) {
            return;
        }
        IContext pageContext = delegate.fragment.getPageContext();
        if (pageContext == null || pageContext.getConcurrentMap() == null) {
            return;
        }
        if (delegate.adData != null) {
            pageContext.getConcurrentMap().put(KEY_BANNER_DATA, delegate.adData);
        } else {
            pageContext.getConcurrentMap().remove(KEY_BANNER_DATA);
        }
    }
}
