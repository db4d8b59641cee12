/*
 * On gaining focus, refreshes the search view's suggestions for the text already in its edit
 * field. Losing focus does nothing.
 */
package search.detail;

import android.view.View;

import com.renvomex.searchsdk.activity.SearchActivity;

public class SearchFocusListener implements View.OnFocusChangeListener {

    public final SearchActivity activity;

    public SearchFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String searchTerm = activity.searchView.getEditText().getText().toString();
            // Empty text returns early, so no suggestion update is made for a blank field.
            if (searchTerm == null || searchTerm.length() <= 0) {
                return;
            }
            activity.searchView.updateSuggestion(searchTerm);
        }
    }

}
