/*
 * Runs a lightweight search page that reads its launch parameters, shows search history and
 * suggestions, and sends a submitted query to a result page. handleIntent reads a youku-scheme URI
 * and the extras into static fields (searchType, sceneID, vid, videoType, hint) and stores them
 * through ToastUtil2, so recoverSearchType can restore them when a launch carries no source.
 * Because the fields are static they outlive one instance, and a change of source type sets flags
 * that refresh the history and re-request the fragment content. onCreate calls handleIntent before
 * super.onCreate and before any view is found, so the view-dependent steps there are skipped on
 * first launch. Query input flows from SokuSearchView into mOnQueryChangeListener, which saves
 * history. The suggestion view's callbacks reach back through the SearchActivityCallbacks methods
 * to launch the result page.
 */
package com.renvomex.searchsdk.activity;

import static com.renvomex.searchsdk.new_arch.utils.SearchNewArchConstants.SEARCH_SOURCE_TYPE.SEARCH_TYPE_NO;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.collection.LruCache;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.arch.RequestBuilder;
import app.layer.view.BasePagerAdapter;
import app.common.behavior.track.BehaviorTrackUtil;
import app.main.base.common.switches.TaskScheduler;
import app.home.util.HomeUtils;
import app.service.storage.ToastUtil2;
import app.core.stats.StatsReporter;
import c.q0.n.i.SpmHolder;
import app.core.immersive.ActivityStateChecker;
import app.core.resource.utils.ThemeManager2;
import search.startup.SearchInitializer;
import search.detail.LightSearchTask;
import search.util.SearchUtils;
import search.ui.callbacks.SearchActivityCallbacks;
import search.view.SearchResultView;
import app.search.history.HistoryRepository;
import app.search.history.PlayHistoryCache;
import search.request2.DefaultPageRequestBuilder;
import speech.search.SpeechSearchUtils;
import app.search.sdk.theme.SearchTheme;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import app.search.sdk.util.BitmapCache;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.aiSearch.AiSearchActivity;
import com.renvomex.searchsdk.new_arch.fragments.LightSearchFragment;
import com.renvomex.searchsdk.new_arch.utils.SearchNewArchConstants.SEARCH_SOURCE_TYPE;
import com.renvomex.searchsdk.view.RecordView;
import com.renvomex.searchsdk.view.SokuSearchView;
import com.renvomex.searchsdk.view.SuggestionView;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTPageHitHelper;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Collection;
import java.util.List;

public class LightSearchActivity extends GenericActivity implements SearchActivityCallbacks {

    public static final boolean OPEN_LOG = true;
    /**
     * Launch parameters are static, so they are shared by every instance and survive this one.
     * handleIntent overwrites them, and recoverSearchType refills them from stored values.
     */
    public static String videoType;
    public static String vid;
    /**
     * Set as the last step of onCreate and cleared after super.onDestroy.
     */
    public static LightSearchActivity instance = null;

    public static String sceneID = null;
    /**
     * SEARCH_TYPE_NO means no source is known yet, and recoverSearchType only restores stored
     * values while searchType still holds it.
     */
    public static SEARCH_SOURCE_TYPE searchType = SEARCH_TYPE_NO;
    /**
     * Type seen on the previous handleIntent call. A change, for example from A to B, triggers a
     * history and server refresh. While it is still SEARCH_TYPE_NO, as on first launch, no change
     * is detected.
     */
    public static SEARCH_SOURCE_TYPE searchTypeLast = SEARCH_TYPE_NO;

    /**
     * True between onPause and onResume; setQueryAndLaunchSearchResultActivity does nothing while
     * it is set.
     */
    public boolean isPause = false;
    public TUrlImageView searchBgImage = null;
    public SokuSearchView searchView;
    public SearchResultView fragment;
    public SuggestionView suggestionView;
    public RecordView recordView;
    /**
     * Consumed once by onResume, which then shows history and resets it. onCreate sets it, and so
     * does a change of search type in handleIntent.
     */
    public static boolean isRefreshSearchHistory = true;
    /**
     * Set together with isRefreshSearchHistory on a type change and cleared as soon as
     * handleIntent acts on it.
     */
    public static boolean isRefreshFromServer = false;

