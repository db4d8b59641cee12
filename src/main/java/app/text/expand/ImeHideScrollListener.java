/*
 * Hides the soft keyboard as soon as the user starts dragging the search results list, by asking
 * the hosting activity to hide it. The other scroll callbacks are left empty.
 */
package app.text.expand;

import androidx.fragment.app.FragmentActivity;

import com.renvomex.searchsdk.activity.LightSearchActivity;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.view.ScrollRecyclerView;

import app.dimen.SearchLog;
import search.view.SearchResultView;

public final class ImeHideScrollListener implements ScrollRecyclerView.RecyclerScrollCallback {
    public final SearchResultView searchView;

    public ImeHideScrollListener(SearchResultView searchResultView) {
        this.searchView = searchResultView;
    }

    @Override
    public void onDragStart() {
        SearchResultView searchResultView = this.searchView;
        if (searchResultView != null) {
            // Only the two search activity types have hideIme. Any other host is logged but keeps
            // its keyboard, and a null view or activity is skipped.
            FragmentActivity activity = searchResultView.getFragmentActivity();
            if (activity != null) {
                SearchLog.log("hideActivityIme activity name:" + activity.getClass().getName());
                if (activity instanceof LightSearchActivity) {
                    ((LightSearchActivity) activity).hideIme();
                } else if (activity instanceof SearchActivity) {
                    ((SearchActivity) activity).hideIme();
                }
            }
        }
    }

    /**
     * Visibility changes, load-more and end-of-list events need no handling here.
     */
    @Override
    public void onHideChanged(boolean hidden) {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onReachEnd() {
    }
}
