/*
 * Runs the search result screen. It reads the query, return behaviour and tracking values from the
 * launching intent or deep link, then posts a request for the first tab. Tab data arrives through
 * onTabDataLoaded, which fills the ViewPager adapter, binds the title tab indicator, styles the
 * header from the scene and may show the extra filter row on the first fragment. A new search goes
 * through resetSearchVideos, then clearFilters, then a posted requestPage and doRequestAt call on
 * the fragment at position 0. Lifecycle methods keep tracking state in a Bundle across pause and
 * recreation, and onDestroy resets many static flags and shared caches.
 */
package com.renvomex.searchsdk.new_arch.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import app.fold.util.DisplayUtils;
import search.startup.SearchInitializer;
import search.detail.BaseSearchActivity;
import search.util.SearchUtils;
import app.search.history.HistoryRepository;
import app.soku.search.loader.TabDataLoader;
import app.search.listeners.NewArchFilterClickListener;
import app.search.listeners.NewArchJumpToTabTask;
import app.search.listeners.NewArchSceneUpdateTask;
import app.search.listeners.NewArchSearchActionListener;
import app.search.listeners.NewArchSearchClickListener;
import app.search.listeners.NewArchSearchFocusListener;
import app.search.listeners.NewArchSearchPageChangeListener;
import app.search.listeners.NewArchSearchQueryListener;
import app.search.listeners.NewArchSearchRequestTask;
import app.search.listeners.NewArchStaggeredClickListener;
import app.soku.search.newarch.cache.pool.ComponentPool;
import app.soku.search.newarch.cache.pool.PooledEntry;
import search.request2.MultiRequestBuilder;
import app.soku.search.speech.SearchResultCache;
import speech.search.SpeechSearchUtils;
import app.search.sdk.theme.SearchTheme;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import search.ui.callbacks.ResultScrollRunnable;
import search.ui.callbacks.SearchActivityCallbacks;
import app.ui.filter.ItemClickListener;
import app.core.stats.StatsReporter;
import c.q0.n.i.SpmHolder;
import app.core.debug.api.config.DebugConfig;
import app.core.debug.DebugFlags;
import app.onehop.PageUrlProvider;
import app.home.util.HomeUtils;
import feed.playback.controller.PlayerHolder;
import app.evnelor.util.EvneLorUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.arch.RequestBuilder;
import app.log3.ColorParser;
import app.media.arch.io.RequestManager;
import cms.callback.ResponseListener;
import androidx.collection.LongSparseArray;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.base.BaseActivity;
import com.renvomex.searchsdk.base.BaseFragment;
import com.renvomex.searchsdk.base.page_track.PageTrackName;
import com.renvomex.searchsdk.data.SearchGenreResultsTab;
import com.renvomex.searchsdk.data.SearchResultFilters;
import com.renvomex.searchsdk.new_arch.cards.view_pager_card.fragment.ViewPagerCardFragment;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegate;
import com.renvomex.searchsdk.new_arch.dto.NewFilter0407DTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.TrackInfo;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.renvomex.searchsdk.new_arch.search_context.ResultPageSearchContext;
import com.renvomex.searchsdk.view.RecordView;
import com.renvomex.searchsdk.view.SokuSearchResultView;
import com.renvomex.searchsdk.view.SokuSearchView;
import com.renvomex.searchsdk.view.SuggestionView;
import com.renvomex.searchsdk.view.TitleTabIndicator;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.exposure.TrackerManager;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.alronex.AlroNexSetting;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.newdetail.ui.activity.OneHopHelper;
import com.youku.oneplayer.ModeManager;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Search result page. The keyword lives in the shared GlobalConfig2.channel rather than in this
 * instance. Each tab's results are a fragment in the ViewPager, and tabs only exist once
 * onTabDataLoaded has delivered filters.
 */
public class NewArchSearchResultActivity extends BaseActivity<ResultPageSearchContext, SearchGenreResultsTab> implements ResponseListener, SearchActivityCallbacks, TabDataLoader.Listener {

    /**
     * Values of the "search_activity_from" extra. isFromSearchActivity compares against
     * FROM_SEARCH_ACTIVITY, and onDestroy clears the shared keyword only for FROM_MYTAG.
     */
    public static final int FROM_MYTAG = 1000;
    public static final int FROM_SEARCH_ACTIVITY = 1001;
    public static final String UT_EXPOSURE = "ut_exposure";
    public static final String logTag = NewArchSearchResultActivity.class.getSimpleName();

    /**
     * Last filter list shown in the first fragment's extra filter row. processNewFilter can show
     * it again without new data while preFilter0407Key still equals the current keyword.
     */
    public List<NewFilter0407DTO> filters0407;
    public View mSearchHeaderCoverBg;
    public View mSearchHeaderCoverBg2;
    public View searchHeaderStatusBarBg;
    public String trackInfoAppend;
    public String preFilter0407Key;

    /**
     * Static, so these flags are shared by every instance. resetSearchVideos sets isHideQc, and
     * onDestroy sets it back to false.
     */
    public static boolean isHideQc = false;
    /**
     * Sent as relatedsearch_k with each tab exposure event when it is not empty. onDestroy resets
     * it to "".
     */
    public static String key_relatedSearchUpString = "";
    /**
     * Read from the intent extra KEY_QUERY_FROM_RESULT_PAGE_SUG and reset to false when the extra
     * is absent. When it is true, onNewIntent runs a fresh search.
     */
    public static boolean queryFromResultPageSug = false;
    /**
     * Set from the intent or by a click in the extra filter row. onNewIntent passes its negation
     * as the last argument of setQuerySilently.
     */
    public static boolean mQueryChainFromFilter0407 = false;
    /**
     * Taken from the "slot" extra only when the filter-chain extra is present, and from the
     * header's slot after a filter click.
     */
    public static String filter0407ExtraParamSlot = null;

    public String trackInfo;

    public SokuSearchResultView searchResultView = null;
    public int previousSlectedPosition = 0;
    /**
     * Index of the tab shown now. Scene styling and the extra filter row apply only while it is 0,
     * and resetSearchVideos sets it back to 0.
     */
    public int selectedPosition = 0;
    public boolean isQc = false;
    public boolean isClickQc = false;
    public String qc_str = "";
    public int searchActivityFromCode = 0;
    public boolean isPause = false;
    public static boolean refreshOnResume = false;

    public TextView nlgContent;
    public RelativeLayout nlgContainer;
    /**
     * Visible display frame of the parent view, measured again on every onResume.
     */
    public Rect parentRect = null;

    public RelativeLayout searchresult_parentview;

    public String utParamUrl;
    public String toastTip;
    public String hint;

    public static final boolean OPEN_LOG = false;

    public String sugPos;
    public String searchResultData;
    public String fromPage;
    /**
     * Created on the first pause and reused after that. onNewIntent drops it so that onResume does
     * not restore older state over the new intent.
     */
    public Bundle pauseBundle;
    public String nlgWord;
    public SuggestionView suggestionView;
    public RecordView recordView;

    public FrameLayout fullScreenContainer;

    public ConstraintLayout mNewTitleTaBContainer;

    public SearchResultFilters mSearchFilters;

    /**
     * Starts false, and initFromIntent can only set it to true. While it stays false, back and
     * returnToSearchActivity open the search screen again.
     */
    public boolean supportExit;
    public TitleTabIndicator titleTabIndicator;
    public View newTitleTabRightShadow;

    public YKIconFontTextView staggeredSelecter;
    public ImageView lineV;
    /**
     * Last offset passed to updateScene while the first tab was shown.
     */
    public double sceneAlpha;
    public View rightContainer;
    public View rightContainerSeparator;

    public TUrlImageView sceneBg;
    public String sceneTitleColor;
    public String sceneTitleUncheckedColor;

    /**
     * Copy of the tracking aaid taken in onPause, applied again in onResume under the flag
     * described there.
     */
    public String aaid;
    /**
     * Filled only while it is empty, so the first non-empty value from a deep link or extra stays
     * through later intents.
     */
    public String channelFromHome;
    public YKIconFontTextView filterText;

    public boolean hasNewTitleTab = false;
    /**
     * Tab id from the deep link. Once tabs load, a jump task is posted to select that tab.
     */
    public String tabId;

    public ViewPagerCardFragment mRightFragment;

    @Override
    public int getViewPagerResId() {
        return R.id.searchresult_viewpager;
    }

    public static boolean isRefreshOnResume() {
        return refreshOnResume;
    }

