/*
 * Visibility-change listener for the suggestion view that only keeps the SearchActivity it was
 * built with.
 */
package search.detail;

import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.view.SuggestionView;

public class SuggestionViewListener implements SuggestionView.OnVisibleChangedListener {

    public final SearchActivity activity;

    public SuggestionViewListener(SearchActivity activity) {
        this.activity = activity;
    }

}
