/*
 * Routes the search bar's action callbacks into a LightSearchResultActivity. Back goes to the
 * activity's back handling. Voice logs, reports page statistics and opens the AI search screen
 * tagged with this activity's name. Clear resets the search context before changing tabs.
 */
package app.search.listeners;

import com.renvomex.searchsdk.aiSearch.AiSearchActivity;
import com.renvomex.searchsdk.new_arch.activities.LightSearchResultActivity;
import com.renvomex.searchsdk.view.SokuSearchView;

import app.dimen.SearchLog;

public class LightSearchActionListener implements SokuSearchView.SearchActionListener {
    public final LightSearchResultActivity activity;

    public LightSearchActionListener(LightSearchResultActivity activity) {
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
        AiSearchActivity.startWithFrom(activity, "LightSearchResultActivity");
    }

    @Override
    public void onClear() {
        activity.searchContext.handleClear();
        // This runs only after the search context has been cleared, and it receives an empty tab
        // id.
        activity.jumpToTab("");
    }
}
