/*
 * Handles query events from the search view on a LightSearchResultActivity. Text changes are
 * ignored, and a submitted search updates the global channel and restarts the result search.
 */
package app.search.listeners;

import android.text.TextUtils;

import app.dimen.GlobalConfig2;
import common.collection.ListUtils;

import com.renvomex.searchsdk.new_arch.activities.LightSearchResultActivity;
import com.renvomex.searchsdk.view.SokuSearchView;

public class LightSearchQueryListener implements SokuSearchView.QueryChangeListener {
    public final LightSearchResultActivity activity;

    public LightSearchQueryListener(LightSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryChanged(String newText) {
        return false;
    }

    @Override
    public boolean shouldInterceptSearch(String query, boolean finish) {
        // When ListUtils rejects the click, false is returned and neither the channel nor the
        // results change.
        if (!ListUtils.isClickAllowed()) {
            return false;
        }
        // A null or empty query keeps the previous channel, but the result reset below still runs.
        if (!TextUtils.isEmpty(query)) {
            if (!query.equals(GlobalConfig2.channel)) {
                GlobalConfig2.channel = query;
            }
        }
        activity.resetSearchVideos(false,
                false,
                true,
                finish);
        return true;
    }
}
