/*
 * Runs the search entry page: a SokuSearchView input, a SuggestionView list, a RecordView voice
 * panel and a NewArchSearchFragment that shows history and recommendations. onCreate copies launch
 * parameters into fields and static SearchTrackUtils values, builds and wires the views, adds the
 * fragment, and then calls handlePendingIntent to put a hint into the input. onNewIntent and the
 * sticky return event from the result page repeat the same sequence: read the flags,
 * parseIntentParams, applyQueryFromIntent, then handlePendingIntent. Submitting goes through
 * setQueryAndLaunchSearchResultActivity into launchSearchResultActivity. Tracking values are
 * copied to pauseBundle on pause and to the saved state, and restored on resume or re-creation.
 * EventBus subscriptions are live only between onResume and onPause.
 */
package com.renvomex.searchsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.seltenex.util.TaskExecutor2;
import app.fold.util.DisplayUtils;
import app.core.device.api.util.DeviceUtils;
import app.main.base.common.switches.TaskScheduler;
import app.common.helpers.MiscUtils;
import app.search.sdk.util.BitmapCache;
import common.collection.ListUtils;
import app.dimen.GlobalConfig2;
import app.dimen.SizeTokens;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.core.stats.StatsReporter;
import c.q0.n.i.SpmHolder;
import app.common.behavior.track.BehaviorTrackUtil;
import app.service.storage.ToastUtil2;
import app.core.resource.utils.ThemeManager2;
import app.core.resource.util.DimenUtils;
import app.core.arch.RequestBuilder;
import app.onehop.PageUrlProvider;
import app.evnelor.util.EvneLorUtils;
import app.permission.PermissionUtils;
import app.home.util.HomeUtils;
import search.startup.SearchInitializer;
import search.detail.SearchActivityTask;
import app.search.sdk.activity.SearchLoginListener;
import search.detail.SuggestionViewListener;
import search.detail.SearchViewListener;
import search.detail.SearchFocusListener;
import speech.search.SpeechSearchUtils;
import app.search.card.EmptyResultItem;
import app.search.history.PlayHistoryLoader;
import app.search.history.PlayHistoryWarmup;
import app.search.history.PlayHistoryCache;
import app.search.history.HistoryRepository;
import app.search.history.SearchHintUpdater;
import search.request2.DefaultPageRequestBuilder;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;
import search.view.SearchResultView;
import search.ui.callbacks.SearchActivityCallbacks;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.base.BaseActivity;
import com.renvomex.searchsdk.base.BaseFragment;
import com.renvomex.searchsdk.debug.DebugSettingWindow;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchFragment;
import com.renvomex.searchsdk.new_arch.search_context.DefaultPageSearchContext;
import com.renvomex.searchsdk.new_arch.utils.SearchDefaultPageCacheManager;
import com.renvomex.searchsdk.view.RecordView;
import com.renvomex.searchsdk.view.SokuSearchView;
import com.renvomex.searchsdk.view.SuggestionView;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.exposure.TrackerManager;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.property.Action;
import com.youku.alronex.AlroNexSetting;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.ui.activity.OneHopHelper;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示搜索输入界面
 */

public class SearchActivity extends BaseActivity<DefaultPageSearchContext, EmptyResultItem> implements SearchActivityCallbacks {

    public static final String TAG = "SearchActivity";

    /**
     * Indicate whether an intent is being handled
     */
    public boolean pendingIntent;
    public static int mSearchType = 0;

    /**
     * Set back to true in every onCreate.
     */
    public static boolean newSug = true;
    /**
     * Stays null until the first onCreate reads it from ToastUtil2, with false as the default.
     */
    public static Boolean newSugTipShown;

    /**
     * These names serve as Intent extra keys and as URI query parameter names. KEY_EXTRA_SOURCE
     * and KEY_EXTRA_CN_FROM_HOME are also the keys used in pauseBundle and in the saved instance
     * state, so the restore code reads them under the same names.
     */
    public static String KEY_EXTRA_HINT = "hint";
    public static String KEY_EXTRA_CN_FROM_HOME = "cn";

    public static String KEY_EXTRA_QUERY = "KEY_EXTRA_QUERY";
    public static String KEY_EXTRA_JUMP_ACTION = "jumpAction";
    public static String KEY_EXTRA_SOURCE = "source";
    public static String KEY_EXTRA_TRACK_INFO = "track_info";
    /**
     * When a permission result with this code reports every permission granted and the network is
     * up, the record panel exits to search.
     */
    public static final int PERMISSION_RECORD_REQUEST = 1000;

    /**
     * 是否需要输入法弹出 （搜索框获取焦点）
     */
    public boolean needFocus;

    /**
     * Written by onConfigurationChanged and read by onNewIntent, onResume and the return event.
     * onResume writes it back as false after using it, so the keyboard request applies only once
     * per intent.
     */
    public static String KEY_EXTRA_NEED_FOCUS = "EXTRA_NEED_FOCUS";

    public static final int RUEQUEST_CODE_SETTING = 1001;
    public static final int PERMISSION_CAMERA_REQUEST = 1001;

    /**
     * A true value makes SearchTrackUtils.caller 1, otherwise 0. onConfigurationChanged writes
     * caller == 1 back under this key.
     */
    public static String KEY_EXTRA_FROM_VIP = "KEY_EXTRA_FROM_VIP";

    /**
     * parseIntentParams only overwrites this with a non-empty value. An empty hint makes
     * handlePendingIntent fetch one in the background instead of setting it directly.
     */
    public String hint;
    public String channelFromHome;
    /**
     * Filled from the intent extras only while it is still empty, so the first non-empty value is
     * kept across later intents.
     */
    public String trackInfo;
    public String utParamUrl;
    /**
     * Parsed from a JSON string extra. A missing extra or a parse error leaves the previous value
     * in place.
     */
    public Action jumpAction;
    /**
     * pause 状态
     */
    public boolean isPause = false;   //onPause()后，该值设置为true，onResume()中重置为 false

