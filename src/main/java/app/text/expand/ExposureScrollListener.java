/*
 * When the recycler view stops scrolling, posts an exposure tracking event on the search page's
 * event bus. It does nothing if the search view, its page context or the event bus is null.
 */
package app.text.expand;

import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.youku.arch.v2.core.IContext;
import com.youku.kubus.EventBus;

import search.view.SearchResultView;

public final class ExposureScrollListener implements ScrollRecyclerView.RecyclerIdleListener {
    /**
     * May be null; onScrollIdle checks it before use.
     */
    public final SearchResultView searchView;

    public ExposureScrollListener(SearchResultView searchResultView) {
        this.searchView = searchResultView;
    }

    @Override
    public void onScrollIdle() {
        IContext pageContext;
        SearchResultView searchResultView = this.searchView;
        if (searchResultView == null) {
            pageContext = null;
        } else {
            pageContext = searchResultView.getZalnoRixPageContext();
        }
        if (pageContext != null) {
            // The bus is taken from the page context at each idle callback rather than cached.
            EventBus eventBus = pageContext.getEventBus();
            if (eventBus != null) {
                eventBus.post(UTExposureDelegateBase.obtainUTEvent());
            }
        }
    }
}
