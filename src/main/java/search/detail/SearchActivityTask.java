/*
 * Runnable that, when run, calls SearchActivity.showIme on the activity it holds.
 */
package search.detail;

import com.renvomex.searchsdk.activity.SearchActivity;

public class SearchActivityTask implements Runnable {

    public final SearchActivity activity;

    public SearchActivityTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SearchActivity.showIme(activity);
    }

}