    /**
     * Forwards the reenter result to the current fragment's event bus as "on_activity_reenter",
     * with a map holding resultCode and data. Any error is printed and ignored, and super runs in
     * every case.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        try {
            GenericFragment fragment = getCurrentFragment();
            if (fragment instanceof GenericFragment && fragment.getPageContext() != null && fragment.getPageContext().getEventBus() != null) {
                Event event = new Event("on_activity_reenter");

                Map map = new HashMap(2);
                map.put("resultCode", resultCode);
                map.put("data", data);

                event.data = map;
                fragment.getPageContext().getEventBus().post(event);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1000 (the same number as FROM_MYTAG) runs the search
        // again, with a new tracking session and a request.
        if (resultCode == RESULT_OK) {
            SearchLog.debug("onActivityResult requestCode:" + requestCode);
            if (requestCode == 1000) {
                resetSearchVideos(false, false, true);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_searchresult_soku_new_arch;
    }

    @Override
    public ArrayList<AlroNexSetting> getDefaultAlroNexSettings() {
        // A single setting for the common container layout. The numeric arguments are passed as
        // they stand.
        ArrayList<AlroNexSetting> settingList = new ArrayList<>();
        settingList.add(new AlroNexSetting(R.layout.alvenia_common_container, 20, 40,
                AlroNexSetting.AlroNexPriority.NORMAL, null));
        return settingList;
    }

    @Override
    public String getKeyWordParam() {
        // The keyword parameter comes from the shared GlobalConfig2.channel, not from the search
        // context.
        return GlobalConfig2.channel;
    }

    @Override
    public void initBundleLocation() {
        getActivityContext().setBundleLocation("com.renvomex.searchsdk");
    }

    /**
     * Restarts the page view only when a page view was already sent for an aaid that differs from
     * the current one. Example: aaidSent "A" and aaid "B" close page A and open page B with new
     * args, while aaidSent null or equal to aaid does nothing. The second commitPage sends the
     * page with the args onUTResume just set, and sequence and engine are cleared for the new
     * session.
     */
    public void manualSendPv() {
        if (!TextUtils.isEmpty(SearchTrackUtils.aaidSent) && !TextUtils.equals(SearchTrackUtils.aaidSent, SearchTrackUtils.aaid)) {
            SearchTrackUtils.commitPage(this);
            StatsReporter.reportPageDisappear(this);
            StatsReporter.onPageAppear(this);
            onUTResume();
            SearchTrackUtils.commitPage(this);
            SearchTrackUtils.sequence = 0;
            SearchTrackUtils.engine = null;
        }
    }

    public void setSearchResultData(String searchResultData) {
        this.searchResultData = searchResultData;
    }

    public String getSearchResultData() {
        return searchResultData;
    }

    public String getTrackInfoAppend() {
        return trackInfoAppend;
    }

    public void setIsTwoCol(boolean isTwoCol) {
        // Stored on the search context rather than on this activity, so any code sharing that
        // context reads the same layout mode.
        getSearchContext().isTwoCol = isTwoCol;
    }

    public boolean isTwoCol() {
        return getSearchContext().isTwoCol;
    }

    public SokuSearchView getSokuSearchView() {
        return searchResultView;
    }

    @Override
    public void launchQueryActSupport(boolean clearTextFromOutSide, String key, Bundle bundle, String _outterQuerySource) {
        if (this.searchResultView == null) {
            return;
        }
        Bundle launchQueryExtraArgs = new Bundle();
        launchQueryExtraArgs.putBoolean("KEY_QUERY_FROM_RESULT_PAGE_SUG", true);
        this.searchResultView.launchSearch(key, clearTextFromOutSide, launchQueryExtraArgs);
        hideImeActSupport();
        hideSuggestion();
        hideRecognitionView();

    }

    /**
     * pauseBundle holds state saved in onPause. The aaid captured then is reapplied only while
     * SearchTrackUtils.isEnabled is set, and that flag is cleared after one use.
     */
    @Override
    public void onResume() {
        super.onResume();
        OneHopHelper.getInstance().addOneHopCallback(this.mOneHopCallback);
        // Mirrors onPause, which clears the visible hint on the same primary fragment.
        Fragment fragment = this.mViewPagerAdapter.getmCurrentPrimaryItem();
        if (fragment != null && !fragment.getUserVisibleHint()) {
            fragment.setUserVisibleHint(true);
        }

        SearchLog.debug("onResume ");

        ResCacheUtil.getInstance().initInActivity(this);
        // statusBarLight is used once here. When it is set, the shared keyword is read again from
        // the header's query text.
        if (BaseSearchActivity.statusBarLight) {
            BaseSearchActivity.statusBarLight = false;
            if (this.searchResultView != null) {
                GlobalConfig2.channel = this.searchResultView.getQuery();
                SearchLog.debug("keyBase:  changed main result page onResume " + GlobalConfig2.channel);
            }
        }

        if (this.pauseBundle != null && !isQueryChainFromVoice()) {//语音链路不恢复状态
            resumeStateFromBundle(this.pauseBundle);
        }
        if (SearchTrackUtils.isEnabled && !TextUtils.isEmpty(this.aaid)) {
            SearchTrackUtils.setAaid(this.aaid);
            SearchTrackUtils.isEnabled = false;
        }
        StatsReporter.onPageAppear(this);
        this.onUTResume();
        SearchTrackUtils.commitPage(this);
        invalidateOptionsMenu();
        // On the voice path the NLG line shows only when there is text, and is emptied and hidden
        // otherwise, so a line from an earlier voice query is not left on screen.
        if (isQueryChainFromVoice()) {
            String nlg = nlgWord;
            SearchLog.debug("onResume nlg:" + nlg);
            if (!TextUtils.isEmpty(nlg)) {
                nlgContent.setText(nlg);
                nlgContainer.setVisibility(View.VISIBLE);
            } else {
                nlgContent.setText("");
                nlgContainer.setVisibility(View.GONE);
            }
        }

        parentRect = new Rect();
        searchresult_parentview.getWindowVisibleDisplayFrame(parentRect);
        SearchLog.debug("rect:" + parentRect);
    }