    /**
     * Focuses the edit field and raises the keyboard; once onDestroy has nulled searchView it does
     * nothing.
     */
    public static void requestEditFocus(LightSearchActivity activity) {
        SokuSearchView searchView = activity.searchView;
        if (searchView != null) {
            searchView.setEditFocus(true);
            activity.searchView.setImeVisibility(true);
        }
    }

    // A stored "null" string means no value was saved
    public static String getStringValueFrompreFerence(String key) {
        // Example: a stored "abc" returns "abc", while a stored "null", an empty value or a
        // missing value returns null. handleIntent writes "null" for empty fields, so this maps
        // them back.
        String valueString = ToastUtil2.getString(key);
        if (!TextUtils.isEmpty(valueString) && !"null".equals(valueString)) {
            return valueString;
        }
        return null;
    }

    /**
     * Acts only when searchType equals SEARCH_TYPE_NO; a null or any other type leaves every field
     * unchanged. handleIntent calls it when the intent supplied no source.
     */
    public static void recoverSearchType() {
        SearchLog.debug("lightSearchType:"
                + (searchType == null ? "null" : searchType.toString()));
        if (searchType != null) {
            if (searchType.equals(SEARCH_TYPE_NO)) {
                SearchLog.debug("lightSearchType not found maybe crash happend returned to this page");
                // The stored source string goes through the same parser that handleIntent uses, so
                // the restored type matches what was last saved.
                searchType = SearchUtils.parseSearchSource(ToastUtil2.getString(KEY_EXTRA_SEARCH_TYPE_SOURCE));
                sceneID = getStringValueFrompreFerence(KEY_EXTRA_SEARCH_TYPE_SCENEID);
                videoType = getStringValueFrompreFerence(KEY_EXTRA_SEARCH_TYPE_VIDEOTYPE);
                vid = getStringValueFrompreFerence(KEY_EXTRA_SEARCH_TYPE_VID);
            }
        }
    }

    /**
     * Filled by handleIntent from the first non-empty candidate; onCreate shows it as the search
     * hint and sends a hint track only when it is non-empty.
     */
    public String hint = null;
    /**
     * Read from EXTRA_NEED_FOCUS; decides whether the edit field gets focus and keyboard on a new
     * intent or on return from the result page.
     */
    public boolean needFocus = false;
    /**
     * While true, onResume skips reading focus, restoring the query and clearing the focus flag.
     */
    public boolean isKuboxClick = false;
    public String channelFromHome;
    public String trackInfo;
    public String utParamUrl;

    @Override
    public void finish() {
        super.finish();
        // The exit animation pairs with the open animation set in onCreate, so opening and closing
        // use matching transitions.
        overridePendingTransition(R.anim.passport_stay_out, R.anim.soku_activity_close_exit);
    }

