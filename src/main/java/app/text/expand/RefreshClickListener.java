/*
 * Retries the search request when the error view's refresh button is tapped, whatever the refresh
 * type. The search view must be non-null.
 */
package app.text.expand;

import com.youku.resource.widget.YKPageErrorView;

import search.view.SearchResultView;

public final class RefreshClickListener implements YKPageErrorView.OnRefreshClickListener {
    public final SearchResultView searchView;

    public RefreshClickListener(SearchResultView searchResultView) {
        this.searchView = searchResultView;
    }

    @Override
    public void clickRefresh(int type) {
        this.searchView.doFragmentRequest();
    }
}