    @Override
    public void onPause() {
        SearchLog.debug("lifecycle ");
        SearchTrackUtils.commitPage(this);
        StatsReporter.reportPageDisappear(this);
        this.aaid = SearchTrackUtils.aaid;
        if (this.pauseBundle == null) {
            this.pauseBundle = new Bundle();
        }
        this.saveStateInBundle(this.pauseBundle);
        super.onPause();
        OneHopHelper.getInstance().removeOneHopCallback(this.mOneHopCallback);

        // Marks the primary fragment not visible. onResume makes it visible again.
        Fragment oldFragment = this.mViewPagerAdapter.getmCurrentPrimaryItem();
        if (oldFragment != null && oldFragment.getUserVisibleHint()) {
            oldFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        SearchLog.debug("lifecycle ");
        super.onSaveInstanceState(savedInstanceState);

        this.saveStateInBundle(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        SearchLog.debug("lifecycle ");
        // Undoes the event bus registration made in onCreate.
        if (getActivityContext() != null && getActivityContext().getEventBus() != null) {
            getActivityContext().getEventBus().unregister(this);
        }
        int mSearchType = SearchActivity.mSearchType;
        // With search type 0, the current keyword is removed from search history on destroy.
        if (mSearchType == 0)
            HistoryRepository.forContext(this).removeRecord(GlobalConfig2.channel, "", 0);

        SearchTrackUtils.clearArgs(this);

        SearchUtils.clearInputMethodLeak(this);

        isHideQc = false;
        // Clears the shared keyword only when the page was opened with FROM_MYTAG. For other
        // sources the keyword stays for other screens.
        if (searchActivityFromCode == FROM_MYTAG) {
            GlobalConfig2.channel = "";
        }
        qc_str = null;
        getSearchContext().ut_qc_str = null;
        key_relatedSearchUpString = "";
        // Clears the shared request-id list and cancels requests for the result API name. A
        // failure to cancel is printed and ignored.
        MultiRequestBuilder.Holder.instance.requestIds.clear();
        try {
            RequestManager responseCacheManager = RequestManager.getInstance();
            responseCacheManager.cancel("mtop.youku.soku.yksearch_SRP");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

        // The speech session is reset unless the page is in big card mode.
        if (!this.isBigCard()) {
            SpeechSearchUtils.resetSession();
        }
        SearchResultCache.clear();
        if (suggestionView != null) {
            suggestionView.removeAllViewsInLayout();
            suggestionView = null;
        }

        // resetSearchVideos sets the same value.
        GlobalConfig2.pauseCount = 1;
        // 释放搜索结果页缓存的组件
        ComponentPool pool = ComponentPool.INSTANCE;
        if (!TextUtils.isEmpty("search_result")) {
            LongSparseArray<PooledEntry> entries = pool.pools.get("search_result");
            if (entries != null && entries.size() > 0) {
                int size = entries.size();
                for (int i = 0; i < size; i++) {
                    PooledEntry entry = entries.get(entries.keyAt(i));
                    if (entry != null) {
                        entry.data = null;
                        entry.view = null;
                        entry.model = null;
                        entry.callback = null;
                    }
                }
                entries.clear();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SearchLog.debug("lifecycle ");
        // A saved pause state is dropped and the voice flag cleared before the new intent is
        // parsed. initFromIntent then sets the voice flag again from the new extras.
        if(pauseBundle != null){
            this.pauseBundle = null;
            GlobalConfig2.isQueryChainFromVoice = false;
        }
        invalidateOptionsMenu();
        // setIntent must come before initFromIntent, which reads everything through getIntent().
        setIntent(intent);
        initFromIntent();
        // On the voice path the fixed microphone tip is shown alone, and any other tip is shown
        // with a prefix. The microphone flag is then set so that onCreate does not show the fixed
        // tip again.
        if (isQueryChainFromVoice() && !TextUtils.isEmpty(toastTip)) {
            if ("点击麦克风可以继续搜索".equals(toastTip)) {
                getSokuSearchView().showTipDelayed("点击麦克风可以继续搜索");
            } else {
                getSokuSearchView().showTipDelayedWithMessage("可以继续搜索 ", toastTip);
            }
            GlobalConfig2.isSuggestMicrophone = true;
        }


        if (this.searchResultView != null) {
            // Updates the header text without starting a search. The last argument is false when
            // the query came from the extra filter row.
            this.searchResultView.setQuerySilently(GlobalConfig2.channel, false, !mQueryChainFromFilter0407);
        }

        // Voice queries and queries started from the result page's suggestions search again with
        // tracking. Other new intents only re-search through initFromIntent when the keyword
        // changed.
        if (isQueryChainFromVoice()){
            resetSearchVideos(false, false, true);
        } else if (queryFromResultPageSug) {
            resetSearchVideos(false, false, true);
        }
        reportVoiceExpose();
    }

    @Override
    public void onBackPressed() {
        // While the player is active and in full screen or vertical full screen, back is consumed
        // and nothing else happens. Errors in this check are printed only when debug is enabled.
        try{
            if((ModeManager.isFullScreen(PlayerHolder.getInstance().getPlayerContext()) || ModeManager.isVerticalFullScreen(PlayerHolder.getInstance().getPlayerContext())) && PlayerHolder.getInstance().isPlayerActive()) return;
        }catch (Throwable e){
            if (DebugFlags.enabled)
                e.printStackTrace();
        }
        // Posted sticky, so a subscriber registered later still receives it.
        EventBus.getDefault().postSticky(new Event("EVENT_NEW_ARCH_SEARCH_RESULT_ACTIVITY_RETURN_TO_SEARCH_ACTIVITY"));
        // From the home source, or when exit is not supported, the search screen is opened first.
        // super.onBackPressed still runs afterwards.
        if ("home".equals(getSearchContext().sourceFrom) || !supportExit) {
            this.returnToSearchActivity(null, false);
        }

        try {
            SearchActivity.isRefreshSearchHistory = true;
            super.onBackPressed();
        } catch (Throwable e) {
            SearchLog.error("onBackPressed ", e);
        }
    }

    /**
     * Builds the intent back to the search screen. The prefilled query is the filters'
     * displaySearchTerms when present, otherwise the query argument, which may be null.
     */
    public final void returnToSearchActivity(String query, boolean forceStart) {
        SearchActivity.isRefreshSearchHistory = true;
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("EXTRA_NEED_FOCUS", true);
        if (this.mSearchFilters != null && !TextUtils.isEmpty(this.mSearchFilters.displaySearchTerms)) {
            intent.putExtra("KEY_EXTRA_QUERY", this.mSearchFilters.displaySearchTerms);
        } else {
            intent.putExtra("KEY_EXTRA_QUERY", query);
        }
        intent.putExtra("KEY_EXTRA_FROM_VIP", SearchTrackUtils.caller == 1);
        intent.putExtra("search_activity_from", FROM_SEARCH_ACTIVITY);
        intent.putExtra(SearchActivity.KEY_EXTRA_CN_FROM_HOME, SearchTrackUtils.keyword);
        if (!TextUtils.isEmpty(utParamUrl)) {
            intent.putExtra("utparam-url", utParamUrl);
        }
        if (!TextUtils.isEmpty(trackInfo)) {
            // The hint is passed only together with track info, and it is the current shared
            // keyword.
            intent.putExtra(SearchActivity.KEY_EXTRA_TRACK_INFO, trackInfo);
            intent.putExtra(SearchActivity.KEY_EXTRA_HINT, GlobalConfig2.channel);
        }
        intent.putExtra("KEY_QUERY_CHAIN_FROM_VOICE", false);
        // Keeps the cursor position so the search screen can restore the selection in its edit
        // field.
        intent.putExtra("KEY_EXTRA_SEARCH_HEADER_SELECTION_POSITION", searchResultView.getEditText().getSelectionStart());
        Event event = new Event("EVENT_NEW_ARCH_SEARCH_RESULT_ACTIVITY_RETURN_TO_SEARCH_ACTIVITY");
        // The sticky event carries the intent only when a query was given. onBackPressed passes
        // null, so its event has no data.
        if (!TextUtils.isEmpty(query)) {
            event.data = intent;
        }
        EventBus.getDefault().postSticky(event);
        // Finishes with the shared transition only when all of these hold: a query is given, the
        // page was opened from the search screen, the layout is not responsive, and smooth scroll
        // is enabled.
        if (!TextUtils.isEmpty(query) && searchActivityFromCode == FROM_SEARCH_ACTIVITY
                && !DisplayUtils.isResponsive(this) && ListUtils.shouldSmoothScroll()) {
            supportFinishAfterTransition();
        } else {
            // Otherwise the search screen is started only when the page was not opened from it and
            // the source is home, forceStart is set or exit is not supported. The page finishes in
            // every case.
            if (("home".equals(getSearchContext().sourceFrom) || forceStart || !supportExit)
                    && searchActivityFromCode != FROM_SEARCH_ACTIVITY) {
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Reports the voice button click for voice queries that carry KEY_FROM_PAGE. The spm is the
     * source page's prefix plus ".voice.voicebutton": a prefix "a.b" gives
     * "a.b.voice.voicebutton", and an unknown page gives ".voice.voicebutton".
     */
    public final void reportVoiceExpose() {
        if(isQueryChainFromVoice()){
            SearchTrackUtils.setSearchFrom("16");
            fromPage = getIntent().getStringExtra("KEY_FROM_PAGE");
            SearchLog.debug("do statics result expose fromPage :" + fromPage);
            if (!TextUtils.isEmpty(fromPage)) {
                String pageName = fromPage;
                TrackInfo info = new TrackInfo(true);
                info.k = GlobalConfig2.channel;
                info.aaid = SearchTrackUtils.aaid;
                info.object_num = "0";
                info.object_title = "语音搜索结果页";
                info.track_info = "3";

                Map<String, String> params = info.generateArgsWidthTrackInfo();
                SearchTrackManager manager = SearchTrackManager.getInstance();
                SearchTrackUtils.putMiveFen(params);
                SearchTrackUtils.putTestAb(params);
                SearchTrackManager.PageInfo spmInfo = manager.pageInfos.get(pageName);
                String a2 = spmInfo != null ? spmInfo.spmPrefix : "";

                String args = new StringBuilder().append(a2).append(".").append("voice").append(".").append("voicebutton").toString();

                params.put("spm", args);
                params.put("scm", "20140669.search.voice.voicesearch");

                StatsReporter.reportClick(pageName, "voicebuttonofvoice", (HashMap) params);
            }
        }
    }
    public boolean isQueryChainFromVoice() {
        // A shared flag, written by initFromIntent from the KEY_QUERY_CHAIN_FROM_VOICE extra.
        return GlobalConfig2.isQueryChainFromVoice;
    }

    public final boolean isFromSearchActivity() {
        return searchActivityFromCode == FROM_SEARCH_ACTIVITY;
    }

    @Override
    public void hideIme() {
    }

    public void hideImeActSupport() {
        if (this.searchResultView != null) {
            this.searchResultView.setEditFocus(false);
            this.searchResultView.setImeVisibility(false);
        }
    }

    /**
     * Gives OneHop a deep link to this page built from the header's current text. Empty text or
     * any exception yields null. Example: text "a b" is encoded by Uri.encode into
     * "...soku/searchresult?text=a%20b".
     */
    public PageUrlProvider mOneHopCallback = new PageUrlProvider() {
        @Override
        public String getPageUrl() {
            SearchLog.debug("one hop callback getPageUrl");

            try {
                SokuSearchView searchView = getSokuSearchView();
                String keyword = null;
                if (searchView != null && searchView.getEditText() != null && searchView.getEditText().getText() != null) {
                    keyword = searchView.getEditText().getText().toString();
                }

                if (TextUtils.isEmpty(keyword)) {
                    return null;
                }

                return new StringBuilder()
                        .append("youku://")
                        .append("soku/")
                        .append("searchresult")
                        .append("?text=")
                        .append(Uri.encode(keyword))
                        .toString();

            } catch (Exception e) {
                SearchLog.error("one hop callback getPageUrl exception in result page", e);
                return null;
            }
        }
    };


    public void showGuideTips() {
    }

    /**
     * Returns true only when the suggestion view exists and has results. It logs the call and does
     * not change any visibility.
     */
    public boolean hideSuggestion() {

        boolean isShowing = suggestionView != null && suggestionView.hasResults();
        SearchLog.debug("hideSuggestion called");
        return isShowing;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The resource cache is rebuilt before super handles the change, and the theme is applied
        // again after it.
        ResCacheUtil.getInstance().initInActivity(this);
        super.onConfigurationChanged(newConfig);
        ThemeManager2.getInstance().applyTheme();
    }

    public void hideRecognitionView() {
        if (recordView == null) {
            return;
        }
        recordView.setVisibility(View.GONE);
    }

    @Override
    public Resources getResources() {
        // The UI mode is adjusted on every call. If that fails, the resources come back as super
        // returned them.
        Resources resources = super.getResources();
        try {
            EvneLorUtils.fixResourcesUiMode(resources);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return resources;
    }

    /**
     * The search now shown, for a result page container or a filter card building its request:
     * the query under KEY_EXTRA_QUERY.
     */
    @com.youku.kubus.Subscribe(eventType = "ON_REQUEST_RESULT_FILTER_PARAMS")
    public void onRequestResultFilterParams(Event event) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("KEY_EXTRA_QUERY", GlobalConfig2.channel);
        getActivityContext().getEventBus().response(event, params);
    }

    /**
     * The SDK, speech and stats setup and the theme all run before super.onCreate, so the theme is
     * in place before the layout inflates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SearchLog.debug("lifecycle ");

        SearchInitializer.initialize(getApplicationContext());
        SpeechSearchUtils.initAiSdk();
        StatsReporter.onActivityCreate(this);
        setTheme(R.style.YoukuResourceTheme_Theme3);
        super.onCreate(savedInstanceState);
        // Answers the result containers' and filter cards' ON_REQUEST_RESULT_FILTER_PARAMS requests.
        getActivityContext().getEventBus().register(this);
        TrackerManager.getInstance().addToTrack(this);
        getWindow().setBackgroundDrawableResource(R.color.ykn_primary_background);

        disableAutoFill();
        GlobalConfig2.appContext = getApplicationContext();
        // Parses the intent before saved state is restored, so on recreation the saved keyword and
        // tracking values replace those taken from the intent.
        initFromIntent();
        SearchUtils.initTracker(this);

        if (savedInstanceState != null) {
            this.resumeStateFromBundle(savedInstanceState);
        } else {
            // Fresh start: clears the tracking sequence, the sent aaid and the engine. The entry
            // animation depends on whether the page came from the search screen.
            SearchTrackUtils.sequence = 0;
            SearchTrackUtils.aaidSent = null;
            SearchTrackUtils.engine = null;
            fromPage = "";
            if (isFromSearchActivity()) {
                overridePendingTransition(R.anim.passport_stay_out, R.anim.passport_stay_out);
            } else {
                overridePendingTransition(R.anim.soku_activity_open_enter, R.anim.passport_stay_out);
            }
            Intent intent = getIntent();
            if (intent != null) {
                String kw = intent.getStringExtra("KEY_EXTRA_QUERY");
                // A non-empty KEY_EXTRA_QUERY replaces the keyword that initFromIntent may have
                // set from other keys.
                if (!TextUtils.isEmpty(kw)) {
                    GlobalConfig2.channel = kw;
                }
                hint = intent.getStringExtra(SearchActivity.KEY_EXTRA_HINT);
            }
        }

        setTitle("");
        // The view pager is looked up and set up here only when the base class has not already
        // done it.
        if (this.mViewPager == null) {
            this.mViewPager = (ViewPager) findViewById(R.id.searchresult_viewpager);
            this.initViewPager();
        }

        if (this.mViewPager != null) {
            this.mViewPager.setPageMargin(0);
        }

        searchResultView = (SokuSearchResultView) findViewById(R.id.searchresult_searchview_soku);
        suggestionView = (SuggestionView) findViewById(R.id.suggestion_soku);
        sceneBg = (TUrlImageView) findViewById(R.id.searchresult_bg);
        mSearchHeaderCoverBg = findViewById(R.id.searchresult_status_bar_cover_bg);
        mSearchHeaderCoverBg2 = findViewById(R.id.searchresult_status_bar_cover_bg2);
        searchHeaderStatusBarBg = findViewById(R.id.searchresult_status_bar_bg);

        searchResultView.getEditText().setOnFocusChangeListener(new NewArchSearchFocusListener(this));
        searchResultView.setOnEditClickListener(new NewArchSearchClickListener(this));
        searchResultView.setOnQueryChangeListener(new NewArchSearchQueryListener(this));
        searchResultView.setOnSearchClickListener(new NewArchSearchActionListener(this));


        // Fills the header with the keyword without starting a search.
        searchResultView.setQuerySilently(GlobalConfig2.channel, false, false);
        if (!TextUtils.isEmpty(hint)) {
            searchResultView.setHint(hint);
        }

        // The old size token set gets a fixed header height from the 66 size dimension.
        if (SizeTokens.isOld) {
            RelativeLayout.LayoutParams sokuHeaderParams = (RelativeLayout.LayoutParams) this.searchResultView.getLayoutParams();
            sokuHeaderParams.height =
                    DimenUtils.getDimensionPixelSize(this.searchResultView.getContext(), R.dimen.resource_size_66);
            this.searchResultView.setLayoutParams(sokuHeaderParams);
        }

        searchResultView.changeHeightByDisplayMode(mSearchHeaderCoverBg);

        searchresult_parentview = (RelativeLayout) findViewById(R.id.searchresult_parentview);
        LinearLayout container = (LinearLayout) findViewById(R.id.searchresult_viewpager_container);
        nlgContainer = (RelativeLayout) findViewById(R.id.searchresult_nlg);
        nlgContainer.setVisibility(View.GONE);
        nlgContent = (TextView) findViewById(R.id.tv_nlg_content);
        recordView = (RecordView) findViewById(R.id.soku_record_view);

        // 新的顶部Tab
        titleTabIndicator = (TitleTabIndicator) findViewById(R.id.new_title_tab_indicator);
        mNewTitleTaBContainer = (ConstraintLayout) findViewById(R.id.new_title_tab_container);

        newTitleTabRightShadow = findViewById(R.id.new_title_tab_right_shadow);
        this.staggeredSelecter = (YKIconFontTextView) findViewById(R.id.search_staggered_selecter);
        this.lineV = (ImageView) findViewById(R.id.lineV);

        this.filterText = (YKIconFontTextView) findViewById(R.id.filter_text);
        ConstraintLayout.LayoutParams textLayoutParams = (ConstraintLayout.LayoutParams) this.filterText.getLayoutParams();
        textLayoutParams.rightMargin = SizeTokens.marginRight;
        // The filter button height scales with the font mode. Example: a height of 30px at scale
        // 1.2 becomes 36px.
        textLayoutParams.height = (int)(SizeTokens.getFontModeScale() * textLayoutParams.height);
        this.filterText.setLayoutParams(textLayoutParams);

        rightContainer = findViewById(R.id.fl_right_container);
        this.rightContainerSeparator = findViewById(R.id.view_right_container_separator);
        titleTabIndicator.setGapWidth(getResources().getDimensionPixelOffset(R.dimen.soku_size_18));
        titleTabIndicator.setContainerPadding(SizeTokens.marginLeft, 0);
        this.staggeredSelecter.setOnClickListener(new NewArchStaggeredClickListener(this));
        this.filterText.setOnClickListener(new NewArchFilterClickListener(this));
        applyThemeColors(0);

        fullScreenContainer = (FrameLayout) findViewById(R.id.player_view_full_screen_container);
        fullScreenContainer.setTag("player_view_full_screen_container");
        isAllowAppBarLayoutScroll(false);

        SearchUtils.setupAccessibility(this.filterText);

        //背景图高度设为屏幕高度的60%
        int screenHeight = (int) (DisplayUtils.getScreenHeight(getApplication()) * 0.6);
        RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) sceneBg.getLayoutParams();
        backLayoutParams.height = screenHeight;
        sceneBg.setLayoutParams(backLayoutParams);

        //状态栏背景与背景图同高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchHeaderStatusBarBg.getLayoutParams();
        layoutParams.height = screenHeight;
        searchHeaderStatusBarBg.setLayoutParams(layoutParams);

        //背景图高于190dp时，按超出部分设置第二层遮罩高度
        int coverHeight = screenHeight - HomeUtils.dpToPx(getApplicationContext(), 190.0F);
        if (coverHeight > 0) {
            RelativeLayout.LayoutParams coverLayoutParam = (RelativeLayout.LayoutParams) mSearchHeaderCoverBg2.getLayoutParams();
            coverLayoutParam.height = coverHeight;
            mSearchHeaderCoverBg2.setLayoutParams(coverLayoutParam);
        }

        // With no keyword the page closes. Otherwise filters are cleared, up to 10 pages on each
        // side of the current one are kept alive, and the first request is posted to run after
        // layout.
        if (TextUtils.isEmpty(GlobalConfig2.channel)) {
            finish();
        } else {
            clearFilters();

            mViewPager.setOffscreenPageLimit(10);

            this.mViewPager.post(new NewArchSearchRequestTask(this));


        }
        SearchTrackUtils.initArgs(this);

        // 语音搜索提示
        if (GlobalConfig2.isSuggestMicrophone && isQueryChainFromVoice()) {
            if (!TextUtils.isEmpty(toastTip) && !"点击麦克风可以继续搜索".equals(toastTip)) {
                getSokuSearchView().showTipDelayedWithMessage("可以继续搜索 ", toastTip);
            }
        }else if(!GlobalConfig2.isSuggestMicrophone && isQueryChainFromVoice()){
            if (!TextUtils.isEmpty(toastTip)) {
                if ("点击麦克风可以继续搜索".equals(toastTip)) {
                    getSokuSearchView().showTipDelayed("点击麦克风可以继续搜索");
                    GlobalConfig2.isSuggestMicrophone = true;
                } else {
                    getSokuSearchView().showTipDelayedWithMessage("可以继续搜索 ", toastTip);
                }
            } else {
                getSokuSearchView().showTipDelayed("点击麦克风可以继续搜索");
                GlobalConfig2.isSuggestMicrophone = true;
            }
        }
        reportVoiceExpose();
    }

    /**
     * Reads every intent-driven value. A deep link to the tab-jump path is handled alone and
     * returns early, leaving the keyword and tracking unchanged.
     */
    public final void initFromIntent() {
        if (getIntent() == null) {
            return;
        }

        if (getIntent().getData() != null && getString(R.string.url_jump_to_tab_path).equals(getIntent().getData().getPath())) {
            Uri uriData = getIntent().getData();
            String jump_tab_id = uriData.getQueryParameter(getString(R.string.url_parameter_tab_id));
            String quick_look_tag_index = uriData.getQueryParameter(getString(R.string.url_parameter_quick_look_tag_index));
            //埋点参数map
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            // Query parameters with empty values are left out of the tracking map.
            Set<String> keySet = uriData.getQueryParameterNames();
            for (String key : keySet) {
                String value = uriData.getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    stringStringHashMap.put(key, value);
                }
            }
            jumpToTab(jump_tab_id, stringStringHashMap);
            return;
        }

        boolean needResetData = false;
        boolean keywordChanged = false;
        String key = null;
        String sourceFrom = null;
        utParamUrl = SpmHolder.params.get("utparam-url");

        // Keyword lookup order: the deep link's "keyword", then its "text", then the extras
        // "keyword", "text", "key" and "KEY_EXTRA_QUERY". The first non-empty value wins.
        if (null != getIntent().getData() && "youku".equalsIgnoreCase(getIntent().getData().getScheme())) {
            key = getIntent().getData().getQueryParameter("keyword");

            if (TextUtils.isEmpty(key)) {
                key = getIntent().getData().getQueryParameter("text");
            }

            String android_support_exit = getIntent().getData().getQueryParameter("supportExit");
            // Only "TRUE", "true" or "0" turn exit support on. Any other value leaves the field as
            // it was.
            if ("TRUE".equals(android_support_exit) || "true".equals(android_support_exit) ||
                    "0".equals(android_support_exit)) {
                supportExit = true;
            }

            sourceFrom = getIntent().getData().getQueryParameter("source");
            this.trackInfo = getIntent().getData().getQueryParameter("track_info");
            tabId = getIntent().getData().getQueryParameter("tabId");
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SearchLog.debug("intent data: bundle source:" + bundle.toString());
            if (TextUtils.isEmpty(key)) {
                key = bundle.getString("keyword");
            }
            if (TextUtils.isEmpty(key)) {
                key = bundle.getString("text");
            }
            if (TextUtils.isEmpty(key)) {
                key = bundle.getString("key");
            }
            if (TextUtils.isEmpty(key)) {
                key = bundle.getString("KEY_EXTRA_QUERY");
            }

            this.searchActivityFromCode = bundle.getInt("search_activity_from", 0);

            if (TextUtils.isEmpty(sourceFrom)) {
                sourceFrom = bundle.getString("source");
            }
            if (TextUtils.isEmpty(trackInfo)) {
                trackInfo = bundle.getString("track_info");
            }
            // The extra is read only while exit support is still off, so it can turn the flag on
            // or keep it off, but never clears a true value.
            if (!supportExit) {
                if (bundle.containsKey("supportExit")) {
                    supportExit = bundle.getBoolean("supportExit");
                }
            }

            // A missing extra sets the field to null or false, so a value from an earlier intent
            // does not carry over to this one.
            if (bundle.containsKey("KEY_EXTRA_NLG_TEXT")) {
                nlgWord = bundle.getString("KEY_EXTRA_NLG_TEXT");
            } else {
                nlgWord = null;
            }

            if (bundle.containsKey("KEY_EXTRA_TIP_TEXT")) {
                toastTip = bundle.getString("KEY_EXTRA_TIP_TEXT");
            } else {
                toastTip = null;
            }

            if (bundle.containsKey("KEY_QUERY_CHAIN_FROM_VOICE")) {
                GlobalConfig2.isQueryChainFromVoice = bundle.getBoolean("KEY_QUERY_CHAIN_FROM_VOICE");
            } else {
                GlobalConfig2.isQueryChainFromVoice = false;
            }
            if (bundle.containsKey("KEY_QUERY_CHAIN_FROM_FILTER0407")){
                mQueryChainFromFilter0407 = bundle.getBoolean("KEY_QUERY_CHAIN_FROM_FILTER0407");
                filter0407ExtraParamSlot = bundle.getString("slot");
            }else {
                mQueryChainFromFilter0407 = false;
            }

            if (bundle.containsKey("sugPos")) {
                sugPos = bundle.getString("sugPos");
            } else {
                sugPos = null;
            }

            if (bundle.containsKey("trackInfoAppend")) {
                trackInfoAppend = bundle.getString("trackInfoAppend");
            } else {
                trackInfoAppend = null;
            }

            // On the voice path, searchResultData is a key into SearchResultCache. If the cache
            // does not exist yet it is created empty and the data becomes null, and an unknown key
            // also gives null.
            if (isQueryChainFromVoice()) {
                String resultDataKey = bundle.getString("searchResultData", "");
                Map<String, String> cache = SearchResultCache.cache;
                String cachedData = null;
                if (cache == null) {
                    SearchResultCache.cache = new HashMap<>();
                } else {
                    cachedData = cache.get(resultDataKey);
                }

                searchResultData = cachedData;
            } else {
                searchResultData = bundle.getString("searchResultData", "");
            }

            if (bundle.containsKey("KEY_QUERY_FROM_RESULT_PAGE_SUG")) {
                queryFromResultPageSug = bundle.getBoolean("KEY_QUERY_FROM_RESULT_PAGE_SUG");
            } else {
                queryFromResultPageSug = false;
            }

            // Only the presence of the INTERACT_SEARCH extra matters, not its value.
            if (bundle.containsKey("INTERACT_SEARCH")) {
                needResetData = true;
            }
        }

        if (!TextUtils.isEmpty(sourceFrom)) {
            SearchTrackUtils.sourceFrom = sourceFrom;
            getSearchContext().sourceFrom = sourceFrom;
        }

        SearchLog.debug("filter0407 receive key:" + key);

        // keywordChanged can be true only when the context already held a keyword. Example:
        // context "cat" with new key "dog" gives true, and a first keyword gives false.
        if (!TextUtils.isEmpty(key)) {
            if (getSearchContext().getKeyword() != null) {
                keywordChanged = !key.equals(getSearchContext().getKeyword());
            }
            GlobalConfig2.channel = key;
            getSearchContext().setKeyword(key);
        }

        if (TextUtils.isEmpty(channelFromHome) && getIntent().getData() != null)
            channelFromHome = getIntent().getData().getQueryParameter(SearchActivity.KEY_EXTRA_CN_FROM_HOME);
        if (TextUtils.isEmpty(channelFromHome) && getIntent().getExtras() != null)
            channelFromHome = getIntent().getExtras().getString(SearchActivity.KEY_EXTRA_CN_FROM_HOME);
        SearchTrackUtils.keyword = channelFromHome;

        boolean tester = false;

        // A tracked entry from outside the search screen (not voice, with track info) starts a new
        // session with search-from "5" and sends the default operate event.
        if (!isQueryChainFromVoice() && !TextUtils.isEmpty(trackInfo) && !isFromSearchActivity()) {
            SearchTrackUtils.pageKey = GlobalConfig2.channel;
            SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
            SearchTrackUtils.setSearchFrom("5");
            SearchTrackUtils.sendDefaultOperateTrack(this, sourceFrom, "搜索", utParamUrl, trackInfo, GlobalConfig2.channel);

            tester = true;
        }

        // tester records that a new aaid was already built. The resets below then pass needTlog
        // false, so they do not build a second aaid and page view.
        if (TextUtils.isEmpty(SearchTrackUtils.aaid)) {
            SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
            tester = true;
        }

        if (needResetData) {
            resetSearchVideos(false, false, !tester);
        }

        if (keywordChanged && !isQueryChainFromVoice()) {
            resetSearchVideos(false, false, !tester);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key and the first menu key press are consumed. The search key is consumed
        // whatever shouldInterceptMenu returns.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (!ListUtils.shouldInterceptMenu()) {
            }

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void disableAutoFill() {
        // Autofill importance exists from API 26. Excluding descendants keeps autofill off every
        // view on this page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getWindow() != null && getWindow().getDecorView() != null) {
                getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }
        }
    }

    /**
     * The map holds the scene Style, the filters, the raw JSON and the extra filter list. Only the
     * first delivery after clearFilters fills the adapter and the tab row. Later deliveries only
     * update displaySearchTerms, the ext dimension, the scene and the extra filter row.
     */
    public void onTabDataLoaded(Object data) {
        SearchLog.debug(" lifecycle filter0407  onTabDataLoaded mSearchFilters is null :" + (mSearchFilters == null));
        Map objMap = (Map) data;

        Style scene = (Style) objMap.get("EVENT_PARAM_KEY_SCENE");
        Object filtersObj = objMap.get("EVENT_PARAM_KEY_FILTERS");

        if (filtersObj instanceof SearchResultFilters) {
            SearchResultFilters tabFilters = (SearchResultFilters) filtersObj;
            if (this.mSearchFilters == null) {
                this.mSearchFilters = tabFilters;
                this.mViewPagerAdapter.setDataset(this.mSearchFilters.tabs);

                this.mViewPagerAdapter.notifyDataSetChanged();

                // Marks the fragment that is already primary as selected, since no page-change
                // callback fires for it.
                Fragment currentPrimaryItem = this.mViewPagerAdapter.getmCurrentPrimaryItem();
                if (currentPrimaryItem instanceof GenericFragment) {
                    ((GenericFragment) currentPrimaryItem).setPageSelected(true);
                }


                this.mNewTitleTaBContainer.setVisibility(View.VISIBLE);
                final SearchResultFilters finalFilters = this.mSearchFilters;
                titleTabIndicator.setDefaultItemViewLayout(R.layout.search_result_title_tab_indicator_item);
                if (finalFilters.tabs != null) {
                    hasNewTitleTab = true;
                    // Removes old page listeners before the indicator is bound. Then this
                    // activity's change listener is added once, so rebinding does not stack
                    // listeners.
                    mViewPager.clearOnPageChangeListeners();
                    this.titleTabIndicator.setViewPager(this.mViewPager);
                    this.titleTabIndicator.setItems(new NewArchSearchResultActivity$2(this, finalFilters));
                    mViewPager.addOnPageChangeListener(new NewArchSearchPageChangeListener(this));
                    if (!TextUtils.isEmpty(tabId)) {
                        mViewPager.post(new NewArchJumpToTabTask(this));
                    }
                } else {
                    hasNewTitleTab = false;
                    mNewTitleTaBContainer.setVisibility(View.GONE);
                }

                // Sends one exposure event (id 2201) per tab with the tab id, qc string, aaid,
                // engine and keyword.
                if (mSearchFilters != null && mSearchFilters.tabs != null) {
                    for (SearchGenreResultsTab te : this.mSearchFilters.tabs) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("searchtab", te.id);
                        params.put("ck", getSearchContext().ut_qc_str);
                        params.put("aaid", SearchTrackUtils.aaid);
                        params.put("engine", SearchTrackUtils.engine);
                        params.put("k", GlobalConfig2.channel);
                        if (!TextUtils.isEmpty(key_relatedSearchUpString)) {
                            params.put("relatedsearch_k", key_relatedSearchUpString);
                        }

                        SearchBaseDTO searchLogDTO = new SearchBaseDTO();
                        searchLogDTO.action = te.action;
                        Map<String, String> trackMap = SearchUtils.buildTrackMapWith(searchLogDTO, params);
                        StatsReporter.sendCustomEvent(SearchTrackManager.getInstance().getPageName(this), 2201, "", "", "", trackMap);
                    }
                }
            }

            // On the first delivery mSearchFilters is this same object. Later, the new display
            // terms are copied into the kept filters, so returnToSearchActivity prefills the
            // latest text.
            SearchResultFilters filters = (SearchResultFilters) filtersObj;
            if (!TextUtils.isEmpty(filters.displaySearchTerms)) {
                this.searchResultView.getEditText().setText(filters.displaySearchTerms);
                this.mSearchFilters.displaySearchTerms = filters.displaySearchTerms;
            }
        }

        Object obj = objMap.get("EVENT_PARAM_KEY_DATA");
        if (obj instanceof JSONObject){
            JSONObject jsonObject = (JSONObject)obj;
            if (jsonObject != null && jsonObject.containsKey("ext")){
                JSONObject extObj = jsonObject.getJSONObject("ext");
                if (extObj != null){
                    pageTrack.putDimension(PageTrackName.Dimension.EXT, extObj.toJSONString());
                }
            }
        }

        // The scene is applied only on the first tab and outside fold layout. The header update is
        // posted so it runs after the current layout pass, and any error is logged.
        if (selectedPosition == 0 && !DisplayUtils.isFoldLayout(this)) {
            try {
                getSearchContext().style = scene;
                searchHeaderStatusBarBg.post(new NewArchSceneUpdateTask(this, scene));
            } catch (Exception e) {
                e.printStackTrace();
                SearchLog.error("style error", e);
            }
        }

        processNewFilter(objMap, scene);

    }

    public NewArchSearchResultFragment getCurrentFragment() {
        return getSearchResultFragment(selectedPosition);
    }

    public NewArchSearchResultFragment getFirstFragment() {
        return getSearchResultFragment(0);
    }

    /**
     * Does nothing without scene data. Otherwise the scene image shows for positions 0 and 1 and
     * is hidden from position 2.
     */
    public void hideSceneBg(int position) {
        if (getSearchContext() == null
                || getSearchContext().style == null
                || getSearchContext().style.data == null)
            return;
        if (this.sceneBg != null) {
            int visible = position > 1 ? View.GONE : View.VISIBLE;
            this.sceneBg.setVisibility(visible);
        }

    }

    /**
     * Shows or hides the extra filter row in the first fragment, only while the first tab is
     * selected. Beyond the conditions above, the current fragment's attribute filter must still be
     * at its default selection.
     */
    public void processNewFilter(Map<String, Object> objMap, Style scene) {
        try {
            if (selectedPosition != 0) {
                return;
            }

            Object filters0407 = objMap.get("EVENT_PARAM_KEY_FILTERS_0407");
            NewArchSearchResultFragment fragment = getFirstFragment();
            if (fragment == null){
                SearchLog.trace("filter0407 frag is null");
                return;
            }
            //展示条件 1.有请求回来的filters0407数据或者 2.关键词未变且已有filters0407（非语音链路）
            boolean isNeedShowFilter0407 = filters0407 != null;
            isNeedShowFilter0407 = isNeedShowFilter0407 || (this.filters0407 != null && TextUtils.equals(preFilter0407Key, GlobalConfig2.channel) && !isQueryChainFromVoice());
            isNeedShowFilter0407 = isNeedShowFilter0407 && getCurrentFragment().mAttributesFilterView.isDefaultSelection();


            if (!isNeedShowFilter0407){
                fragment.filter0407View.hide();
                return;
            }
            // Records the keyword this row is shown for, which the reuse check above compares
            // against.
            preFilter0407Key = GlobalConfig2.channel;

            // New data replaces the kept list. With none, the list from the last time is shown
            // again.
            this.filters0407 = (List<NewFilter0407DTO>) (filters0407 == null ? this.filters0407 : filters0407);
            fragment.filter0407View.setFilters0407(this.filters0407);
            fragment.filter0407View.showNewFilter(scene);

            // On a click, the chosen item's track info is first attached to fragment 0. The item's
            // text is then added as a tag in the header.
            fragment.filter0407View.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, Object data) {
                    SearchLog.trace("filter0407 filters0407 data is null :" + (NewArchSearchResultActivity.this.filters0407 == null));
                    List<NewFilter0407DTO> filters0407 = NewArchSearchResultActivity.this.filters0407;
                    Fragment primaryItem = NewArchSearchResultActivity.this.getFragment(0);
                    if (filters0407 != null && !filters0407.isEmpty() && filters0407.get(pos) != null && primaryItem != null
                            && primaryItem instanceof GenericFragment) {
                        GenericFragment ytm = (GenericFragment) primaryItem;
                        if (!filters0407.isEmpty()) {
                            NewFilter0407DTO filter0407DTO = filters0407.get(pos);
                            if (filter0407DTO != null) {
                                SearchUtils.attachTrackInfo(filter0407DTO, ytm);
                            }
                        }
                    }
                    // 在搜索框中加入所选筛选词标签
                    SokuSearchResultView resultView = NewArchSearchResultActivity.this.searchResultView;
                    NewFilter0407DTO clickedDTO = NewArchSearchResultActivity.this.filters0407.get(pos);
                    if (clickedDTO != null && !TextUtils.isEmpty(clickedDTO.text)) {
                        // The first tag added also turns the current query text into a tag, so the
                        // header then shows the query and the chosen item side by side.
                        if (resultView.selectedTags.size() == 0) {
                            resultView.searchEditLayout.removeAllViews();
                            resultView.searchEditLayout.addView(resultView.clearArea);
                            NewFilter0407DTO currentQuery = new NewFilter0407DTO();
                            currentQuery.text = resultView.searchEditText.getText().toString();
                            resultView.addTagView(currentQuery);
                        }
                        TextView tagView = resultView.addTagView(clickedDTO);
                        resultView.tagScrollView.setVisibility(View.VISIBLE);
                        resultView.searchEditText.setVisibility(View.GONE);
                        resultView.editAreaWrapper.setVisibility(View.VISIBLE);
                        // measure(0, 0) is an UNSPECIFIED measure, which gives the tag's natural
                        // width. The scroll uses that width once the scroll view has been laid
                        // out.
                        tagView.measure(0, 0);
                        int measuredWidth = tagView.getMeasuredWidth();
                        resultView.tagScrollView.post(new ResultScrollRunnable(resultView, measuredWidth));
                        HashMap<String, String> trackParams = new HashMap<>();
                        // Each filter click starts a new tracking session, and the new aaid goes
                        // into the click's track info.
                        SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
                        trackParams.put("aaid", SearchTrackUtils.aaid);
                        trackParams.put("k", resultView.getQuery());
                        SearchTrackUtils.putMiveFen(trackParams);
                        clickedDTO.updateTrackInfoStr(trackParams);
                        Map<String, String> trackMap = SearchUtils.buildTrackMap(clickedDTO);
                        SearchLog.debugMap("filter0407ut add", trackMap);
                        AbsPresenter.bindAutoTracker(view, trackMap, "default_click_only");
                        resultView.onTagsChanged();
                    }

                    // Marks the query as coming from this row and saves the header slot, even when
                    // the clicked item had no text.
                    mQueryChainFromFilter0407 = true;
                    filter0407ExtraParamSlot = searchResultView.getSlot();
                }
            });

            fragment.adjustSpacing();

        } catch (Exception e) {
            e.printStackTrace();
            SearchLog.error("style error", e);
        }
    }

    public boolean isBigCard() {
        return bigCard;
    }

    public void setBigCard(boolean bigCard) {
        this.bigCard = bigCard;
    }

    /**
     * Set back to null by resetSearchVideos.
     */
    public BaseLayoutHelper.LayoutViewBindListener doubleLayoutBindListener = null;
    public boolean bigCard = false;

    /**
     * The default form always requests.
     */
    public void resetSearchVideos(boolean isHideQc, boolean isClickQc, boolean needTlog) {
        resetSearchVideos(isHideQc, isClickQc, needTlog, true);
    }

        /**
         * Rebuilds the result state for the current GlobalConfig2.channel. With needTlog a fresh aaid
         * is built first and manualSendPv runs. aaidSent is only updated afterwards, so
         * manualSendPv sees the old sent aaid differ from the new one and closes the previous page
         * view.
         */
        public void resetSearchVideos(boolean isHideQc, boolean isClickQc, boolean needTlog, boolean needRequest) {

        if (needTlog) {
            SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
            manualSendPv();
            SearchTrackUtils.aaidSent = SearchTrackUtils.aaid;
        }

        doubleLayoutBindListener = null;
            // Removes the stored scene, so the previous search's styling does not carry into the
            // new one.
            getActivityContext().getBundle().remove("SOKU_BUNDLE_KEY_SCENE");

        // Clears this page's exposure records, so items of the new result report exposure again.
        UTExposureDelegate.clearExposedUTRecordsByActivity(this.getPageName());
        onUTResume();
        selectedPosition = 0;
        NewArchSearchResultActivity.isHideQc = isHideQc;
        this.isClickQc = isClickQc;
        // Nulls the filters so the next onTabDataLoaded rebuilds the tabs.
        clearFilters();
        if (recordView != null) {
            suggestionView.hasResults();
        }

        // The request is posted rather than run now. requestPage reads the aaid and keyword when
        // it runs.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                requestPage(0, needRequest);
            }
        });

