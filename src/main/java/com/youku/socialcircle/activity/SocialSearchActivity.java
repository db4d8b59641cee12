/*
 * Runs the social search input page: a header view for typing queries, a SocialSearchFragment in
 * socialSearchContentGroup and a RecyclerView of suggestions. onCreate wires these together and
 * then applies defaultSearch hint parameters from the Intent's URI. goSearch and
 * launchSearchResultActivity hide the suggestions before the header submits the query or
 * SocialSearchResultActivity is started. The page is registered on the default EventBus only
 * between onResume and onPause, and the isPause flag set in those callbacks also blocks result
 * launches while paused. When the result page closes it posts a sticky finish event, and this page
 * restores the query and cursor from it into the edit box.
 */
package com.youku.socialcircle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.RequestBuilder;
import app.layer.view.BasePagerAdapter;
import arch.render.WrappedLinearLayoutManager;
import app.log3.DisplayUtil;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.home.util.HomeUtils;
import app.detail.switches.DetailIntentParser;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import common.base.report.CommonParams;
import c.q0.u2.api.app.stream.ServiceFacade;
import common.base.social.adapter.SearchPagerAdapter;
import common.base.social.adapter.SearchSuggestionAdapter;
import common.base.social.adapter.SearchSuggestionBase;
import social.circle.handlers.SearchTouchListener;
import social.circle.handlers.SocialSearchHeaderListener;
import social.circle.handlers.SocialSearchReloadTask;
import social.circle.handlers.SuggestionClickListener;
import app.core.stats.StatsReporter;
import app.core.theme.manager.ThemeManager4;
import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.search.history.HistoryRepository;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.socialcircle.fragment.SocialSearchFragment;
import com.youku.socialcircle.widget.SocialSearchHeaderView;

import java.util.ArrayList;
import java.util.List;

public class SocialSearchActivity extends GenericActivity {
    public static final String TAG = SocialSearchActivity.class.getSimpleName();
    public int resultCount = 0;
    public SocialSearchHeaderView searchHeaderView;
    public SocialSearchFragment searchFragment;
    /**
     * When the suggestions are hidden, its datas list is replaced with a new empty list rather
     * than cleared.
     */
    public SearchSuggestionAdapter suggestionAdapter;
    public RecyclerView suggestionView;

    /**
     * Reports the search.card exposure with the given count; onResume sends the same report with a
     * count of 1.
     */
    public static void reportSearchCard(SocialSearchActivity activity, int count) {
        CommonParams.createSearchParams().withSpmCD("search.card").withArg1("search.card").report(count);
    }

    /**
     * Focuses the edit field and then shows the keyboard; hideIme undoes both in the same order.
     */
    public static void showIme(SocialSearchActivity activity) {
        SocialSearchHeaderView headerView = activity.searchHeaderView;
        headerView.setEditFocus(true);
        headerView.setImeVisibility(true);
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
    }

    @Override
    public List parseTabData(JSONObject jsonObject) {
        return null;
    }