    /**
     * Scene background. updateScene sets an image URL or a color on it, and onCreate resizes it
     * together with the search bar when SizeTokens.isOld is true.
     */
    public TUrlImageView bgImage = null;
    /**
     * Set to false after a granted record permission sends the record panel to search.
     */
    public boolean onResumeCanRefreshGuess = true;

    /**
     * Created only on a pause that finds it null, and onCreate resets it to null. Every later
     * pause therefore keeps the tracking snapshot from the first pause after creation.
     */
    public Bundle pauseBundle;

    /**
     * When true, onResume skips the focus and suggestion handling driven by the intent.
     */
    public boolean isKuboxClick;

    /**
     * Assigned in onCreate only when the search view exists. The query listener, onBackPressed and
     * onResume call it without a null check, so they rely on that setup having run.
     */
    public SearchResultView fragment; // result fragment
    public SuggestionView suggestionView;

    public RecordView recordView;         //录音板
    /**
     * Only acted on in onRequestPermissionsResult, and only when its requestCode matches the
     * incoming result.
     */
    public PermissionUtils.PermissionRequest2 mRequestHandler;
    /**
     * Holds the rationale dialog created after a denied permission. onActivityResult matches
     * incoming request codes against it.
     */
    public PermissionUtils.PermissionAlertDialog permissionRequest;

    /**
     * Static. Every onCreate sets it to true, and the next onResume uses it once to refresh
     * history and tracking arguments, then clears it.
     */
    public static boolean isRefreshSearchHistory = true;

    /**
     * Stays null if the layout lacks the view, and in that case onCreate finishes the activity.
     * onDestroy also sets it back to null.
     */
    public SokuSearchView searchView;

    /**
     * Registered with OneHopHelper in onResume and removed in onPause. It returns a search deep
     * link whose KEY_EXTRA_QUERY is the input's current hint text, or null when there is no hint.
     */
    public PageUrlProvider mOneHopCallback = new PageUrlProvider() {
        @Override
        public String getPageUrl() {
            try {
                SokuSearchView searchView = getSearchView();
                String s = null;
                if (searchView != null && searchView.getEditText() != null && searchView.getEditText().getHint() != null) {
                    s = searchView.getEditText().getHint().toString();
                }
                if (TextUtils.isEmpty(s)) {
                    return null;
                }
                return "youku://soku/search?KEY_EXTRA_QUERY=" + s;
            } catch (Exception e) {
                SearchLog.error("onehop getUrl exception", e);
            }
            return null;
        }
    };
    /**
     * onQueryChanged always returns false. shouldInterceptSearch records the submitted text in
     * history and then always returns false.
     */
    public SokuSearchView.QueryChangeListener mOnQueryChangeListener = new SokuSearchView.QueryChangeListener() {

        @Override
        public boolean onQueryChanged(String query) {
            if (TextUtils.isEmpty(query)) {
                // query cleared: dismiss suggestion list and show history
                hideSuggestion();
                scrollToTop();
                fragment.showHistory();
                // The speech session is reset together with the history view whenever the field
                // becomes empty.
                SpeechSearchUtils.resetSession();
            }
            return false;
        }

        @Override
        public boolean shouldInterceptSearch(String query, boolean commit) {
            saveHistoryQuery(query);
            return false;
        }
    };

    /**
     * Static helper: focuses the edit field first and then shows the keyboard, and does nothing
     * when the activity has no search view.
     */
    public static void showIme(SearchActivity activity) {
        SokuSearchView searchView = activity.searchView;
        if (searchView != null) {
            searchView.setEditFocus(true);
            activity.searchView.setImeVisibility(true);
        }
    }

    /**
     * 已登录时直接跳转运营入口，未登录时先拉起登录
     */
    public static void handleOperateEntranceClick(SearchActivity activity, Context context) {
        // When logged in, nothing happens if operateEntrance or its action is null. When logged
        // out, the SearchLoginListener is registered before the login screen starts, so it is
        // already in place when login returns.
        if (Passport.isLogin()) {
            SearchBaseDTO entrance = activity.operateEntrance;
            if (entrance != null) {
                com.renvomex.searchsdk.new_arch.dto.Action action = entrance.action;
                if (action != null) {
                    com.renvomex.searchsdk.new_arch.dto.Action.nav(action, activity);
                }
            }
        } else {
            Passport.registerListener(new SearchLoginListener(activity));
            Passport.startLoginActivity(context);
        }
    }

