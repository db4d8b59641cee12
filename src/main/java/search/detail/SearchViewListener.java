/*
 * Handles the search bar's actions for the search page. Voice logs, reports page statistics and
 * navigates to the voice search page. The chat entrance and back actions are forwarded to the
 * activity. Clear does nothing.
 */
package search.detail;

import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.aiSearch.AiSearchActivity;
import com.renvomex.searchsdk.view.SokuSearchView;
import com.taobao.android.nav.Nav;

import app.dimen.SearchLog;

public class SearchViewListener implements SokuSearchView.SearchActionListener {

    public final SearchActivity activity;

    public SearchViewListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoice() {
        SearchLog.debug("voice_ut in SearchActivity");
        AiSearchActivity.reportPageStatics(activity, "SokuSearchView");
        // Turns off the guess refresh on resume before the page is left for the voice screen.
        activity.setOnResumeCanRefreshGuess(false);
        Nav nav = new Nav(activity);
        String url = "youku://soku/aisearch?source=home";
        // Opens the route above through Nav with source=home.
        nav.k(url);
    }

    @Override
    public void onChatEntrance() {
        SearchActivity.handleOperateEntranceClick(activity, activity);
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }

    @Override
    public void onClear() {
        // Nothing to do here
    }

}