    /**
     * Wires back, voice, query and focus listeners onto the search bar; onCreate calls it only
     * after searchView was found.
     */
    public void initSearchHeaderView() {
        searchView.setOnSearchClickListener(new SokuSearchView.SearchActionListener() {
            @Override
            public void onBack() {
                LightSearchActivity.this.onBackPressed();
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onVoice() {
                SearchLog.debug("voice_ut in SearchActivity");
                AiSearchActivity.reportPageStatics(LightSearchActivity.this, "SokuSearchView");
                // Reports page statistics first, then navigates by URI to the AI search page with
                // source=home.
                new Nav(LightSearchActivity.this).k("youku://soku/aisearch?source=home");
            }

            @Override
            public void onChatEntrance() {
            }
        });
        searchView.setOnQueryChangeListener(mOnQueryChangeListener);
        searchView.setShowVoice(false);
        // When the field regains focus while it holds text, suggestions are refreshed for that
        // text; empty text does nothing. onDestroy removes this listener.
        searchView.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String query = searchView.getEditText().getText().toString();
                    if (query != null && query.length() > 0) {
                        searchView.updateSuggestion(query);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // SDK setup, theme and transition run before super.onCreate so they are in place before
        // the base class builds the page.
        SearchInitializer.initialize(getApplicationContext());
        StatsReporter.onActivityCreate(this);
        GlobalConfig2.appContext = getApplicationContext();
        setTheme(R.style.Theme_Youku_NoActionBar);
        SpeechSearchUtils.initAiSdk();
        SearchTheme.apply(this);
        overridePendingTransition(R.anim.soku_activity_open_enter, R.anim.passport_stay_out);
        ResCacheUtil.getNavigationBarHeight(this);
        // Stays true unless the search bar is missing, in which case the activity finishes and the
        // fragment setup below is skipped.
        boolean requestSearchOK = true;
        // Reset on every creation so the first onResume shows history.
        isRefreshSearchHistory = true;
        // Restores the values onSaveInstanceState wrote; a non-empty home channel also becomes the
        // tracking keyword.
        if (savedInstanceState != null) {
            GlobalConfig2.channel = savedInstanceState.getString("key_BaseActivity");
            SearchTrackUtils.sourceFrom = savedInstanceState.getString("source", null);
            channelFromHome = savedInstanceState.getString(SearchActivity.KEY_EXTRA_CN_FROM_HOME, null);
            if (!TextUtils.isEmpty(channelFromHome)) {
                SearchTrackUtils.keyword = channelFromHome;
            }
        }

        // Runs before super.onCreate, while searchView and fragment are still null, so only fields
        // are set here. The hint it picks is applied further down.
        handleIntent(getIntent());

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.ykn_primary_background);

        disableAutoFill();

        // The keyboard starts hidden, and the window resizes rather than pans when it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setTitle("");
        searchView = (SokuSearchView) findViewById(R.id.soku_search_edit);
        searchView.setShowVoice(false);
        if (searchView == null) {
            requestSearchOK = false;
            finish();
        } else {
            // LightSearchTask runs 100 ms later on the view's message queue, after this method and
            // the first layout pass.
            searchView.postDelayed(new LightSearchTask(this), 100);
            suggestionView = (SuggestionView) findViewById(R.id.suggestion_soku);
            searchView.setOnSuggestionListener(suggestionView);
            // Gives the suggestion controller this activity as its callback target for launching
            // searches.
            suggestionView.suggestionController.support = this;
            recordView = (RecordView) findViewById(R.id.soku_record_view);
            recordView.setEnable(false);
            recordView.setVisibility(View.GONE);
            searchBgImage = (TUrlImageView) findViewById(R.id.search_bg);
            // When enabled, the bar moves down by the status bar height and the background grows
            // by the same amount. For example, a 72 px status bar turns a 200 px background into
            // 272 px, so it reaches behind the bar.
            if (ActivityStateChecker.isEnabled()) {
                ((RelativeLayout.LayoutParams)searchView.getLayoutParams()).topMargin = ListUtils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams bgLp = (RelativeLayout.LayoutParams)searchBgImage.getLayoutParams();
                bgLp.height= bgLp.height + ListUtils.getStatusBarHeight(this);
            }
            searchBgImage.setBackground(null);
            initSearchHeaderView();
        }

        if (requestSearchOK) {
            SearchTrackUtils.reset();
            scrollToTop();
            FragmentTransaction fragmentTransaction = null;
            FragmentManager fragmentManager = getSupportFragmentManager();
            LightSearchFragment lightSearchFragment = LightSearchFragment.newInstance();
            fragment = lightSearchFragment;
            fragmentTransaction = fragmentManager.beginTransaction();
            // The tag lets the fragment be found again. commitAllowingStateLoss avoids an
            // exception if state was already saved.
            fragmentTransaction.replace(R.id.search_content, lightSearchFragment, "defaultPageFragmentLight");
            fragmentTransaction.commitAllowingStateLoss();
            if (searchView != null) {
                if (!TextUtils.isEmpty(hint)) {
                    String pageName = SearchTrackManager.getInstance().getPageName(LightSearchActivity.this);
                    SearchTrackUtils.sendHintTrack(pageName, hint);

                    // utParamUrl comes from SpmHolder params first. If that is empty and trackInfo
                    // is still empty, both come from the intent extras.
                    if (TextUtils.isEmpty(trackInfo)) {
                        utParamUrl = SpmHolder.params.get("utparam-url");
                    }
                    if (TextUtils.isEmpty(trackInfo)) {
                        if (getIntent() != null && getIntent().getExtras() != null) {
                            trackInfo = getIntent().getExtras().getString(SearchActivity.KEY_EXTRA_TRACK_INFO);
                            if (TextUtils.isEmpty(utParamUrl)) {
                                utParamUrl = getIntent().getExtras().getString("utparam-url");
                            }
                        }
                    }

                    searchView.setHint(hint);
                }
            }
        }
        SearchTrackUtils.initArgs(this);
        // Published only after setup finishes, so code reading the static instance sees a fully
        // built page.
        instance = this;
    }

    public void disableAutoFill() {
        // Autofill exclusion exists from API 26; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = this.getWindow();
            if (window != null) {
                View decorView = this.getWindow().getDecorView();
                if (decorView != null) {
                    decorView.setImportantForAutofill(
                            View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Captures focus and the VIP flag into the current intent, creating one if needed, so
        // later reads of EXTRA_NEED_FOCUS, such as in onResume, see the state at the time of the
        // change.
        boolean editFocused = searchView != null && searchView.getEditText() != null
                ? searchView.getEditText().isFocused() : false;
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
            setIntent(intent);
        }
        intent.putExtra(EXTRA_NEED_FOCUS, editFocused);
        intent.putExtra("KEY_EXTRA_FROM_VIP", SearchTrackUtils.caller == 1);
        ThemeManager2.getInstance().applyTheme();
    }

    @Override
    public void onDestroy() {
        // Tracking args are cleared before the views go away. The shared bitmap memory cache is
        // emptied and detached, and play history is cleared.
        SearchTrackUtils.clearArgs(this);
        hideIme();
        BitmapCache bitmapCache = BitmapCache.getInstance();
        LruCache<String, Bitmap> memoryCache = bitmapCache.memoryCache;
        if (memoryCache != null) {
            memoryCache.evictAll();
            bitmapCache.memoryCache = null;
        }
        Collection cachedItems = PlayHistoryCache.getInstance().history;
        if (cachedItems != null) {
            cachedItems.clear();
        }
        // Detaches listeners and children so the search bar and the query listener drop their
        // links to this activity.
        if (searchView != null) {
            if (searchView.getEditText() != null) {
                searchView.getEditText().setOnFocusChangeListener(null);
            }
            searchView.removeAllViewsInLayout();
            searchView = null;
            mOnQueryChangeListener = null;
        }
        if (suggestionView != null) {
            suggestionView.removeAllViewsInLayout();
            suggestionView = null;
        }

        // Request ids held by the singleton builder are cleared, so a new page starts with an
        // empty map.
        DefaultPageRequestBuilder.SingletonHolder.instance.requestIdMap.clear();

        super.onDestroy();
        // Cleared after super.onDestroy, so instance points at this activity until the base
        // teardown ends.
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The first branch runs whenever suggestions have results: back then only scrolls to the
        // top and hides the keyboard. hideRecognitionView returns false, so the middle branch does
        // nothing. Otherwise fragment.close() returning true lets the activity close.
        if (hideSuggestion()) {
            scrollToTop();
            hideIme();
        } else if (hideRecognitionView()) {

        } else {
            if (fragment.close()) {
                super.onBackPressed();
            }
        }
    }

    public void launchSearchResultActivity() {
        hideSuggestion();
        hideRecognitionView();
        // The edit area is passed as a shared element, so the result page can animate from the
        // search bar.
        SearchUtils.launchSearchResult(this, null,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this, searchView.getEditAreaContainer(),
                        searchView.getEditAreaContainerTransitionName()));
        // Behavior tracking runs only behind the DEVICE_AI switch, after the launch. The try/catch
        // keeps any tracking exception from escaping this method.
        try {
            if (TaskScheduler.isFeatureEnabled("DEVICE_AI")) {
                BehaviorTrackUtil.trackEvent(
                        searchView,
                        UTPageHitHelper.getInstance().getCurrentPageName(),
                        "search",
                        "",
                        GlobalConfig2.channel,
                        null);
            }
        } catch (Exception e) {
            SearchLog.error("BehaviorTrackUtil error ", e);
        }
    }

    /**
     * Only reports whether the suggestion view has results, without changing its visibility. It
     * returns false once onDestroy has nulled the view.
     */
    public boolean hideSuggestion() {
        if (suggestionView != null) {
            return suggestionView.hasResults();
        } else {
            return false;
        }
    }

    public boolean hideRecognitionView() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Repeat events from a held back key are swallowed, so holding it triggers one back
            // step. Other keys return false.
            if (event.getRepeatCount() > 0) {
                return true;
            }
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SearchLog.debug("");
        invalidateOptionsMenu();
        // The new intent replaces the stored one, so later getIntent reads, including in onResume,
        // see it.
        setIntent(intent);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getBoolean("KEY_EXTRA_FROM_VIP", false)) {
                    SearchTrackUtils.caller = 1;
                } else {
                    SearchTrackUtils.caller = 0;
                }

                // When the intent has no extras, needFocus keeps its previous value.
                needFocus = getIntent().getExtras().getBoolean(
                        EXTRA_NEED_FOCUS, false);
            }
            handleIntent(intent);
        } else {
            SearchTrackUtils.caller = 0;
        }

        // With focus requested, the query extra is placed in the field, the cursor goes after its
        // last character when non-empty, and the keyboard is raised.
        if (needFocus && searchView != null && getIntent().getExtras() != null) {
            String query = getIntent().getExtras().getString(KEY_EXTRA_QUERY);
            EditText editText = searchView.getEditText();
            if (editText != null) {
                editText.setText(query);
                if (!TextUtils.isEmpty(query)) {
                    editText.setSelection(editText.getText().length());
                }
                if (searchView != null) {
                    searchView.setEditFocus(true);
                    searchView.setImeVisibility(true);
                }
                scrollToTop();
            }
        }
        if (searchView != null) {
            searchView.clearQuery();
        }
    }

    @Override
    public void onPause() {
        // Tracking commits the page before super.onPause, and isPause is set last.
        SearchTrackUtils.commitPage(this);
        StatsReporter.onPagePause(this);
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        invalidateOptionsMenu();
        StatsReporter.onActivityResume(this);
        // Per-visit tracking args are rebuilt: the voice marker is dropped and the home keyword
        // and experiment args are added before the page commit.
        SearchTrackUtils.removeArg(this, "search_voice");
        SearchTrackUtils.putArg(this, SearchActivity.KEY_EXTRA_CN_FROM_HOME, SearchTrackUtils.keyword);
        SearchTrackUtils.putExperimentArgs(this);
        SearchTrackUtils.commitPage(this);
        SearchTrackUtils.lastSessionArg = null;
        ResCacheUtil.getInstance().initInActivity(this);
        isPause = false;

        if (!isKuboxClick) {
            // The focus flag is read once, then written back as false below, so a later resume
            // does not request focus again.
            needFocus = getIntent().getBooleanExtra(LightSearchActivity.EXTRA_NEED_FOCUS, false);

            // When suggestions are hidden and the bar still has a query, the query is replaced
            // silently with GlobalConfig2.channel.
            if (searchView != null && suggestionView != null
                    && suggestionView.getVisibility() == View.GONE
                    && !TextUtils.isEmpty(searchView.getQuery())) {
                searchView.setQuerySilently(GlobalConfig2.channel, true, false);
            }

            hideSuggestion();
            getIntent().putExtra(LightSearchActivity.EXTRA_NEED_FOCUS, false);
        }

        // History is shown on the first resume after creation or after a type change, together
        // with the aaid and channel tracking args.
        if (isRefreshSearchHistory) {
            SearchTrackUtils.putArg(this, "aaid", SearchTrackUtils.aaid);
            SearchTrackUtils.putArg(this, "k", GlobalConfig2.channel);
            isRefreshSearchHistory = false;
            fragment.showHistory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onCreate when savedInstanceState is present.
        outState.putString("key_BaseActivity", GlobalConfig2.channel);
        outState.putInt("search_from", SearchTrackUtils.caller);
        outState.putString("source", SearchTrackUtils.sourceFrom);
        outState.putString(SearchActivity.KEY_EXTRA_CN_FROM_HOME, SearchTrackUtils.keyword);
    }

    /**
     * The base-class hooks below opt out: no request builder, no view pager (-1), no adapter and
     * no tab data.
     */
    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
    }

    @Override
    public String getPageName() {
        return "sdp_light";
    }

    @Override
    public int getViewPagerResId() {
        return -1;
    }

    @Override
    public BasePagerAdapter initViewPageAdapter(FragmentManager fragmentManager) {
        return null;
    }

    @Override
    public List parseTabData(JSONObject moduleData) {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_light_search_soku;
    }

    @Override
    public SokuSearchView getSearchViewActSupport() {
        return getSearchView();
    }

    @Override
    public Activity getContextActSupport() {
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop. The sticky subscription below can receive an
        // event posted before registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread when the result page sends back an intent. It mirrors onNewIntent
     * for the caller flag and focus, then clears the query and sets focus to needFocus. A
     * non-Intent payload only clears the query and applies the current needFocus.
     */
    @Subscribe(eventType = "EVENT_LIGHT_SEARCH_RESULT_ACTIVITY_RETURN_TO_LIGHT_SEARCH_ACTIVITY", threadMode = ThreadMode.MAIN, sticky = true)
    public void onReturnFromLightSearchResultActivity(Event event) {
        Object object = event.data;
        if (object instanceof Intent) {
            Intent intent = (Intent) object;
            invalidateOptionsMenu();
            if (intent.getExtras() != null) {
                if (intent.getExtras().getBoolean("KEY_EXTRA_FROM_VIP", false)) {
                    SearchTrackUtils.caller = 1;
                } else {
                    SearchTrackUtils.caller = 0;
                }

                needFocus = intent.getExtras().getBoolean(
                        EXTRA_NEED_FOCUS, false);
                handleIntent(intent);
            } else {
                SearchTrackUtils.caller = 0;
            }
        }
        if (searchView != null) {
            searchView.clearQuery();
            searchView.setEditFocus(needFocus);
        }
    }

    /**
     * Fills the static launch fields from the URI first, then from extras, detects a change of
     * source type, and stores the results. It ends by setting caller to 0 on every call.
     */
    public final void handleIntent(Intent intent) {
        boolean requestSearchOK = false;
        String intentSource = null;
        if (intent != null) {

            if (!TextUtils.isEmpty(intent.getAction())
                    && intent.getData() != null
                    && SCHEMA_YOUKU.equalsIgnoreCase(intent.getData().getScheme())) {
                requestSearchOK = true;
                intentSource = intent.getData().getQueryParameter("source");
                sceneID = intent.getData().getQueryParameter("sceneContentId");
                searchType = SearchUtils.parseSearchSource(intentSource);
                // On a type change the old hint is dropped, so the new URI's hint applies; with an
                // unchanged type an earlier hint is kept.
                if (searchTypeLast != SEARCH_TYPE_NO
                        && searchTypeLast != searchType) {
                    hint = null;
                }
                // The query parameter is tried first, then the hint parameter.
                if (TextUtils.isEmpty(hint)) {
                    hint = intent.getData().getQueryParameter(KEY_EXTRA_QUERY);
                }
                if (TextUtils.isEmpty(hint)) {
                    hint = intent.getData().getQueryParameter(KEY_EXTRA_ATTRIBUTE_HINT);
                }
                // Reset on each scheme launch, so a URI without them leaves vid and videoType
                // null.
                vid = null;
                vid = intent.getData().getQueryParameter(KEY_EXTRA_VID);
                videoType = null;
                videoType = intent.getData().getQueryParameter(KEY_EXTRA_VIDEOTYPE);
                if (GlobalConfig2.debugLog) {
                    String msg = "schema action:" + intent.getAction()
                            + " Uri:" + intent.getData() + " query:" + intent.getData().getQuery() + " sceneID:" + sceneID;
                    SearchLog.debug(msg);
                }
            }
            // Extras only fill gaps: hint and source are taken when still empty, while a non-empty
            // sceneContentId extra overrides the URI value.
            if (intent.getExtras() != null) {
                if (TextUtils.isEmpty(hint)) {
                    hint = intent.getExtras().getString(KEY_EXTRA_QUERY);
                }
                if (TextUtils.isEmpty(hint)) {
                    hint = intent.getExtras().getString(KEY_EXTRA_ATTRIBUTE_HINT);
                }
                if (TextUtils.isEmpty(intentSource)) {
                    intentSource = intent.getExtras().getString("source");
                }

                String intentSceneID = intent.getExtras().getString("sceneContentId");
                sceneID = TextUtils.isEmpty(intentSceneID) ? sceneID : intentSceneID;
                // A non-null source, even an empty string, is re-parsed and marks the launch as
                // carrying a source; without one, searchType keeps its prior value.
                searchType = intentSource != null ? SearchUtils.parseSearchSource(intentSource) : searchType;
                if (intentSource != null) {
                    requestSearchOK = true;
                }
                if (GlobalConfig2.debugLog) {
                    String msg = "getIntent().getExtras:" + intent.getExtras().toString();
                    SearchLog.debug(msg);
                }
            }
            if (!TextUtils.isEmpty(intentSource)) {
                SearchTrackUtils.sourceFrom = intentSource;
            }
            // The URI value wins; extras are used only when it is empty. The result goes to the
            // tracking keyword even if null.
            if (intent.getData() != null) {
                channelFromHome = intent.getData().getQueryParameter(
                        SearchActivity.KEY_EXTRA_CN_FROM_HOME);
            }
            if (TextUtils.isEmpty(channelFromHome) && intent.getExtras() != null) {
                channelFromHome = intent.getExtras().getString(SearchActivity.KEY_EXTRA_CN_FROM_HOME);
            }

            SearchTrackUtils.keyword = channelFromHome;

            // Example: last type A and new type B set both refresh flags. A last type of
            // SEARCH_TYPE_NO or an unchanged type sets neither.
            if (searchTypeLast != SEARCH_TYPE_NO
                    && searchTypeLast != searchType) {
                isRefreshSearchHistory = true;
                isRefreshFromServer = true;
            }
            if (isRefreshSearchHistory) {
                if (searchView != null) {
                    searchView.applyLightSearchHint();
                }
            }
            // Stored now so that the next call compares against this launch.
            searchTypeLast = searchType;

            // The flag is cleared before the request. The reload happens only when the fragment is
            // a LightSearchFragment, whose list is hidden while it re-requests.
            if (isRefreshFromServer) {
                isRefreshFromServer = false;
                if (fragment != null && fragment instanceof LightSearchFragment) {
                    LightSearchFragment searchFragment = (LightSearchFragment) fragment;
                    searchFragment.hideMainRecyclerView();
                    searchFragment.doRequest();
                }
            }

            // Persisted so the search type can be recovered when the page is restored
            ToastUtil2.putString(KEY_EXTRA_SEARCH_TYPE_SOURCE, searchType.getSearchSource());
            // Empty values are stored as the literal "null", which getStringValueFrompreFerence
            // turns back into null.
            ToastUtil2.putString(KEY_EXTRA_SEARCH_TYPE_SCENEID, TextUtils.isEmpty(sceneID) ? "null" : sceneID);
            ToastUtil2.putString(KEY_EXTRA_SEARCH_TYPE_VIDEOTYPE, TextUtils.isEmpty(videoType) ? "null" : videoType);
            ToastUtil2.putString(KEY_EXTRA_SEARCH_TYPE_VID, TextUtils.isEmpty(vid) ? "null" : vid);
        }

        // With no source from the URI or the extras, stored values are restored when the type is
        // still SEARCH_TYPE_NO.
        if (!requestSearchOK) {
            recoverSearchType();
        }

        SearchTrackUtils.caller = 0;
    }

    public void updateImageSearch(boolean enabled) {
        if (searchView != null) {
            // Marks the tracking args for image search and redraws the bar; with no searchView
            // nothing happens.
            SearchTrackUtils.putArg(this, "imagesearch", "1");
            searchView.refresh();
        }
    }

    public void scrollToTop() {
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    @Override
    public void scrollToTopActSupport() {
        scrollToTop();
    }

    public SokuSearchView getSearchView() {
        return searchView;
    }

    public void updateScene(Style style) {
        // Requires all four colors to be non-empty. A background image URL then wins over the
        // background color, and the frame color is passed twice. The values must be in a form
        // Color.parseColor accepts, such as "#RRGGBB".
        if (null != style && style.data != null) {
            String sceneBgColor = style.data.getString("sceneBgColor");
            String sceneTitleColor = style.data.getString("sceneTitleColor");
            String sceneTitleUncheckedColor = style.data.getString("sceneTitleUncheckedColor");
            String sceneFrameColor = style.data.getString("sceneFrameColor");
            String sceneBgImg = style.data.getString("sceneBgImg");

            if (!TextUtils.isEmpty(sceneBgColor) && !TextUtils.isEmpty(sceneTitleColor) && !TextUtils.isEmpty(sceneTitleUncheckedColor) && !TextUtils.isEmpty(sceneFrameColor)) {
                // The background image takes precedence over the background color
                if (!TextUtils.isEmpty(sceneBgImg)) {
                    searchBgImage.setImageUrl(sceneBgImg);
                } else {
                    searchBgImage.setBackgroundColor(Color.parseColor(sceneBgColor));
                }

                searchView.applyColors(Color.parseColor(sceneTitleUncheckedColor),
                        Color.parseColor(sceneTitleColor), Color.parseColor(sceneFrameColor), Color.parseColor(sceneFrameColor));
            }
        }
    }

    public void setIsKuboxClickActSupport(boolean isKuboxClick) {
        this.isKuboxClick = isKuboxClick;
    }

    @Override
    public String getQueryActSupport() {
        // Returns null after onDestroy has released the search bar.
        if (searchView == null) {
            return null;
        }
        return searchView.getQuery();
    }

    @Override
    public void setQueryAndLaunchSearchResultActivity(boolean isKuboxClick, String ytQuery, Bundle extra,
                                                      String searchFrom) {
        // Ignored while paused, so a callback arriving after the page left the screen launches
        // nothing.
        if (isPause) {
            return;
        }
        SearchTrackUtils.setSearchFrom(searchFrom);

        this.isKuboxClick = isKuboxClick;
        if (searchView != null) {
            searchView.setQueryWithWatch(ytQuery);
            // The keyboard is hidden before the result page launches.
            hideIme();
        }
        launchSearchResultActivity();
    }

    public String getPageNameActSupport() {
        return getPageName();
    }

    @Override
    public boolean isPauseActSupport() {
        return this.isPause;
    }

    public String getVoiceErrorTips() {
        if (fragment != null) {
            return fragment.getVoiceErrorTips();
        }
        return null;
    }

    /**
     * Written by onConfigurationChanged and onResume, and read by onResume, onNewIntent and the
     * return-event handler.
     */
    private static final String EXTRA_NEED_FOCUS = "EXTRA_NEED_FOCUS";

    private static final String SCHEMA_YOUKU = "youku";

    /**
     * Used both as a URI query parameter and as an extras key for the hint and the focused query.
     */
    private static final String KEY_EXTRA_QUERY = "KEY_EXTRA_QUERY";

    public SEARCH_SOURCE_TYPE getSearchType() {
        return searchType;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVid() {
        return vid;
    }

    private static final String KEY_EXTRA_ATTRIBUTE_HINT = "hint";

    private static final String KEY_EXTRA_VIDEOTYPE = "videoType";
    private static final String KEY_EXTRA_VID = "vid";

    /**
     * Keys under which handleIntent stores the launch fields and recoverSearchType reads them.
     */
    private static final String KEY_EXTRA_SEARCH_TYPE_SOURCE = "light_search_type_source";
    private static final String KEY_EXTRA_SEARCH_TYPE_SCENEID = "light_search_type_sceneID";
    private static final String KEY_EXTRA_SEARCH_TYPE_VIDEOTYPE = "light_search_type_videoType";
    private static final String KEY_EXTRA_SEARCH_TYPE_VID = "light_search_type_vid";

    public SokuSearchView.QueryChangeListener mOnQueryChangeListener = new SokuSearchView.QueryChangeListener() {
        @Override
        public boolean onQueryChanged(String query) {
            // Clearing the text returns the page to its history state and resets the speech
            // session; non-empty text does nothing here. Always returns false.
            if (TextUtils.isEmpty(query)) {
                hideSuggestion();
                scrollToTop();
                fragment.showHistory();
                SpeechSearchUtils.resetSession();
            }
            return false;
        }

        @Override
        public boolean shouldInterceptSearch(String query, boolean isSubmitted) {
            // Each submitted query is saved under the numeric code of the current type; always
            // returns false.
            if (searchType != null)
                saveHistoryQuery(query, searchType.getSearchType());
            return false;
        }
    };

    public static void saveHistoryQuery(String query, int searchType) {
        // Null and empty queries are skipped. Longer queries are cut to their first 50 characters,
        // so a 60-character query keeps characters 0 to 49, stamped with the current time.
        if (!TextUtils.isEmpty(query)) {
            if (query.length() > 50) {
                query = query.substring(0, 50);
            }
            HistoryRepository.getInstance(HomeUtils.application)
                    .addHistory(query, System.currentTimeMillis(), searchType, null);
        }
    }

    public SearchResultView getFragment() {
        return fragment;
    }

    @Override
    public void launchQueryActSupport(boolean isKuboxClick, String ykSearchQuery, Bundle extra, String searchFrom) {
        // Forwards to the launch method with extra set to null.
        setQueryAndLaunchSearchResultActivity(isKuboxClick, ykSearchQuery, null, searchFrom);
    }

    @Override
    public void hideIme() {
        if (searchView != null) {
            // Clearing focus before hiding the keyboard keeps the field from asking for it again;
            // with no searchView this does nothing.
            searchView.setEditFocus(false);
            searchView.setImeVisibility(false);
        }
    }

    public void hideImeActSupport() {
        hideIme();
    }
}
