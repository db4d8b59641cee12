/*
 * Handles query events on a NewArchSearchResultActivity. Clearing the text ends the speech
 * session, empties the global channel and closes the activity. A submitted search updates the
 * channel, posts an ON_NEW_SEARCH event on the activity context's bus, and restarts the result
 * search.
 */
package app.search.listeners;

import android.text.TextUtils;

import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import speech.search.SpeechSearchUtils;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.view.SokuSearchView;
import com.youku.kubus.Event;

public class NewArchSearchQueryListener implements SokuSearchView.QueryChangeListener {
    public final NewArchSearchResultActivity activity;

    public NewArchSearchQueryListener(NewArchSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryChanged(String newText) {
        // Null and empty text both count as cleared, and the method still returns false after
        // finish().
        if (TextUtils.isEmpty(newText)) {
            SpeechSearchUtils.resetSession();
            GlobalConfig2.channel = "";
            activity.finish();
        }
        return false;
    }

    @Override
    public boolean shouldInterceptSearch(String query, boolean fromInput) {
        // A refused click returns false before the channel, the event bus or the results are
        // touched.
        if (!ListUtils.isClickAllowed()) {
            return false;
        }
        if (!TextUtils.isEmpty(query)) {
            if (!query.equals(GlobalConfig2.channel)) {
                GlobalConfig2.channel = query;
            }
        }
        // The event is posted only when both the context and its bus exist, but the search reset
        // below runs either way.
        if (activity.getActivityContext() != null && activity.getActivityContext().getEventBus() != null) {
            Event event = new Event("ON_NEW_SEARCH");
            activity.getActivityContext().getEventBus().post(event);
        }
        activity.resetSearchVideos(false,
                false,
                true,
                fromInput);
        return true;
    }
}