    /**
     * 解析返回的运营入口数据，跳转并埋点
     */
    public static void handleOperateEntranceResponse(SearchActivity activity, IResponse response) {
        // Expects the entrance under data, then data again, then operateEntrance. A missing or
        // null object at any level returns without changing operateEntrance.
        JSONObject json = response.getJsonObject();
        if (json != null && json.containsKey("data")) {
            JSONObject data = json.getJSONObject("data");
            if (data != null && data.containsKey("data")) {
                JSONObject innerData = data.getJSONObject("data");
                if (innerData != null && innerData.containsKey("operateEntrance")) {
                    JSONObject entranceJson = innerData.getJSONObject("operateEntrance");
                    if (entranceJson != null) {
                        SearchModelValue.OperateEntranceDTO entrance = JSON.toJavaObject(entranceJson,
                                SearchModelValue.OperateEntranceDTO.class);
                        activity.operateEntrance = entrance;
                        if (entrance != null) {
                            com.renvomex.searchsdk.new_arch.dto.Action action = entrance.action;
                            if (action != null) {
                                com.renvomex.searchsdk.new_arch.dto.Action.nav(action, activity);
                                // Binds exposure tracking to the search view's chat entrance view,
                                // so searchView must be non-null when a response with an action
                                // arrives.
                                SearchUtils.bindAutoTracker(activity.getRootView(),
                                        activity.searchView.getChatEntranceView(), activity.operateEntrance,
                                        "search_auto_tracker_all");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null or empty queries are ignored. A 60-character query is stored as its first 50 characters
     * with the current time, through the HistoryRepository obtained from the application context.
     */
    public static void saveHistoryQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            if (query.length() > 50) { // 过长的query只保留前50个字符
                query = query.substring(0, 50);
            }
            HistoryRepository.getInstance(HomeUtils.application).addHistory(query, System.currentTimeMillis(), 0, null);
        }
    }

    /**
     * Clears current query text if necessary
     */
    public void clearQuery() {
        // Focus is restored according to needFocus, so clearing does not always raise the
        // keyboard.
        if (searchView != null) {
            searchView.clearQuery();
            searchView.setEditFocus(needFocus);
        }
    }


    /**
     * 阻止输入法自动填充
     */
    public void disableAutoFill() {
        // Autofill flags exist only from API 26 (O). The setting excludes the whole decor view
        // tree, not just the edit field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getWindow() != null && getWindow().getDecorView() != null) {
                getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }
        }
    }

    /**
     * 从Intent中获取参数需要弹出输入法，设置搜索关键词
     */
    public final void applyQueryFromIntent(Intent intent) {
        // Runs only when needFocus is set. A missing KEY_EXTRA_QUERY extra still calls setText
        // with null, which empties the field.
        if (needFocus && searchView != null && intent.getExtras() != null) {
            String query = intent.getExtras().getString(KEY_EXTRA_QUERY);

            EditText editText = searchView.getEditText();
            if (editText != null) {
                editText.setText(query);

                if (!TextUtils.isEmpty(query)) {
                    // The cursor position is clamped to the text. For the query "hello", a stored
                    // 10 or -1 becomes 5, and a missing extra defaults to 5, the end.
                    int selection = intent.getExtras().getInt(
                            "KEY_EXTRA_SEARCH_HEADER_SELECTION_POSITION", query.length());
                    if (selection < 0 || selection > query.length()) {
                        selection = query.length();
                    }
                    editText.setSelection(selection);
                }

                if (searchView != null) {
                    searchView.setEditFocus(true);
                    searchView.setImeVisibility(true);
                }
                scrollToTop();
            }
        }
    }

    /**
     * Hint precedence is: URI hint, URI KEY_EXTRA_QUERY, extras hint, extras KEY_EXTRA_QUERY. The
     * URI is consulted only for the youku scheme. For example, an empty URI hint, a URI query "x"
     * and an extras hint "y" yield "x".
     */
    public final void parseIntentParams(Intent intent) {
        if (intent != null) {
            String hint = null;
            String source = null;

            if (intent.getData() != null && "youku".equalsIgnoreCase(intent.getData().getScheme())) {
                hint = intent.getData().getQueryParameter(KEY_EXTRA_HINT);
                hint = TextUtils.isEmpty(hint) ? intent.getData().getQueryParameter(KEY_EXTRA_QUERY) : hint;
                source = intent.getData().getQueryParameter(KEY_EXTRA_SOURCE);
            }
            if (intent.getExtras() != null) {
                hint = TextUtils.isEmpty(hint) ? intent.getExtras().getString(KEY_EXTRA_HINT) : hint;
                hint = TextUtils.isEmpty(hint) ? intent.getExtras().getString(KEY_EXTRA_QUERY) : hint;
                source = TextUtils.isEmpty(source) ? intent.getExtras().getString(KEY_EXTRA_SOURCE) : source;
                try {
                    String jumpActionJsonStr = intent.getExtras().getString(KEY_EXTRA_JUMP_ACTION);
                    if (!TextUtils.isEmpty(jumpActionJsonStr)) {
                        jumpAction = JSON.parseObject(jumpActionJsonStr, Action.class);
                    }
                } catch (Exception e) {
                    SearchLog.log(TAG, "get jump action error, " + e.getMessage());
                }
            }

            // An empty source leaves the previous SearchTrackUtils.sourceFrom in place.
            if (!TextUtils.isEmpty(source)) {
                SearchTrackUtils.sourceFrom = source;
            }
            if (!TextUtils.isEmpty(hint)) {
                this.hint = hint;
            }
            // The channel is read from the URI whatever its scheme, with the extras as fallback.
            // It is copied to SearchTrackUtils.keyword even when both are empty.
            if (intent.getData() != null) {
                channelFromHome = intent.getData().getQueryParameter(KEY_EXTRA_CN_FROM_HOME);
            }
            if (TextUtils.isEmpty(channelFromHome)) {
                if (intent.getExtras() != null) {
                    channelFromHome = intent.getExtras().getString(KEY_EXTRA_CN_FROM_HOME);
                }

            }
            SearchTrackUtils.keyword = channelFromHome;
        }

        // Runs even for a null intent, so caller always ends at 0 after this method.
        SearchTrackUtils.caller = 0;
    }

    @Override
    public void finish() {
        // The exit transition is set after super.finish() so it replaces the default close
        // animation.
        super.finish();
        overridePendingTransition(R.anim.passport_stay_out, R.anim.soku_activity_close_exit);
    }

    /**
     * Handles initial hint from intent
     */
    public final void handlePendingIntent(Intent intent) {
        // One-shot guard. onCreate, onNewIntent and the return event set pendingIntent to true,
        // and the flag is cleared before any work, so a second call for the same intent returns at
        // once.
        if (!pendingIntent) {
            return;
        }
        pendingIntent = false; // do not repeat the handling
        if (TextUtils.isEmpty(hint)) {
            PlayHistoryCache cache = PlayHistoryCache.getInstance();
            PlayHistoryCache.Callback2 callback = new PlayHistoryCache.Callback2() {
            };
            // With no hint, a SearchHintUpdater on the background executor works from the play
            // history cache, using a callback that overrides nothing.
            TaskExecutor2.execute(new SearchHintUpdater(cache, this, callback));
        } else if (searchView != null && !TextUtils.isEmpty(hint)) {
            SearchTrackUtils.sendHintTrack(SearchTrackManager.getInstance().getPageName(this), hint);

            if (TextUtils.isEmpty(trackInfo)) {
                // The utparam-url value comes first from SpmHolder's shared parameters. The intent
                // extra is used only if that gives nothing.
                utParamUrl = SpmHolder.params.get("utparam-url");
            }


            if (TextUtils.isEmpty(trackInfo) && intent != null) {
                if (intent.getExtras() != null) {
                    trackInfo = intent.getExtras().getString(KEY_EXTRA_TRACK_INFO);
                    if (TextUtils.isEmpty(utParamUrl)) {
                        utParamUrl = intent.getExtras().getString("utparam-url");
                    }
                }
            }

            searchView.setHint(hint);
        }
    }


    @Override
    public ArrayList<AlroNexSetting> getDefaultAlroNexSettings() {
        // Each entry pairs a layout of this page with two counts and NORMAL priority for the
        // pre-creation setting.
        ArrayList<AlroNexSetting> list = new ArrayList<>();
        list.add(new AlroNexSetting(R.layout.item_history_card_layout_optimization, 1, 1, AlroNexSetting.AlroNexPriority.NORMAL, null));
        list.add(new AlroNexSetting(R.layout.soku_new_recommended_search_item_view, 12, 12, AlroNexSetting.AlroNexPriority.NORMAL, null));
        list.add(new AlroNexSetting(R.layout.soku_hot_list_card, 1, 1, AlroNexSetting.AlroNexPriority.NORMAL, null));
        list.add(new AlroNexSetting(R.layout.soku_hot_list_card_item, 9, 9, AlroNexSetting.AlroNexPriority.NORMAL, null));
        list.add(new AlroNexSetting(R.layout.item_hot_range_list_word, 15, 30, AlroNexSetting.AlroNexPriority.NORMAL, null));
        list.add(new AlroNexSetting(R.layout.item_hot_range_list_video, 10, 20, AlroNexSetting.AlroNexPriority.NORMAL, null));
        return list;
    }

    public SearchResultView getFragment() {
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_soku;
    }

    public String getPageNameActSupport() {
        return getPageName();
    }

    @Override
    public String getQueryActSupport() {
        if (searchView == null) {
            return null;
        }
        return searchView.getQuery();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup on this activity goes through EvneLorUtils. Any Throwable is
        // printed and the unadjusted resources are returned.
        Resources resources = super.getResources();
        try {
            EvneLorUtils.fixResourcesUiMode(resources);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return resources;
    }

    public SokuSearchView getSearchView() {
        return searchView;
    }

    @Override
    public SokuSearchView getSearchViewActSupport() {
        return getSearchView();
    }

    public String getVoiceErrorTips() {
        if (fragment != null) {
            return fragment.getVoiceErrorTips();
        }
        return null;
    }

    @Override
    public void hideIme() {
        if (searchView != null) {
            searchView.setEditFocus(false);
            searchView.setImeVisibility(false);
        }
    }

    public void hideImeActSupport() {
        hideIme();
    }

    /**
     * Always false, so onBackPressed never stops at a recognition step and goes straight to the
     * fragment.
     */
    public boolean hideRecognitionView() {
        return false;
    }

    public boolean hideSuggestion() {
        if (suggestionView != null) {
            return suggestionView.hasResults();
        }
        return false;
    }

    public boolean isOnResumeCanRefreshGuess() {
        return onResumeCanRefreshGuess;
    }


    @Override
    public boolean isPauseActSupport() {
        return isPause;
    }

    @Override
    public void launchQueryActSupport(boolean isKuboxClick, String query, Bundle bundle, String sourceFrom) {
        this.setQueryAndLaunchSearchResultActivity(isKuboxClick, query, bundle, sourceFrom);
    }

    /**
     * 启动搜索结果页面
     */
    public void launchSearchResultActivity(Bundle bundle) {
        hideSuggestion();
        hideRecognitionView();

        // The query is taken from GlobalConfig2.channel, not from the text field. A few reserved
        // strings open internal pages instead of results, and the debug window only opens when
        // debugLog is on.
        String query = GlobalConfig2.channel;

        // Set when a reserved query has been handled, which suppresses both the result page and
        // the search event report.
        boolean hasFired = false;

        try {

            if (!TextUtils.isEmpty(query)) {
                if (query.equals(")#!$)#!(")) {
                    new Nav(this).k("youku://resource/uinorm?q=$-_-Woodpecker-_-$");
                    hasFired = true;
                } else if (query.equals(")#!!$)#!(")) {
                    new Nav(this).k("youku://usercenter/eggBucketConfig");
                    hasFired = true;
                } else if (query.equals("(*#302$#)")) {
                    String url = "youku://discover/debugsetting?isOut=1";
                    new Nav(this).k(url);
                    hasFired = true;
                } else if (GlobalConfig2.debugLog && query.equals("(*#debug#*)")) {
                    new DebugSettingWindow(this).show();
                    hasFired = true;
                }
            }
        } catch (Exception e) {
            // If navigation throws before hasFired is set, the flag stays false and the normal
            // result page still launches.
            SearchLog.error("goEgg error with query:" + query, e);
        }

        if (!hasFired) {

            // 启动结果页面
            if (!DisplayUtils.isResponsive(this)) {
                // Non-responsive layouts animate the edit area container as a shared element into
                // the result page. Responsive layouts launch without transition options.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, searchView.getEditAreaContainer(), searchView.getEditAreaContainerTransitionName());
                SearchUtils.launchSearchResult(this, bundle, options);
            } else {
                SearchUtils.launchSearchResult(this, bundle, null);
            }

            // 上报搜索事件
            if (TaskScheduler.isFeatureEnabled("DEVICE_AI")) {
                try {
                    BehaviorTrackUtil.trackEvent(searchView, UTPageHitHelper.getInstance().getCurrentPageName(), "search", "", GlobalConfig2.channel, null);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * 处理结果返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results whose code matches the stored rationale dialog are handled: the dialog is
        // shown or dismissed, then the permissions are re-checked.
        if (permissionRequest != null && requestCode == permissionRequest.requestCode) {
            PermissionUtils.AlertResult alertResult = permissionRequest.showOrDismiss(requestCode);
            PermissionUtils.areAllGrantedActivity(alertResult.activity, alertResult.permissions);
        }
    }

    /**
     * 处理返回键
     */

    @Override
    public void onBackPressed() {
        // isBack is recorded for tracking before the back decision is made.
        SearchTrackUtils.putArg(this, "isBack", "1");
        // When suggestions have results, back clears the query, scrolls up and hides the keyboard,
        // and the activity stays open.
        if (hideSuggestion()) {
            if (searchView != null) {
                searchView.clearQuery();
            }
            scrollToTop();
            hideIme();
        } else if (!hideRecognitionView() && fragment.close()) {
            try {
                super.onBackPressed();
            } catch (Throwable tr) {
                SearchLog.error("onBackPressed ", tr);
            }
        }
    }

    /**
     * Delivered on the main thread, and only while the activity is registered between onResume and
     * onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, eventType = "EVENT_SEARCH_ACTIVITY_CLEAR_QUERY")
    public void onClearQueryEvent(Event event) {
        // clear query forcely
        clearQuery();
    }

    /**
     * 配置变化时记录焦点状态并重新设置主题
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Records whether the field had focus. For focused, non-empty text, suggestions are
        // requested again for that text.
        boolean needFocus = false;
        if (searchView != null && searchView.getEditText() != null) {
            needFocus = searchView.getEditText().isFocused();
            if (needFocus && !TextUtils.isEmpty(searchView.getEditText().getText())) {
                searchView.updateSuggestion(searchView.getEditText().getText().toString());
            }
        }

        // The flags go into the current intent, which is created if absent, so the following
        // onResume and intent handling restore focus and caller.
        Intent i = getIntent();
        if (i == null) {
            i = new Intent();
            setIntent(i);
        }
        i.putExtra(KEY_EXTRA_NEED_FOCUS, needFocus);
        i.putExtra(KEY_EXTRA_FROM_VIP, SearchTrackUtils.caller == 1);

        // activity变化，主题重新计算并设置
        ThemeManager2.getInstance().applyTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The work before super.onCreate sets static configuration, the theme, and the saved
        // tracking and intent values before the base class builds the page.
        SearchInitializer.initialize(getApplicationContext());
        StatsReporter.onActivityCreate(this);

        GlobalConfig2.appContext = getApplicationContext();

        // The AI speech SDK is initialised only while GlobalConfig2 reports not ready.
        if (!GlobalConfig2.isReady()) {
            SpeechSearchUtils.initAiSdk();
        }

        // The theme must be set before super.onCreate inflates the layout, or the views would use
        // the manifest theme.
        setTheme(R.style.YoukuResourceTheme_Theme3);

        overridePendingTransition(R.anim.soku_activity_open_enter, R.anim.passport_stay_out);
        ResCacheUtil.getNavigationBarHeight(this); //提前缓存一下

        isRefreshSearchHistory = true;

        // Restores the channel and tracking values written by onSaveInstanceState under the same
        // keys. keyword is replaced only by a non-empty channel.
        if (savedInstanceState != null) {
            GlobalConfig2.channel = savedInstanceState.getString("key_BaseActivity");

            SearchTrackUtils.sourceFrom = savedInstanceState.getString(KEY_EXTRA_SOURCE, null);

            channelFromHome = savedInstanceState.getString(KEY_EXTRA_CN_FROM_HOME, null);
            if (!TextUtils.isEmpty(channelFromHome)) {
                SearchTrackUtils.keyword = channelFromHome;
            }
        }

        parseIntentParams(getIntent());

        SearchDefaultPageCacheManager.instance.initLocalData();
        SearchLog.debug("defaultPageFragment savedInstance empty is " + (savedInstanceState == null));

        super.onCreate(savedInstanceState);

        TrackerManager.getInstance().addToTrack(this);

        Window w = this.getWindow();
        w.setBackgroundDrawableResource(R.color.ykn_primary_background);
        disableAutoFill();

        // The keyboard starts hidden, and the window resizes when it appears.
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Arms the one-shot hint handling that runs at the end of successful setup.
        pendingIntent = true;

        setTitle("");

        boolean ok = true;

        // widgets initialization
        searchView = (SokuSearchView) findViewById(R.id.soku_search_edit);
        // Without the search view the activity finishes and skips fragment setup. Tracking
        // arguments and the tip flag below are still initialised.
        if (searchView == null) {
            ok = false;
            finish();
        } else {

            // When ListUtils asks for it, SearchActivityTask runs 100 ms after the search view is
            // posted.
            if (ListUtils.needDelayTask()) {
                searchView.postDelayed(new SearchActivityTask(this), 100);
            }

            suggestionView = (SuggestionView) findViewById(R.id.suggestion_soku);
            // 可变适配器 指定activity
            searchView.setOnSuggestionListener(suggestionView);
            // The suggestion controller calls back into this activity through its support field.
            suggestionView.suggestionController.support = this;

            recordView = (RecordView) findViewById(R.id.soku_record_view);

            suggestionView.setOnVisibleChangedListener(new SuggestionViewListener(this));

            bgImage = (TUrlImageView) findViewById(R.id.search_bg);

            // Old size tokens set both the search bar and the background image to
            // resource_size_66, so the two heights stay equal.
            if (SizeTokens.isOld) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
                layoutParams.height = DimenUtils.getDimensionPixelSize(searchView.getContext(), R.dimen.resource_size_66);
                searchView.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams bgImageLayoutParams = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
                bgImageLayoutParams.height = DimenUtils.getDimensionPixelSize(bgImage.getContext(), R.dimen.resource_size_66);
                bgImage.setLayoutParams(bgImageLayoutParams);
            }

            searchView.setupEditText();

            if (ListUtils.shouldRemoveSearchBg()) {
                bgImage.setBackground(null);
            }

            searchView.setOnSearchClickListener(new SearchViewListener(this));
            searchView.setOnQueryChangeListener(mOnQueryChangeListener);

            searchView.getEditText().setOnFocusChangeListener(new SearchFocusListener(this));
        }

        if (ok) {
            GlobalConfig2.channel = null;

            // Clears tracking parameters from any earlier page before this page's tracking starts.
            SearchTrackUtils.reset(); //埋点相关的参数清空

            pauseBundle = null;

            scrollToTop();

            FragmentManager fm = getSupportFragmentManager();

            // 初始化fragment
            NewArchSearchFragment searchFragment = NewArchSearchFragment.newInstance();
            fragment = searchFragment;

            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.search_content, searchFragment, "defaultPageFragment");

            // Allows the commit even after the state has been saved, at the risk of losing the
            // transaction on restore.
            ft.commitAllowingStateLoss();

            // The fragment is marked as the selected page when it is a GenericFragment.
            if (fragment instanceof GenericFragment) {
                ((GenericFragment) fragment).setPageSelected(true);
            }

            handlePendingIntent(getIntent());

            // Both play-history jobs run on the background executor against the shared cache that
            // handlePendingIntent also reads.
            TaskExecutor2.execute(new PlayHistoryLoader(PlayHistoryCache.getInstance()));

            TaskExecutor2.execute(new PlayHistoryWarmup(PlayHistoryCache.getInstance()));
        }

        // std UT params and others
        SearchTrackUtils.initArgs(this);

        newSug = true;
        newSugTipShown = ToastUtil2.getBoolean("newSugTipShown", false);
    }

    @Override
    public void onDestroy() {
        // Tears down state that outlives the activity. The bitmap memory cache is evicted and
        // dropped, the play history list is cleared, and the request id map and cached config
        // values are reset, so the next search page starts from scratch.
        SearchTrackUtils.clearArgs(this);

        hideIme();

        BitmapCache cache = BitmapCache.getInstance();
        if (cache.memoryCache != null) {
            cache.memoryCache.evictAll();
            cache.memoryCache = null;
        }

        PlayHistoryCache cache2 = PlayHistoryCache.getInstance();
        if (cache2.history != null) {
            cache2.history.clear();
        }

        // The focus listener is detached and the child views removed before the references are
        // dropped. After this the query listener field is null too.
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

        DefaultPageRequestBuilder.SingletonHolder.instance.requestIdMap.clear();
        GlobalConfig2.cachedValue = null;
        // The -1 timestamp marks the cached value as absent along with cachedValue.
        GlobalConfig2.lastTimestamp = -1L;

        super.onDestroy();
    }

    /**
     * 拦截返回以及其他事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Holding back fires onBackPressed only for the first event. Back is always consumed here,
        // and every other key is left to default handling by returning false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (event.getRepeatCount() > 0) {
                    // ignore repeated back key events
                    return true;
                }
                onBackPressed();
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * 支持进入页面时的设置search key word
     */
    @Override
    public void onNewIntent(Intent intent) {
        // The new intent replaces the stored one before the flags are read, so later onResume
        // checks see it. It then goes through the same parse, apply-query and pending-hint steps
        // as onCreate.
        super.onNewIntent(intent);
        invalidateOptionsMenu();
        pendingIntent = true;
        setIntent(intent);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getBoolean(KEY_EXTRA_FROM_VIP, false)) {
                    SearchTrackUtils.caller = 1;
                } else {
                    SearchTrackUtils.caller = 0;
                }

                needFocus = getIntent().getExtras().getBoolean(KEY_EXTRA_NEED_FOCUS, false);
            }

            parseIntentParams(getIntent());
        } else {
            SearchTrackUtils.caller = 0;
        }

        applyQueryFromIntent(intent);

        handlePendingIntent(intent);
    }

    @Override
    public void onPause() {
        // The page is committed for tracking before super.onPause, and the one-hop callback is
        // removed while the page is not visible.
        SearchTrackUtils.commitPage(this);

        StatsReporter.onPagePause(this);

        super.onPause();
        OneHopHelper.getInstance().removeOneHopCallback(mOneHopCallback);
        if (pauseBundle == null) {
            pauseBundle = new Bundle();

            if (pauseBundle != null) {
                pauseBundle.putInt("search_from", SearchTrackUtils.caller);
                pauseBundle.putString(KEY_EXTRA_SOURCE, SearchTrackUtils.sourceFrom);
                pauseBundle.putString(KEY_EXTRA_CN_FROM_HOME, SearchTrackUtils.keyword);
            }
        }

        isPause = true;

        // Unregistering here pairs with the register at the end of onResume, so bus events are not
        // delivered while paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are ignored unless they match the request handler's code.
        if (mRequestHandler != null && mRequestHandler.requestCode == requestCode) {
            PermissionUtils.PermissionRequestResult requestResult =
                    mRequestHandler.handleResult(requestCode, permissions, grantResults);

            if (!requestResult.allGranted()) {
                // 弹框提示
                permissionRequest = requestResult.showRationaleDialog(this,
                        ListUtils.getPermissionTips(), PERMISSION_CAMERA_REQUEST, new PermissionUtils.PermissionCancelListener() {
                            @Override
                            public void onCanceled() {
                                //do nothing
                            }
                        });
            } else {
                // 权限通过
                if (requestCode == PERMISSION_RECORD_REQUEST) {
                    // With no network a tip is shown and the record panel is left unchanged.
                    if (!ListUtils.isNetworkAvailable()) {
                        ListUtils.showTips(R.string.tips_no_network);
                        return;
                    }
                    // Record Permission
                    if (recordView != null) {
                        recordView.exitToSearch();
                        setOnResumeCanRefreshGuess(false);
                    }
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the one-hop callback that onPause removes.
        OneHopHelper.getInstance().addOneHopCallback(mOneHopCallback);
        invalidateOptionsMenu();

        ResCacheUtil.getInstance().initInActivity(this);

        boolean responsive = DisplayUtils.isResponsive(this);
        boolean pad = DeviceUtils.isPad();
        boolean fold = DeviceUtils.isFold();
        SearchLog.debug("responsive responsive " + responsive + " pad:" + pad + " fold:" + fold);

        // Restores sourceFrom from the first-pause snapshot. keyword is replaced only when the
        // saved channel is non-empty.
        if (pauseBundle != null) {
            if (pauseBundle != null) {
                SearchTrackUtils.sourceFrom = pauseBundle.getString(KEY_EXTRA_SOURCE, null);

                channelFromHome = pauseBundle.getString(KEY_EXTRA_CN_FROM_HOME, null);
                if (!TextUtils.isEmpty(channelFromHome)) {
                    SearchTrackUtils.keyword = channelFromHome;
                }
            }
        }

        StatsReporter.onActivityResume(this);

        // Drops the voice marker and re-adds channel and experiment arguments before committing
        // the page, so each resume sends a fresh page record.
        SearchTrackUtils.removeArg(this, "search_voice");
        SearchTrackUtils.putArg(this, KEY_EXTRA_CN_FROM_HOME, SearchTrackUtils.keyword);
        SearchTrackUtils.putExperimentArgs(this);
        SearchTrackUtils.commitPage(this);
        SearchTrackUtils.lastSessionArg = null;

        isPause = false;

        // Focus and query restoration follow the current intent's extras, unless a kubox click
        // caused the pause.
        if (!isKuboxClick && getIntent() != null && getIntent().getExtras() != null) {
            needFocus = getIntent().getExtras().getBoolean(KEY_EXTRA_NEED_FOCUS, false);

            // 当存在query时，需要显示suggestion view
            if (searchView != null && suggestionView != null && suggestionView.getVisibility() == View.GONE
                    && !TextUtils.isEmpty(searchView.getQuery())) {
                // When the suggestion list is gone but text remains, the query is set again from
                // GlobalConfig2.channel without firing the query watcher.
                searchView.setQuerySilently(GlobalConfig2.channel, true, false);
            }

            // Only intents from the home source reapply the query and raise the keyboard. All
            // others go through hideSuggestion.
            if ("home".equals(getIntent().getExtras().getString("KEY_EXTRA_FROM_SOURCE"))) {
                applyQueryFromIntent(getIntent());
            } else {
                hideSuggestion();
            }
            // 只显示一次
            getIntent().putExtra(KEY_EXTRA_NEED_FOCUS, false);
        }

        // History is refreshed on the first resume after each onCreate, together with the aaid and
        // k tracking arguments.
        if (isRefreshSearchHistory) {
            SearchTrackUtils.putArg(this, "aaid", SearchTrackUtils.aaid);
            SearchTrackUtils.putArg(this, "k", GlobalConfig2.channel);
            isRefreshSearchHistory = false;

            // 刷新历史记录
            fragment.showHistory();
        }

        GlobalConfig2.stateFlag = false;

        // Registered last, after state is restored, so sticky events like the result-page return
        // see a prepared page.
        EventBus.getDefault().register(this);
    }

    /**
     * 从搜索结果页返回时的处理
     *
     * @param event
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN,
            eventType = "EVENT_NEW_ARCH_SEARCH_RESULT_ACTIVITY_RETURN_TO_SEARCH_ACTIVITY",
            sticky = true)
    public void onReturnFromSearchResultActivity(Event event) {
        // Sticky, so it is delivered on registration even if the result page posted it earlier.
        // Intent data repeats the onNewIntent sequence without calling setIntent. Any other data
        // just clears the query.
        if (event.data instanceof Intent) {
            Intent intent = (Intent) event.data;
            invalidateOptionsMenu();
            pendingIntent = true;
            if (intent.getExtras() != null) {
                if (intent.getExtras().getBoolean(KEY_EXTRA_FROM_VIP, false)) {
                    SearchTrackUtils.caller = 1;
                } else {
                    SearchTrackUtils.caller = 0;
                }
                needFocus = intent.getExtras().getBoolean(KEY_EXTRA_NEED_FOCUS, false);

                parseIntentParams(intent);

                applyQueryFromIntent(intent);

                handlePendingIntent(intent);
            } else {
                SearchTrackUtils.caller = 0;
            }
        } else {
            clearQuery();
        }

        // The handled event is cancelled on the bus, and then the recommended-search section is
        // told to reset and refresh on the activity context's bus.
        EventBus.getDefault().cancelEvent(event);

        //ResetAndRefreshRecommendSearchEvent
        MiscUtils.postEvent("EVENT_RESET_AND_REFRESH_RECOMMENDED_SEARCH", getActivityContext().getEventBus());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState == null) {
            return;
        }
        // Keys match the reads in onCreate, so the channel, source and home channel survive
        // re-creation.
        outState.putString("key_BaseActivity", GlobalConfig2.channel);

        outState.putInt("search_from", SearchTrackUtils.caller);
        outState.putString(KEY_EXTRA_SOURCE, SearchTrackUtils.sourceFrom);
        outState.putString(KEY_EXTRA_CN_FROM_HOME, SearchTrackUtils.keyword);

    }

    public void playShowContentAnimation() {
        // Plays the opening animation on the search_content container that holds the fragment.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.default_page_open_content_animation);
        findViewById(R.id.search_content).startAnimation(animation);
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

    public void setIsKuboxClickActSupport(boolean isKuboxClick) {
        this.isKuboxClick = isKuboxClick;
    }

    public void setOnResumeCanRefreshGuess(boolean onResumeCanRefreshGuess) {
        this.onResumeCanRefreshGuess = onResumeCanRefreshGuess;
    }

    public void setOperateEntranceValue(SearchModelValue.OperateEntranceDTO operateEntrance) {
        // A null entrance is ignored and the previous one is kept. Otherwise the chat entrance
        // visibility is updated and exposure tracking bound when the search view exists.
        if (operateEntrance == null) {
            return;
        }
        this.operateEntrance = operateEntrance;
        if(searchView != null) {
            searchView.setChatEntranceVisibility(operateEntrance);
            // 入口曝光埋点
            SearchUtils.bindAutoTracker(searchView, searchView.getChatEntranceView(), SearchUtils.buildTrackMap(operateEntrance), "search_auto_tracker_all");
        }
    }

    @Override
    public void setQueryAndLaunchSearchResultActivity(boolean isKuboxClick, String query, Bundle bundle, String searchFrom) {
        // Ignored while paused, so a late callback cannot start a result page from the background.
        if (isPause) {
            return;
        }

        SearchTrackUtils.setSearchFrom(searchFrom);

        this.isKuboxClick = isKuboxClick;//设置是否是kubox点击事件到外层

        if (searchView != null) {
            // The text is set with watchers active, and the keyboard is hidden before the result
            // page is launched.
            searchView.setQueryWithWatch(query);
            hideIme();
        }

        launchSearchResultActivity(bundle);
    }

    /**
     * 根据场景数据更新搜索背景和搜索框颜色
     */
    public void updateScene(Style sceneData) {
        // All four colors are required, or the scene is left unchanged. A non-empty image URL
        // takes precedence over the background color.
        if (sceneData == null || sceneData.data == null) {
            return;
        }

        JSONObject data = sceneData.data;

        String sceneBgColor = data.getString("sceneBgColor");  //背景色
        String sceneTitleColor = data.getString("sceneTitleColor"); //搜索框标题
        String sceneTitleUncheckedColor = data.getString("sceneTitleUncheckedColor"); //输入框标题颜色
        String sceneFrameColor = data.getString("sceneFrameColor"); //搜索框背景色

        String sceneBgImg = data.getString("sceneBgImg");

        if (TextUtils.isEmpty(sceneBgColor) || TextUtils.isEmpty(sceneTitleColor) || TextUtils.isEmpty(sceneTitleUncheckedColor) || TextUtils.isEmpty(sceneFrameColor)) {
            return;
        }

        if (!TextUtils.isEmpty(sceneBgImg)) {
            bgImage.setImageUrl(sceneBgImg);
        } else {
            bgImage.setBackgroundColor(Color.parseColor(sceneBgColor));
        }

        // Color.parseColor throws IllegalArgumentException for malformed strings. The frame color
        // is passed for both of the last two parameters.
        searchView.applyColors(Color.parseColor(sceneTitleUncheckedColor), Color.parseColor(sceneTitleColor), Color.parseColor(sceneFrameColor), Color.parseColor(sceneFrameColor));
    }

    /**
     * Set by setOperateEntranceValue and handleOperateEntranceResponse, and read by
     * handleOperateEntranceClick.
     */
    public SearchModelValue.OperateEntranceDTO operateEntrance;

    @Override
    public DefaultPageSearchContext initSearchContext() {
        return new DefaultPageSearchContext();
    }


    /**
     * The fragment is added directly in onCreate, so the base-class hooks for tabs, fragments,
     * requests and the view pager return null or -1.
     */
    @Override
    public List parseTabData(JSONObject data) {
        return null;
    }

    @Override
    public BaseFragment createFragment(EmptyResultItem target, Bundle bundle) {
        return null;
    }

    @Override
    public String getPageName() {
        // getPageNameActSupport also returns this fixed page name.
        return "sdp";
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
    }

    @Override
    public int getViewPagerResId() {
        return -1;
    }

    @Override
    public Activity getContextActSupport() {
        return this;
    }

    @Override
    public String getFragmentTitle(EmptyResultItem data) {
        return null;
    }
}