        GlobalConfig2.pauseCount = 1;
    }

    /**
     * Clearing mSearchFilters lets the next tab data delivery rebuild the adapter. The tab row is
     * hidden and its selection set back to the first tab.
     */
    public final void clearFilters() {
        if (mSearchFilters != null) {
            mSearchFilters = null;
        }
        refreshViewPager();
        if (this.mNewTitleTaBContainer != null) {
            this.mNewTitleTaBContainer.setVisibility(View.GONE);
            this.titleTabIndicator.setSelectedPosition(0);
        }
    }

    /**
     * Copies the current aaid and shared keyword into the search context before asking the
     * fragment. In debug builds it logs them next to the previous values.
     */
    public final void requestPage(int position, boolean whetherRequest) {
        this.getSearchContext().setAaid(SearchTrackUtils.aaid);
        this.getSearchContext().setKeyword(GlobalConfig2.channel);
        if (DebugConfig.isDebug()) {
            SearchLog.info(logTag, String.format("current aaid: %s, keyword: %s; last aaid: %s, keyword: %s", this.getSearchContext().getAaid(), this.getSearchContext().getKeyword(), this.getSearchContext().getLastAAID(), this.getSearchContext().getLastKeyword()));
        }

        this.doRequestAt(position, whetherRequest);
    }

    /**
     * Selects the first tab whose id matches and whose fragment exists, then stops. It does
     * nothing before tabs load, because the filters are null then.
     */
    public void jumpToTab(String jump_tab_id, Map<String, String> trackParams) {
        if (jump_tab_id != null && this.mSearchFilters != null && this.mSearchFilters.tabs != null) {
            for (int i = 0; i < this.mSearchFilters.tabs.size(); i++) {
                SearchGenreResultsTab searchGenreResultsTab = this.mSearchFilters.tabs.get(i);
                Fragment fragment = getFragment(i);
                if (jump_tab_id.equals(searchGenreResultsTab.id) && fragment != null) {
                    // For tab "2007" with jump type "2", a sticky event goes to the fragment's
                    // base context bus to update the filter card selection.
                    if (jump_tab_id.equals("2007")) {
                        this.mViewPager.setCurrentItem(i, ListUtils.shouldSmoothScroll());
                        String jump_type = trackParams.get(getString(R.string.url_parameter_jump_type));
                        if (fragment instanceof NewArchSearchResultFragment && "2".equals(jump_type)) {
                            Event event = new Event("EVENT_UPDATE_FILTER_CARD_SELECTED_POSITION");
                            NewArchSearchResultFragment genreResultsFragment = (NewArchSearchResultFragment) fragment;
                            IContext baseContext = genreResultsFragment.getPageContext().getBaseContext();
                            if (baseContext != null && baseContext.getEventBus() != null) {
                                genreResultsFragment.getPageContext().getBaseContext().getEventBus().postSticky(event);
                            }
                        }
                    } else if (jump_tab_id.equals("2009")) {
                        this.mViewPager.setCurrentItem(i, ListUtils.shouldSmoothScroll());
                        String quick_look_tag_index = trackParams.get(getString(R.string.url_parameter_quick_look_tag_index));
                        try {
                            if (!TextUtils.isEmpty(quick_look_tag_index)) {
                                int tag_index = Integer.parseInt(quick_look_tag_index);
                                ((NewArchSearchResultFragment) fragment).switchQuickLookTag(tag_index);
                            }
                        } catch (Exception e) {
                            SearchLog.warn(logTag, "quick look tag index error");
                        }
                    } else {
                        this.mViewPager.setCurrentItem(i, ListUtils.shouldSmoothScroll());
                    }
                    return;
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "search_page_result_activity";
    }


    /**
     * Applies saved tracking state to the shared fields. When the fullscreen flag is set, it is
     * used once and cleared, and nothing is restored.
     */
    public void resumeStateFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        if (BaseSearchActivity.isFullscreen) {
            BaseSearchActivity.isFullscreen = false;
            return;
        }

        String keyBase = savedInstanceState.getString("key_BaseActivity");
        // An empty saved keyword leaves the current shared keyword unchanged.
        if (!TextUtils.isEmpty(keyBase)) {
            GlobalConfig2.channel = keyBase;
            SearchLog.debug("keyBase:  changed main result resumeStateFromBundle " + GlobalConfig2.channel);
        }
        this.searchActivityFromCode = savedInstanceState.getInt("search_activity_from", 0);
        SearchTrackUtils.setAaid(savedInstanceState.getString("aaid"));
        SearchTrackUtils.setSearchFrom(savedInstanceState.getString("sUTSearchFrom"));
        SearchTrackUtils.sourceFrom = savedInstanceState.getString("source");
        channelFromHome = savedInstanceState.getString(SearchActivity.KEY_EXTRA_CN_FROM_HOME, null);
        if (!TextUtils.isEmpty(channelFromHome))
            SearchTrackUtils.keyword = channelFromHome;
        fromPage = savedInstanceState.getString("KEY_FROM_PAGE");
    }


    /**
     * Writes the keys that resumeStateFromBundle reads. The values come from shared tracking
     * fields, not from this instance.
     */
    public final void saveStateInBundle(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        savedInstanceState.putString("source", SearchTrackUtils.sourceFrom);
        savedInstanceState.putString("key_BaseActivity", GlobalConfig2.channel);
        savedInstanceState.putInt("search_activity_from", this.searchActivityFromCode);
        savedInstanceState.putInt("search_type", SearchActivity.mSearchType);
        savedInstanceState.putString("aaid", SearchTrackUtils.aaid);
        savedInstanceState.putString("sUTSearchFrom", SearchTrackUtils.searchFrom);
        savedInstanceState.putString(SearchActivity.KEY_EXTRA_CN_FROM_HOME, SearchTrackUtils.keyword);
        savedInstanceState.putString("KEY_FROM_PAGE", fromPage);
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish. The page leaves in place when it was
        // opened from the search screen, and otherwise with the close animation.
        super.finish();

        if (isFromSearchActivity()) {
            overridePendingTransition(R.anim.passport_stay_out, R.anim.passport_stay_out);
        } else {
            overridePendingTransition(R.anim.passport_stay_out, R.anim.soku_activity_close_exit);
        }
    }

    public String getSugPosParam() {
        return sugPos;
    }


    @Override
    public BaseFragment createFragment(SearchGenreResultsTab bean, Bundle mPageArguments) {
        // The caller supplies the argument bundle. The tab is stored in it under param_tab_data
        // for the new fragment.
        mPageArguments.putSerializable("param_tab_data", bean);
        return new NewArchSearchResultFragment();
    }

    @Override
    public ResultPageSearchContext initSearchContext() {
        return new ResultPageSearchContext();
    }

    @Override
    public String getFragmentTitle(SearchGenreResultsTab bean) {
        // A null tab gets an empty title.
        return bean != null ? bean.getTitle() : "";
    }


    /**
     * Sets the page's tracking args from shared state: aaid, keyword, previous session, hint key,
     * search source, threshold and home channel. resetSearchVideos and manualSendPv call it after
     * the aaid changes.
     */
    public void onUTResume() {

        SearchTrackUtils.putExperimentArgs(this);
        SearchTrackUtils.putArg(this, "aaid", SearchTrackUtils.aaid);
        SearchTrackUtils.putArg(this, "k", GlobalConfig2.channel);
        SearchTrackUtils.putArg(this, "ok", SearchTrackUtils.lastSessionArg);
        SearchTrackUtils.putArg(this, "hint_k", SearchTrackUtils.pageKey);
        SearchTrackUtils.putArg(this, "search_from", SearchTrackUtils.searchFrom);
        SearchTrackUtils.putArg(this, "sver", String.valueOf(GlobalConfig2.threshold));

        SearchTrackUtils.putArg(this, SearchActivity.KEY_EXTRA_CN_FROM_HOME, SearchTrackUtils.keyword);
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
    }

    @Override
    public void onResponse(IResponse iResponse) {
    }

    @Override
    public List parseTabData(JSONObject object) {
        return null;
    }

    /**
     * Adds to the current top margin instead of replacing it, so repeated calls add up. Example:
     * 10px at density 2 with maxOffset 20 becomes 50px.
     */
    public void updateSceneHeight(int maxOffset) {
        ViewGroup.LayoutParams params = this.mSearchHeaderCoverBg.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {

            RelativeLayout.LayoutParams rlParams = ((RelativeLayout.LayoutParams) params);
            rlParams.topMargin = rlParams.topMargin + HomeUtils.dpToPx(mSearchHeaderCoverBg.getContext(), maxOffset);
            this.mSearchHeaderCoverBg.setLayoutParams(params);
        }
    }

    /**
     * On the first tab outside fold layout, the status bar colour takes alpha from offset, so
     * offset 0.4 gives alpha 102. Elsewhere the colour is opaque.
     */
    public void updateScene(Style scene, double offset) {

        int color;

        if (selectedPosition == 0 && !DisplayUtils.isFoldLayout(this)) {
            sceneAlpha = offset;
            color = ThemeManager2.getColor("ykn_primaryBackground");
            color = ColorParser.withAlpha(color, (int) (255.0 * offset));
        } else {
            color = ThemeManager2.getColor("ykn_primaryBackground");
        }

        searchHeaderStatusBarBg.setBackgroundColor(color);
        newTitleTabRightShadow.setAlpha((float) offset);
        // The default theme is used when there is no scene data, when the first tab is not
        // selected, when offset is 0.5 or more, or in fold layout. Otherwise scene colours are
        // applied.
        if (scene == null || scene.data == null || selectedPosition != 0 || offset >= 0.5 || DisplayUtils.isFoldLayout(this)) {
            applyThemeColors(offset);
        } else {
            JSONObject data = scene.data;
            String atmosBgImgUrl = data.getString("atmosBgImgUrl");
            String atmosDefColor = data.getString("atmosDefColor");
            String atmosFrameColor = data.getString("atmosFrameColor");
            String atmosFrameRangeColor = data.getString("atmosFrameRangeColor");
            String atmosTitleUncheckedColor = data.getString("atmosTitleUncheckedColor");
            String atmosTitleCheckedColor = data.getString("atmosTitleCheckedColor");

            // A background image URL takes priority over the default scene colour.
            if (!TextUtils.isEmpty(atmosBgImgUrl)) {
                sceneBg.setVisibility(View.VISIBLE);
                sceneBg.setImageUrl(atmosBgImgUrl);
            } else if (!TextUtils.isEmpty(atmosDefColor)) {
                sceneBg.setVisibility(View.VISIBLE);
                sceneBg.setBackgroundColor(Color.parseColor(atmosDefColor));
            }

            if (!TextUtils.isEmpty(atmosFrameColor)) {
                int frameColor = Color.parseColor(atmosFrameColor);
                // The frame colour fades as offset grows. Example: frame alpha 200 at offset 0.4
                // gives 120. The header colours are set only when unchecked and range colours also
                // exist.
                if (!TextUtils.isEmpty(atmosTitleUncheckedColor) && !TextUtils.isEmpty(atmosFrameRangeColor)) {
                    int alpha = Color.alpha(frameColor);
                    int blend = (int) ((1.0 - offset) * alpha);
                    frameColor = ColorParser.withAlpha(frameColor, blend);
                    searchResultView.applyColors(Color.parseColor(atmosTitleUncheckedColor), Color.parseColor(atmosTitleUncheckedColor), frameColor, Color.parseColor(atmosFrameRangeColor));
                }
            }
            if (!TextUtils.isEmpty(atmosTitleUncheckedColor) && !TextUtils.isEmpty(atmosTitleCheckedColor)) {
                this.titleTabIndicator.updateTextColors(Color.parseColor(atmosTitleUncheckedColor), Color.parseColor(atmosTitleCheckedColor));

            }

            if (!TextUtils.isEmpty(atmosTitleUncheckedColor) && !TextUtils.isEmpty(atmosTitleCheckedColor)) {
                ColorStateList csl = ListUtils.createColorStateList(Color.parseColor(atmosTitleCheckedColor), Color.parseColor
                        (atmosTitleUncheckedColor));
                filterText.setTextColor(csl);
            }

            SearchTheme.applyStatusBar(this, true);

        }
    }

    public View getRightContainerView() {
        return this.rightContainer;
    }

    public View getRightContainerSeparatorView() {
        return this.rightContainerSeparator;
    }

    @Override
    public boolean isPauseActSupport() {
        return isPause;
    }

    @Override
    public void scrollToTopActSupport() {

    }

    @Override
    public String getQueryActSupport() {
        if (searchResultView == null) return null;
        return searchResultView.getQuery();
    }

    @Override
    public SokuSearchView getSearchViewActSupport() {
        return this.searchResultView;
    }

    @Override
    public Activity getContextActSupport() {
        return this;
    }

    public String getPageNameActSupport() {
        return SearchTrackManager.getInstance().getPageName(this);
    }

    @Override
    public void setQueryAndLaunchSearchResultActivity(boolean addToHistory, String query, Bundle bundle, String source) {

    }

    public void setIsKuboxClickActSupport(boolean isKuboxClick) {
    }

    public void updateHeaderEditText() {
        if (searchResultView != null) {
            searchResultView.setQuerySilently(GlobalConfig2.channel, false, false);
        }
    }

    /**
     * At offset 0 the scene image is hidden. The header, the filter and layout buttons, the NLG
     * line and the tab text all return to theme colours, and the saved scene title colours are
     * cleared.
     */
    public final void applyThemeColors(double offset) {
        ThemeManager2.getInstance().applyTheme();
        if (offset == 0) {
            this.sceneBg.setVisibility(View.GONE);
        }

        SokuSearchResultView resultView = this.searchResultView;
        resultView.backButton.setTextColor(resultView.getResources().getColor(R.color.ykn_primary_info));
        resultView.rightFunctionButton.setTextColor(resultView.getResources().getColor(R.color.ykn_secondary_info));
        resultView.rightTextView.setTextColor(resultView.getResources().getColor(R.color.ykn_brand_info));
        if (resultView.searchEditText != null) {
            resultView.searchIcon.setColorFilter(resultView.getResources().getColor(R.color.ykn_secondary_info), PorterDuff.Mode.SRC_IN);
            resultView.searchEditText.setTextColor(resultView.getResources().getColor(R.color.ykn_primary_info));
            resultView.searchEditText.setHintTextColor(resultView.getResources().getColor(R.color.ykn_secondary_info));
        }
        resultView.applyTheme();

        sceneTitleColor = null;
        sceneTitleUncheckedColor = null;
        ColorStateList csl = ListUtils.createColorStateList(getResources().getColor(R.color.ykn_brand_info), getResources().getColor(R.color.ykn_tertiary_info));
        filterText.setTextColor(csl);
        staggeredSelecter.setTextColor(getResources().getColor(R.color.co_9));

        nlgContainer.setBackgroundColor(Color.TRANSPARENT);
        nlgContent.setTextColor(ListUtils.getThemeColor("ykn_primaryInfo"));

        titleTabIndicator.updateTextColors(SearchUtils.getSecondaryInfoColor(), SearchUtils.getPrimaryInfoColor());
        newTitleTabRightShadow.setVisibility(View.VISIBLE);
        SearchTheme.applyDefault(this);
    }

    /**
     * Always asks the fragment to request.
     */
    public void doRequest(int position) {
        requestPage(position, true);
    }

    /**
     * Scrolling lets the tab row leave with the app bar and come back on any scroll down, and the
     * other option pins it. It needs the container's layout params to be
     * AppBarLayout.LayoutParams.
     */
    public void isAllowAppBarLayoutScroll(boolean isScroll) {
        if (isScroll) {
            ((AppBarLayout.LayoutParams) this.mNewTitleTaBContainer.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            ((AppBarLayout.LayoutParams) this.mNewTitleTaBContainer.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        }
    }

    public final void doRequestAt(int position, boolean whetherRequest) {
        SearchLog.debug( "request.getId() doRequest pos " + position + " forceRefresh" + whetherRequest);
        // The keyword is added to history only when it is not empty and the header shows no filter
        // tags.
        boolean clean = !TextUtils.isEmpty(GlobalConfig2.channel) && !searchResultView.hasVisibleTags();
        if (clean) {
            HistoryRepository.forContext(this).addHistory(GlobalConfig2.channel, System.currentTimeMillis(), SearchActivity.mSearchType, null);
        }

        // Positions without a result fragment are skipped.
        Fragment fragment = getFragment(position);
        if (fragment instanceof NewArchSearchResultFragment) {
            ((NewArchSearchResultFragment) fragment).doRequest(whetherRequest);
        }
    }

    public NewArchSearchResultFragment getSearchResultFragment(int position) {
        Fragment fragment = getFragment(position);
        if (fragment instanceof NewArchSearchResultFragment)
            return (NewArchSearchResultFragment) fragment;

        return null;
    }

    public void updateFilterBtn(boolean isResultPage, boolean isFilterPressed) {
        // The divider shows only when the filter button and the layout switch are both visible.
        lineV.setVisibility(isResultPage && staggeredSelecter.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        filterText.setVisibility(isResultPage ? View.VISIBLE : View.GONE);
        filterText.setSelected(isFilterPressed);
    }

    public void updateStaggeredBtn(boolean showStaggered, boolean layoutChanged) {
        // Fold layout always hides the layout switch. layoutChanged picks the double-column icon
        // and its description, otherwise the single one.
        boolean isFold = DisplayUtils.isFoldLayout(this);
        boolean enableStaggered = !isFold && showStaggered;
        if (enableStaggered) {
            this.staggeredSelecter.setVisibility(View.VISIBLE);
            this.lineV.setVisibility(filterText.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            if (layoutChanged) {
                this.staggeredSelecter.setText(R.string.icon_search_staggered_double);
                this.staggeredSelecter.setContentDescription(this.getResources().getString(R.string.soku_tracker_staggered_pic));
            } else {
                this.staggeredSelecter.setText(R.string.icon_search_staggered_single);
                this.staggeredSelecter.setContentDescription(this.getResources().getString(R.string.soku_tracker_staggered_list));
            }
        } else {
            this.staggeredSelecter.setVisibility(View.GONE);
            this.lineV.setVisibility(View.GONE);
        }

    }

}