    /**
     * Null or empty queries are skipped. Any other query is stored with the current time in
     * milliseconds and the given count, and null is passed as the last argument.
     */
    public static void saveHistoryQuery(String value, int count) {
        if (!TextUtils.isEmpty(value)) {
            HistoryRepository history = HistoryRepository.getInstance(HomeUtils.application);
            history.saveQuery(value, System.currentTimeMillis(), count, null);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_youku_soial_search_layout;
    }

    /**
     * The field is filled first, then the keyboard and suggestion list are hidden, and only then
     * is the query submitted, so the list is already gone when submission starts.
     */
    public void goSearch(String value) {
        this.searchHeaderView.setQueryWithWatch(value);
        hideIme();
        hideSuggestion();
        this.searchHeaderView.submitQuery(value);
    }

    @Override
    public int getViewPagerResId() {
        return R.id.socialSearchViewPager;
    }

    @Override
    public BasePagerAdapter initViewPageAdapter(FragmentManager fm) {
        return new SearchPagerAdapter(this, fm);
    }

    public void launchSearchResultActivity(Bundle bundle, String searchContent) {
        // Does nothing while isPause is set, that is, between onPause and the next onResume.
        if (!this.isPause) {
            hideSuggestion();
            ActivityOptionsCompat options = null;
            // Low-end devices skip the scene transition and get a plain startActivity.
            if (!DeviceUtils.isLowEndDevice()) {
                SocialSearchHeaderView socialSearchHeaderView = this.searchHeaderView;
                // The header's edit area is the shared transition element, under the transition
                // name the header view supplies.
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, socialSearchHeaderView.getEditAreaContainer(), this.searchHeaderView.getEditAreaContainerTransitionName());
            }
            try {
                Intent intent = new Intent(this, SocialSearchResultActivity.class);
                // Extras from bundle are copied first, so a searchContent key inside it is
                // overwritten by the searchContent argument.
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                intent.putExtra("searchContent", searchContent);
                if (options != null) {
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logErrorWithTag("launch serarch result error:", e);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isPause = true;
        ServiceFacade.onPageDisappear(this);
        StatsReporter.onPagePause(this);
        // Unregistering here means the sticky finish-event subscriber only receives events while
        // the page is resumed; onResume registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DetailIntentParser.setLightStatusBar(this, !ThemeManager4.instance.isDarkMode());
        this.isPause = false;
        SocialSearchFragment socialSearchFragment = this.searchFragment;
        if (socialSearchFragment != null) {
            // The history list is shown again on every resume, including a return from the result
            // page.
            socialSearchFragment.showHistory();
        }
        EventBus.getDefault().register(this);
        // Reports one search.card exposure per resume.
        CommonParams.createSearchParams().withSpmCD("search.card").withArg1("search.card").report(1);
    }

    /**
     * Reads only URI query parameters, so an Intent with no data string leaves the header
     * untouched. The null checks on the header let this run even before the header has been found.
     */
    public final void initParams(Intent intent) {
        if (intent != null) {
            String dataString = intent.getDataString();
            if (!TextUtils.isEmpty(dataString)) {
                Uri uri = Uri.parse(dataString);
                String defaultSearch = uri.getQueryParameter("defaultSearch");
                if (!TextUtils.isEmpty(defaultSearch) && this.searchHeaderView != null) {
                    this.searchHeaderView.setHint(defaultSearch);
                }
                // Example: with defaultSearch=abc and defaultSearchEnable=1 the hint becomes abc
                // and is enabled. Any other value of defaultSearchEnable, or none, disables the
                // hint.
                String defaultSearchEnable = uri.getQueryParameter("defaultSearchEnable");
                SocialSearchHeaderView socialSearchHeaderView = this.searchHeaderView;
                if (socialSearchHeaderView != null) {
                    socialSearchHeaderView.setHintEnable("1".equals(defaultSearchEnable));
                }
            }
        }
    }

    /**
     * Where a transparent status bar is supported, the bar colour is cleared and light status bar
     * icons are requested unless the theme is dark. The window background resource is set on every
     * device.
     */
    public void onPreCreate() {
        if (ViewUtils.isTransparentStatusBarSupported()) {
            DisplayUtil.setStatusBarColor(getWindow(), 0, 0.0f);
            DetailIntentParser.setLightStatusBar(this, !ThemeManager4.instance.isDarkMode());
        }
        getWindow().setBackgroundDrawableResource(17170445);
    }

    /**
     * Restores the query and cursor from the Intent that SocialSearchResultActivity posts when it
     * closes.
     */
    @Subscribe(eventType = {"SOCIAL_SEARCH_RESULT_FINISH_EVENT"}, sticky = true, threadMode = ThreadMode.MAIN)
    public void onSocialSearchResultEventFinish(Event event) {
        Object eventData = event.data;
        if (eventData instanceof Intent) {
            final Intent intent = (Intent) eventData;
            invalidateOptionsMenu();
            if (intent.getExtras() != null) {
                String searchContent = intent.getExtras().getString("searchContent");
                // If selectPoition is absent, the cursor defaults to the end of the query, or 0
                // when there is no query.
                int pos = intent.getExtras().getInt("selectPoition", searchContent == null ? 0 : searchContent.length());
                MiscUtils.logValue("onSocialSearchResultEventFinish: ", pos, TAG);
                EditText editText = this.searchHeaderView.getEditText();
                // An empty query leaves the edit text, focus and keyboard as they are.
                if (!TextUtils.isEmpty(searchContent)) {
                    editText.setText(searchContent);
                    // Clamps to the end of the query. For the query abc, a stored position of 7 or
                    // -1 both become 3, and 2 stays 2.
                    if (pos < 0 || pos > searchContent.length()) {
                        pos = searchContent.length();
                    }
                    editText.setSelection(pos);
                    this.searchHeaderView.setEditFocus(true);
                    this.searchHeaderView.setImeVisibility(true);
                }
            }
        }
        // Runs on every path, including when the event data is not an Intent.
        EventBus.getDefault().cancelEvent(event);
    }

    /**
     * This is both the Activity override and a bus subscriber for the new-intent notification.
     * Either route only reapplies the URI hint parameters.
     */
    @Override
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_new_intent"}, threadMode = ThreadMode.MAIN)
    public void onNewIntent(Intent intent) {
        initParams(intent);
    }

    @Override
    public String getPageName() {
        return "yk_social_search_activity";
    }

    public void hideIme() {
        this.searchHeaderView.setEditFocus(false);
        this.searchHeaderView.setImeVisibility(false);
    }

    /**
     * Returns true only when both the list view and its adapter exist. In that case the adapter
     * gets a new empty list and is notified, and the view is set to GONE. Before onCreate creates
     * them, it returns false and changes nothing.
     */
    public boolean hideSuggestion() {
        RecyclerView recyclerView;
        SearchSuggestionBase searchSuggestionBase;
        if (this.suggestionView == null || (searchSuggestionBase = this.suggestionAdapter) == null) {
            recyclerView = null;
        } else {
            searchSuggestionBase.datas = new ArrayList(0);
            this.suggestionAdapter.notifyDataSetChanged();
            recyclerView = this.suggestionView;
            recyclerView.setVisibility(View.GONE);
        }
        if (recyclerView == null) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window setup and the tracker attach both run before super.onCreate.
        onPreCreate();
        YKTrackerManager.Holder.INSTANCE.attach(this);
        super.onCreate(savedInstanceState);
        ServiceFacade.onPageCreate(this);
        ServiceFacade.ignorePage(this);
        // The header is looked up right after super.onCreate and is not null-checked. Later
        // methods such as goSearch and hideIme use it directly.
        SocialSearchHeaderView socialSearchHeaderView = (SocialSearchHeaderView) findViewById(R.id.socialSearchHeaderView);
        this.searchHeaderView = socialSearchHeaderView;
        socialSearchHeaderView.setOnQueryChangeListener(this.mOnQueryChangeListener);
        this.searchHeaderView.adjustTopMargin();
        this.searchHeaderView.setOnSearchClickListener(new SocialSearchHeaderListener(this));
        // SocialSearchReloadTask runs 100 ms later on the header's message queue rather than
        // inside onCreate.
        this.searchHeaderView.postDelayed(new SocialSearchReloadTask(this), 100L);
        SocialSearchFragment socialSearchFragment = new SocialSearchFragment();
        this.searchFragment = socialSearchFragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.socialSearchContentGroup, this.searchFragment, "DefaultFragment");
        // commitAllowingStateLoss commits even if state has already been saved, at the cost of the
        // change not being kept on restore.
        ft.commitAllowingStateLoss();
        this.suggestionView = (RecyclerView) findViewById(R.id.socialSearchSuggestionView);
        // Vertical orientation (1), not reversed.
        this.suggestionView.setLayoutManager(new WrappedLinearLayoutManager(this, 1, false));
        this.suggestionView.setOnTouchListener(new SearchTouchListener(this));
        SearchSuggestionAdapter searchSuggestionAdapter = new SearchSuggestionAdapter(new ArrayList(), this);
        this.suggestionAdapter = searchSuggestionAdapter;
        searchSuggestionAdapter.itemClickListener = new SuggestionClickListener(this);
        this.suggestionView.setAdapter(this.suggestionAdapter);
        // Intent parameters are applied last, after searchHeaderView exists, so the hint is set
        // rather than skipped by the null check.
        initParams(getIntent());
    }

    /**
     * Created at construction, before onCreate runs, because onCreate hands it to the header.
     */
    public SocialSearchHeaderView.OnQueryChangeListener mOnQueryChangeListener = new SearchQueryListener(this);

    /**
     * The header's query listener: gives the header this page, whose resultCount numbers the
     * suggestion requests so that only the latest one's answer is shown.
     */
    public static class SearchQueryListener implements SocialSearchHeaderView.OnQueryChangeListener {
        public final SocialSearchActivity activity;

        public SearchQueryListener(SocialSearchActivity activity) {
            this.activity = activity;
        }
    }
    /**
     * Starts false. onPause sets it, onResume clears it, and launchSearchResultActivity reads it.
     */
    public boolean isPause = false;
}
