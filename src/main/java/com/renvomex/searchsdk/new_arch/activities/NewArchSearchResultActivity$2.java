/*
 * Wraps a SearchResultFilters tab list in an ArrayList of title tab items. The constructor copies
 * the filters' tabs into itself and keeps references to the activity and the filters, for the
 * title tab indicator's setItems.
 */
package com.renvomex.searchsdk.new_arch.activities;

import com.renvomex.searchsdk.data.SearchResultFilters;
import com.renvomex.searchsdk.view.TitleTabIndicator;

import java.util.ArrayList;

public class NewArchSearchResultActivity$2 extends ArrayList<TitleTabIndicator.TabInfo> {

    public final NewArchSearchResultActivity outerActivity;
    public final SearchResultFilters searchResultFilters;

    public NewArchSearchResultActivity$2(NewArchSearchResultActivity activity, SearchResultFilters searchResultFilters) {
        this.outerActivity = activity;
        this.searchResultFilters = searchResultFilters;
        addAll(searchResultFilters.tabs);
    }
}
