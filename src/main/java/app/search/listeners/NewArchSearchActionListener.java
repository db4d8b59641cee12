/*
 * Routes search-bar actions on a NewArchSearchResultActivity. Back defers to the activity's back
 * handling. Voice logs, reports page statistics for the search view and launches the AI search
 * screen tagged with this activity's name. Clear is handed to the activity's result view.
 */
package app.search.listeners;

import com.renvomex.searchsdk.aiSearch.AiSearchActivity;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.view.SokuSearchView;

import app.dimen.SearchLog;

public class NewArchSearchActionListener implements SokuSearchView.SearchActionListener {
    public final NewArchSearchResultActivity activity;

    public NewArchSearchActionListener(NewArchSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }

    @Override
    public void onChatEntrance() {

    }

    @Override
    public void onVoice() {
        SearchLog.log("voice_ut in NewArchSearchActivity");
        AiSearchActivity.reportPageStatics(activity, "SokuSearchView");
        AiSearchActivity.startWithFrom(activity, "NewArchSearchResultActivity");
    }

    @Override
    public void onClear() {
        activity.searchResultView.handleClear();
    }
}
