/*
 * A home toolbar search box that shows either one word or a rotating list of suggested words,
 * opens search on tap, and reports clicks and exposures as stat events. Result lists arrive
 * through scheduleUpdate, which posts a SearchUpdateTask; that task retags the icon, wires an
 * ExposeListener to the switcher and calls renderResults, which picks the single TextView or the
 * scrolling switcher. isIdle, searchResults, hotWordTrackInfo and the SEARCH_RESULT_DATA view tags
 * are shared by rendering, the click listener and exposure. Elder, browse and restricted modes,
 * and history recommend being off, bypass the list and show only pureHotWord.
 */
package com.youku.v2.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import app.core.home.search.listener.FeedModule;
import app.core.home.search.listener.NlsEngine;
import app.core.home.search.listener.QualityAdapter;
import app.core.home.search.listener.ReleaseCallback;
import app.log3.Logger2;
import app.log3.ParamUtils;
import app.log3.ViewUtils;
import app.style.PixelStyleParser;
import app.animation.interpolator.CubicBezierInterpolator;
import app.core.stats.StatsReporter;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.main.base.common.switches.TaskScheduler;
import app.core.service.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import lib.app.common.api.device.LoginHelper;
import app.core.resource.util.DimenUtils;
import app.core.switches.remote.SwitchUtil;
import planet.comment.StarChatUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.pom.property.Action;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.utils.ToastUtil;
import com.youku.v2.home.delegate.HomeToolBarDelegate;
import com.youku.v2.home.page.data.newSearch.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFrame extends FrameLayout {
    static final String TAG = "HomePage.SearchFrame";
    /**
     * Shared by every instance; when set, renderResults shows at most the first result, and clicks
     * and exposures take the sampling or no-addUtparam reporting path.
     */
    public static volatile boolean singleResultMode = false;
    public TextView hotWordText;
    public SearchTextLayout scrollSwitcher;
    public int searchBarHeight;
    public ImageView searchIcon;
    public SearchBgImageView bgImageView;
    /**
     * Starts empty, is filled by setHotWordTrackInfo and is cleared when a non-search-mode task
     * runs; a non-empty value makes clicks attach track_info.
     */
    public String hotWordTrackInfo = "";
    public String channelId;
    /**
     * Mirrors the latest task's flag; while true, clicks, launches and exposures add
     * queryType=cache.
     */
    public boolean cacheQuery = true;
    public boolean expanded = false;
    /**
     * Last list rendered while idle; the click listener indexes into it by the switcher position.
     */
    public List<SearchResult> searchResults;
    /**
     * Fallback word shown instead of the list in the special modes and while not idle.
     */
    public String pureHotWord;
    /**
     * Zero until the first render; setPureHotWord applies it only when it is non-zero.
     */
    public int textColor;
    public ImageView introView;
    public HomeToolBarDelegate.TopSearchIntro topSearchIntro;
    /** The intro image has loaded and shows; its stat params and track info. */
    public boolean introImageReady;
    public java.util.HashMap<String, String> introTrackParams;
    public String introTrackInfo;

    public Map<String, String> extraParams;
    /**
     * Set once a task is posted; while it is set, scheduleUpdate drops requests that suppress
     * exposure.
     */
    public boolean updatePending = false;

    public SearchFrame(Context context) {
        super(context);
        initViews();
    }

    public SearchFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Collapsing only records the flag. Expanding shows the background, gives both text views 36dp
     * side margins and drops hotWordText's left padding, and nothing here undoes those when
     * collapsing.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (!expanded) {
            return;
        }

        if (expanded) {
            ImageView imageView = bgImageView;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }

            if (hotWordText != null) {
                LayoutParams layoutParams = (LayoutParams) hotWordText.getLayoutParams();
                layoutParams.leftMargin = ViewUtils.dpToPx(getContext(), 36.0F);
                layoutParams.rightMargin = ViewUtils.dpToPx(getContext(), 36.0F);
                hotWordText.setLayoutParams(layoutParams);
                hotWordText.setPadding(0, hotWordText.getPaddingTop(), hotWordText.getPaddingRight(), hotWordText.getPaddingBottom());
            }
            if (scrollSwitcher != null) {
                LayoutParams layoutParams = (LayoutParams) scrollSwitcher.getLayoutParams();
                layoutParams.leftMargin = ViewUtils.dpToPx(getContext(), 36.0F);
                layoutParams.rightMargin = ViewUtils.dpToPx(getContext(), 36.0F);
                scrollSwitcher.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Called from each constructor, so fields with initializers, including clickListener, are
     * already set, but hotWordTrackInfo is still empty.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_search_frame2, this, true);
        this.setTag(null);
        this.setOnClickListener(null);

        hotWordText = findViewById(R.id.tool_bar_text_view);
        scrollSwitcher = findViewById(R.id.tool_bar_scroll_view);
        if (scrollSwitcher != null) {
            // The interval comes back as a string with "5000" as the default; a value that does
            // not parse also falls back to 5000.
            String moreScroll1Time = OrangeConfigImpl.a.a("search_keyword_abtest", "delay", "5000");
            try {
                scrollSwitcher.scrollInterval = Integer.parseInt(moreScroll1Time);
            } catch (Throwable e1) {
                if (DebugConfig.isDebugMode()) {
                    e1.printStackTrace();
                }
                scrollSwitcher.scrollInterval = 5000;
            }
        }
        searchIcon = findViewById(R.id.tool_bar_search_icon);
        // 背景
        bgImageView = findViewById(R.id.tool_bar_search_bg_view);

        // The tag value selects the branch in clickListener. The icon gets 5000 here because
        // hotWordTrackInfo is still empty during construction, and SearchUpdateTask retags it
        // later.
        hotWordText.setTag(5000);
        scrollSwitcher.setTag(5000);

        if (TextUtils.isEmpty(hotWordTrackInfo)){
            searchIcon.setTag(5000);
        } else {
            searchIcon.setTag(5005);
        }
        // 入口logo
        introView = findViewById(R.id.tool_bar_search_intro_view);
        hotWordText.setOnClickListener(clickListener);
        scrollSwitcher.setOnClickListener(clickListener);
        searchIcon.setOnClickListener(clickListener);

        StarChatUtils.setAccessibilityLabel(hotWordText, "搜索框");
        StarChatUtils.setAccessibilityLabel(searchIcon, "搜索框");


        // The initial word is the plain click-to-search string in the special modes, otherwise the
        // default hot word from HomeToolbarNewArch; nothing is set without an app context.
        Context context = DebugConfig.getAppContext();
        if (context != null) {
            String hotword;
            if (ServiceFacade.isElderModeInContext(getContext())
                    || ServiceFacade.isBrowseMode(getContext())
                    || !isHistoryRecommendEnabled() || DebugConfig.isRestrictedMode()) { // 长辈模式和游览模式直接展示pureHot word
                hotword = getResources().getString(R.string.i18n_home_click_to_search);
            } else {
                hotword = HomeToolbarNewArch.getDefaultSearchHotword(context);
            }
            setPureHotWord(hotword);
        }
        // Bar height is the 42 and 0.5 size dimensions added together, both read as pixel offsets.
        int searchBarHeight = getResources().getDimensionPixelOffset(R.dimen.resource_size_42);
        int additionBar = getResources().getDimensionPixelOffset(R.dimen.resource_size_0_dot_5);
        this.searchBarHeight = searchBarHeight + additionBar;

        // On fold devices both text views fill the frame's height, the icon takes the
        // yk_icon_size_xl size, and its click goes to QualityAdapter instead of clickListener.
        if (DeviceUtils.isFoldDevice()) {
            hotWordText.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            scrollSwitcher.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            int iconSize = (Integer) PixelStyleParser.getInstance().getValue(getContext(), "yk_icon_size_xl");
            ViewGroup.LayoutParams layoutParams = searchIcon.getLayoutParams();
            layoutParams.height = iconSize;
            layoutParams.width = iconSize;
            searchIcon.setLayoutParams(layoutParams);

            searchIcon.setOnClickListener(new QualityAdapter(this));
        }
        // The listener swaps run in this order, so in browse mode FeedModule replaces whatever the
        // fold or elder branches set on all three views.
        if (ServiceFacade.isElderModeInContext(getContext())) {
            // 长辈模式AI开关
            if (TaskScheduler.isEnabled("AI") && searchIcon != null) {
                searchIcon.setImageResource(R.drawable.home_search_voice);
                int iconSize = DimenUtils.getDimenPx(getContext(), R.dimen.resource_size_28);
                ViewGroup.LayoutParams layoutParams = searchIcon.getLayoutParams();
                layoutParams.width = iconSize;
                layoutParams.height = iconSize;
                searchIcon.setLayoutParams(layoutParams);

                // With the AI switch on, the icon shows the voice drawable at the 28 size, and its
                // click goes to ReleaseCallback; the voice exposure is reported right away.
                searchIcon.setOnClickListener(new ReleaseCallback(this));
                trackVoiceExposure();
            }
            NlsEngine onClickListener = new NlsEngine(this);
            hotWordText.setOnClickListener(onClickListener);
            scrollSwitcher.setOnClickListener(onClickListener);
        }

        if (ServiceFacade.isBrowseMode(getContext()) ) {
            FeedModule onClickListener = new FeedModule(this);
            hotWordText.setOnClickListener(onClickListener);
            scrollSwitcher.setOnClickListener(onClickListener);
            searchIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * Reads the privacy setting for history-based recommendations and defaults to true; when it is
     * false, the frame shows only the click-to-search text and clicks open the plain search page.
     */
    public final boolean isHistoryRecommendEnabled() {
        return LoginHelper.getBooleanConfig("settings_more_privacy_settings", "settings_more_settings_history_recommend", true);
    }

    /**
     * Both branches guard and resolve a result and query the same way. They differ in where the
     * search goes and in spm naming: 5005 prefers an action jump from the result and otherwise
     * opens the result page, while 5000 always launches the search page and passes any action
     * along. The tag is unboxed as an Integer, so the clicked view must carry one, and other
     * values do nothing.
     */
    public OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(final View v) {
            int type = (Integer) v.getTag();
            switch (type) {
                case 5005:
                    // 青少年不开放搜索功能
                    Context context0 = DebugConfig.getAppContext();
                    if (context0 != null) {
                        if (ServiceFacade.isAdolescentMode(DebugConfig.getAppContext())) {
                            ToastUtil.showToast(context0, ServiceFacade.getForbiddenTipText(context0), Toast.LENGTH_LONG);
                            return;
                        }
                    }
                    // With history recommend off or in restricted mode, the plain search page
                    // opens with no query and no stat event.
                    if (!isHistoryRecommendEnabled() || DebugConfig.isRestrictedMode()) {
                        MiscUtils.openUri(getContext(), "youku://soku/search");
                        return ;
                    }
                    // 拿到实际搜索词
                    if (searchResults == null || searchResults.size() == 0) return;
                    SearchResult searchResult;
                    int idx;
                    // A visible hotWordText means one word is shown, so index 0 is used. Otherwise
                    // the switcher position is used and may fall outside the list, leaving
                    // searchResult null. For example, with 3 results at position 2 the third
                    // result is used and word_location becomes 3.
                    if (hotWordText.getVisibility() == View.VISIBLE) {
                        idx = 0;
                        searchResult = searchResults.get(0);
                    } else { // 字符串切换
                        idx = scrollSwitcher.getPosition();
                        if (searchResults.size() > idx) {
                            searchResult = searchResults.get(idx);
                        } else {
                            searchResult = null;
                        }
                    }

                    String query; // 搜索词
                    String trackInfo;
                    // While idle the query is the result's search_id, then the shown text, then
                    // the default hot word. While not idle, the raw shown text and
                    // defaultTrackInfo are used as they are.
                    if (isIdle) {
                        if (searchResult != null
                                && !TextUtils.isEmpty(searchResult.getSearch_id())) {
                            query = searchResult.getSearch_id();
                        } else if (!TextUtils.isEmpty(textOf(SearchFrame.this))) {
                            query = textOf(SearchFrame.this);
                        } else {
                            if (DebugConfig.getAppContext() != null) {
                                query = HomeToolbarNewArch.getDefaultSearchHotword(DebugConfig.getAppContext());
                            } else {
                                query = null;
                            }
                        }
                        String search = null;
                        // The base track info is the view tag stored under key 5005 when present,
                        // else hotWordTrackInfo.
                        if (scrollSwitcher.getTag(5005) != null) {
                            search = (String) scrollSwitcher.getTag(5005);
                        } else {
                            search = hotWordTrackInfo;
                        }
                        trackInfo = buildTrackInfo(idx + 1, searchResult, search);
                    } else {
                        query = hotWordText.getText().toString();
                        trackInfo = defaultTrackInfo;
                    }
                    // 是否有action字段，优先去跳转action
                    boolean jumpAction = searchResult != null && searchResult.extData != null && searchResult.extData.action != null
                            && searchResult.extData.action.getString("type") != null && !TextUtils.isEmpty(searchResult.extData.action.getString("value"));

                    // An action jump needs a non-null type and a non-empty value in
                    // extData.action. It is reported through DebugModule and skips launchSearch,
                    // and an icon tap then reports spm jumpdefault.
                    if (jumpAction) {
                        Action action = searchResult.extData.action.toJavaObject(Action.class);
                        DebugModule.reportActionClick(getContext(),action,null);
                    } else {
                        launchSearch(SearchFrame.this, getContext(), query, trackInfo, channelId, type, null);
                    }

                    // The stat params carry the channel under both ct and cn, plus the home source
                    // and the cache flag.
                    HashMap<String, String> utParams = ParamUtils.createParams();
                    if (!TextUtils.isEmpty(channelId)) {
                        utParams.put("ct", channelId);
                        utParams.put("cn", channelId);
                    }
                    utParams.put("source_from", "home");
                    utParams.put("nobelKey1", "searchbar");
                    if (cacheQuery) {
                        utParams.put("queryType", "cache");
                    }
                    String spmD = "searchbutton";
                    // spm stays searchbutton unless track data exists and the tap came from the
                    // icon ImageView; track_info is added only when some track data exists.
                    if (scrollSwitcher.getTag(R.id.SEARCH_RESULT_DATA) != null
                            || !TextUtils.isEmpty(hotWordTrackInfo)) {
                        if (v instanceof ImageView) {
                            spmD = jumpAction ? "jumpdefault" : "default";
                        }
                        utParams.put("track_info", trackInfo);
                    }
                    MiscUtils.appendAndPut(new StringBuilder("a2h0f.8166708.home."), spmD, utParams, "spm");
                    // In single result mode the params go straight to the sampled custom event;
                    // otherwise the map extended by addUtparam is reported through StatsReporter.
                    if (singleResultMode) {
                        ServiceFacade.utSamplingCustomEvent("page_tnavigate", 2101, "home_search",
                                null, null, utParams);
                    } else {
                        HashMap<String, String> utParamsAll = (HashMap<String, String>) ServiceFacade.addUtparam(utParams);
                        if (DebugConfig.isDebugMode()) {
                            Logger2.logVerbose(TAG, utParamsAll.toString());
                        }
                        StatsReporter.report("page_tnavigate", "home_search", utParamsAll);
                    }
                    utParams.clear();
                    ParamUtils.tracker.track(utParams);
                    break;
                // This branch has the same guards and result choice as 5005. A text tap reports
                // spm search and an icon tap reports searchbutton, or default when track data
                // exists.
                case 5000:
                    context0 = DebugConfig.getAppContext();
                    if (context0 != null) {
                        if (ServiceFacade.isAdolescentMode(DebugConfig.getAppContext())) {
                            ToastUtil.showToast(context0, ServiceFacade.getForbiddenTipText(context0), Toast.LENGTH_LONG);
                            return;
                        }
                    }
                    if (!isHistoryRecommendEnabled() || DebugConfig.isRestrictedMode()) {
                        MiscUtils.openUri(getContext(), "youku://soku/search");
                        return ;
                    }
                    // 拿到实际搜索词
                    if (searchResults == null || searchResults.size() == 0) return;
                    SearchResult tmp;
                    int j;
                    if (hotWordText.getVisibility() == View.VISIBLE) {
                        j = 0;
                        tmp = searchResults.get(0);
                    } else { // 字符串切换
                        j = scrollSwitcher.getPosition();
                        if (searchResults.size() > j) {
                            tmp = searchResults.get(j);
                        } else {
                            tmp = null;
                        }
                    }

                    String spmDD = "searchbutton";
                    if (!(v instanceof ImageView)) {
                        spmDD = "search";
                    }
                    String search = null;
                    String searchTrackInfo;
                    // The query fallback order matches the 5005 branch: search_id, then shown
                    // text, then the default hot word.
                    if (isIdle) {
                        if (tmp != null && !TextUtils.isEmpty(tmp.getSearch_id())) {
                            search = tmp.getSearch_id();
                        } else if (!TextUtils.isEmpty(textOf(SearchFrame.this))) {
                            search = textOf(SearchFrame.this);
                        } else {
                            if (DebugConfig.getAppContext() != null) {
                                search = HomeToolbarNewArch.getDefaultSearchHotword(DebugConfig.getAppContext());
                            } else {
                                search = null;
                            }
                        }
                        String resultTrackInfo;
                        // Here the base track info comes from the SEARCH_RESULT_DATA tag, which
                        // setHotWordTrackInfo fills, else from hotWordTrackInfo.
                        if (scrollSwitcher.getTag(R.id.SEARCH_RESULT_DATA) != null) {
                            resultTrackInfo = (String) scrollSwitcher.getTag(R.id.SEARCH_RESULT_DATA);
                        } else {
                            resultTrackInfo = hotWordTrackInfo;
                        }
                        searchTrackInfo = buildTrackInfo(j + 1, tmp, resultTrackInfo);
                    } else {
                        search = hotWordText.getText().toString();
                        searchTrackInfo = SearchFrame.this.defaultTrackInfo;
                    }

                    // The action is passed along whole, without the type and value checks of the
                    // 5005 branch; launchSearch puts it into the bundle as JSON.
                    JSONObject jumpAction_ = (tmp != null && tmp.extData != null && tmp.extData.action != null) ? tmp.extData.action : null;
                    launchSearch(SearchFrame.this, getContext(), search, searchTrackInfo, channelId, type, jumpAction_);
                    HashMap<String, String> utParams_ = ParamUtils.createParams();
                    if (!TextUtils.isEmpty(channelId)) {
                        utParams_.put("ct", channelId);
                        utParams_.put("cn", channelId);
                    }
                    utParams_.put("source_from", "home");
                    utParams_.put("nobelKey1", "searchbar");
                    if (cacheQuery) {
                        utParams_.put("queryType", "cache");
                    }
                    if (scrollSwitcher.getTag(R.id.SEARCH_RESULT_DATA) != null
                            || !TextUtils.isEmpty(hotWordTrackInfo)) {
                        if (v instanceof ImageView) {
                            spmDD = "default";
                        }
                        utParams_.put("track_info", searchTrackInfo);
                    }
                    MiscUtils.appendAndPut(new StringBuilder("a2h0f.8166708.home."), spmDD, utParams_, "spm");
                    if (singleResultMode) {
                        ServiceFacade.utSamplingCustomEvent("page_tnavigate", 2101, "home_search",
                                null, null, utParams_);
                    } else {
                        HashMap<String, String> utParamsAll_ = (HashMap<String, String>) ServiceFacade.addUtparam(utParams_);
                        if (DebugConfig.isDebugMode()) {
                            Logger2.logVerbose(TAG, utParamsAll_.toString());
                        }
                        StatsReporter.report("page_tnavigate", "home_search", utParamsAll_);
                    }
                    utParams_.clear();
                    ParamUtils.tracker.track(utParams_);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Track info sent with clicks while isIdle is false.
     */
    public String defaultTrackInfo;

    /**
     * Builds a bundle with source, query, optional track_info and cn, plus queryType=cache when
     * the frame's flag is set. Type 5005 pairs it with a result-page URI carrying the URL-encoded
     * query, so "a b" becomes text=a%20b. Other types pair it with the search page URI and any
     * jumpAction JSON. An empty query goes to the search page with no bundle, and any exception is
     * swallowed.
     */
    public static void launchSearch(SearchFrame searchFrame, Context context, String query, String trackInfo, String channelName, int type, JSONObject jumpAction) {
        try {
            if (!TextUtils.isEmpty(query)) {
                Bundle bundle = new Bundle();
                bundle.putString("source", "home");
                bundle.putString("KEY_EXTRA_QUERY", query);
                if (!TextUtils.isEmpty(trackInfo)) {
                    if (DebugConfig.isDebugMode()) {
                        Logger2.logVerbose(TAG, "trackInfo" + trackInfo);
                    }
                    bundle.putString("track_info", trackInfo);
                }
                if (!TextUtils.isEmpty(channelName)) {
                    bundle.putString("cn", channelName);
                }

                if (searchFrame.cacheQuery) {
                    bundle.putString("queryType", "cache");
                }
                if (type == 5005) {
                    Nav nav = new Nav(context);
                    nav.l(bundle);
                    nav.k("youku://soku/searchresult?text=" + Uri.encode(query));
                } else {
                    if (jumpAction != null) {
                        try {
                            bundle.putString("jumpAction", jumpAction.toJSONString());
                        } catch (Throwable exp) {
                            if (DebugConfig.isDebugMode()) {
                                exp.printStackTrace();
                            }
                        }
                    }
                    Nav nav = new Nav(context);
                    nav.l(bundle);
                    nav.k("youku://soku/search");
                }
            } else {
                new Nav(context).k("youku://soku/search");
            }
        } catch (Throwable e) {
        }
    }

    /**
     * A null result returns trackInfo unchanged, which may be null or empty; empty or unparsable
     * trackInfo starts a new object. show_q, search_q and alginfo are added only when non-empty,
     * and word_location always is. For example, position 2 with id "x" and no search_id or alginfo
     * yields the parsed fields plus show_q "x" and word_location 2.
     */
    public String buildTrackInfo(int position, SearchResult searchResult, String trackInfo) { // location 开始为1
        if (searchResult == null) {
            return trackInfo;
        }
        JSONObject json = null;
        if (!TextUtils.isEmpty(trackInfo)) {
            try {
                json = JSON.parseObject(trackInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(json == null){
            json = new JSONObject();
        }
        if (!TextUtils.isEmpty(searchResult.getId())) {
            json.put("show_q", searchResult.getId());

        }
        if (!TextUtils.isEmpty(searchResult.getSearch_id())) {
            json.put("search_q", searchResult.getSearch_id());
        }
        if (!TextUtils.isEmpty(searchResult.getAlginfo())) {
            json.put("alginfo", searchResult.getAlginfo());
        }
        json.put("word_location", position);
        return json.toJSONString();
    }

    /**
     * Both text views keep the value under SEARCH_RESULT_DATA; the click listener checks that tag
     * for track data, and the 5000 branch uses it as its base track info.
     */
    public void setHotWordTrackInfo(String trackInfo) {
        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose(TAG, MiscUtils.concatString("setHotWordTrackInfo:", trackInfo));
        }
        this.hotWordTrackInfo = trackInfo;
        hotWordText.setTag(R.id.SEARCH_RESULT_DATA, hotWordTrackInfo);
        scrollSwitcher.setTag(R.id.SEARCH_RESULT_DATA, hotWordTrackInfo);
    }

    /**
     * Leaves the non-idle intro state: it hides the intro view, zeroes the text's left margin in
     * its params, drops topSearchIntro and marks the frame idle. On low-end devices the stored
     * results are not rendered again, so the current text stays until the next update.
     */
    public void resetState() {
        if (!isIdle) {
            introView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams paramsTextView = (ViewGroup.MarginLayoutParams) hotWordText.getLayoutParams();
            paramsTextView.leftMargin = 0;
            topSearchIntro = null;
            isIdle = true;
            if (!DeviceUtils.isLowEndDevice()) {
                refresh(textColor);
            }
        }
    }

    /**
     * Sends spm a2h0f.8166708.search plus the suffix, with fixed track info, as a sampled custom
     * event.
     */
    public void trackSearchEvent(String suffix) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("spm", "a2h0f.8166708.search." + suffix);
        JSONObject trackInfo = new JSONObject();
        trackInfo.put("miveFen", "6");
        params.put("track_info", trackInfo.toJSONString());
        ServiceFacade.utSamplingCustomEvent("page_tnavigate", 2101, "search", null, null, params);
    }

    /**
     * Same payload as trackSearchEvent, but sent as a show-content stat through DebugModule.
     */
    public void trackSpmEvent(String suffix) {
        HashMap<String, String> params = new HashMap<String, String>(5);
        params.put("spm", "a2h0f.8166708.search." + suffix);
        JSONObject trackInfo = new JSONObject();
        trackInfo.put("miveFen", "6");
        params.put("track_info", trackInfo.toJSONString());
        DebugModule.sendShowContentStat("page_tnavigate", params);
    }

    /**
     * Reports exposure of both the text and the voice button; initViews calls it when the
     * elder-mode voice icon is set.
     */
    public void trackVoiceExposure() {
        trackSpmEvent("text");
        trackSpmEvent("voicebutton");
    }

    public void hideBgImage() {
        bgImageView.setVisibility(View.GONE);
    }

    /**
     * When the search_frame_key tag is set, the switcher's text-change listener is removed so word
     * changes stop reporting exposure, and the tag is cleared 2 seconds later. The stored results
     * then render again with the given color.
     */
    public void refresh(final int textColor) {
        if (getTag(R.id.search_frame_key) != null) {
            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose(TAG, "111 setOnTextChangeListener null");
            }
            scrollSwitcher.setOnTextChangeListener(null);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    SearchFrame.this.setTag(R.id.search_frame_key, null);
                }
            }, 2000);
        }
        renderResults(searchResults, textColor);
    }

    public void renderResults(List<SearchResult> searchResults, final int textColor) {
        this.textColor = textColor;
        // The mode check comes before the null check, so these modes show pureHotWord even for a
        // null list.
        if (ServiceFacade.isElderModeInContext(getContext())
                || ServiceFacade.isBrowseMode(getContext())
                || !isHistoryRecommendEnabled() || DebugConfig.isRestrictedMode()) {  // 老年人模式直接使用purehotword
            setPureHotWord(pureHotWord);
            return;
        }
        if (searchResults == null) return;
        // While not idle, a new list is neither stored nor shown, and pureHotWord stays.
        if (!isIdle) {
            setPureHotWord(pureHotWord);
            return;
        }
        this.searchResults = searchResults;
        int count = searchResults.size();
        // Single result mode cuts count to 1, so a list of 4 renders as one plain text, not a
        // switcher.
        if (singleResultMode) {
            if (count > 1) count = 1;
        }
        final ArrayList<SpannableString> list = new ArrayList<SpannableString>();
        SearchResult result;
        SpannableString spannable = null;
        // Null results or results without an id add a null entry, which keeps list positions
        // aligned with searchResults for clicks and exposure.
        for (int i = 0; i < count; i++) {
            result = searchResults.get(i);
            spannable = null;
            if (result != null && result.getId() != null) {
                String query = result.getId();
                String name = null;
                String pos = "behind";
                String sep = "·";
                ForegroundColorSpan colorSpan = null;
                // Only the first recommendation reason is used, and only when its name is
                // non-empty. A pos other than front or behind falls back to behind, and an empty
                // sep keeps the middle dot.
                if (result.extData != null && result.extData.rec_reason_array != null
                        && result.extData.rec_reason_array.size() > 0
                        && result.extData.rec_reason_array.get(0) != null) {
                    SearchResult.RecReason item = result.extData.rec_reason_array.get(0);
                    if (!TextUtils.isEmpty(item.name)) {
                        if ("front".equals(item.pos) || "behind".equals(item.pos)) {
                            pos = item.pos;
                        }
                        name = item.name;
                        if (!TextUtils.isEmpty(item.sep)) sep = item.sep;
                        if ("front".equals(pos)) {
                            query = MiscUtils.joinWithSeparator(name, sep, query);
                        } else if ("behind".equals(pos)) {
                            query = MiscUtils.joinWithSeparator(query, sep, name);
                        } else {
                            query = MiscUtils.joinWithSeparator(query, sep, name);
                        }
                        // Colors must start with #. A parse failure leaves 0, and a value that
                        // parses to 0, such as #00000000, also yields no span.
                        if (!TextUtils.isEmpty(item.color) && item.color.startsWith("#")) {
                            int parseColor = 0;
                            try {
                                parseColor = Color.parseColor(item.color);
                            } catch (Throwable e) {
                                if (DebugConfig.isDebugMode()) {
                                    e.printStackTrace();
                                }
                            }
                            if (parseColor != 0) {
                                colorSpan = new ForegroundColorSpan(parseColor);
                            }
                        }
                    }
                }

                spannable = new SpannableString(query);
                // Span offsets count name plus separator. With id Movie, name Hot, sep · and pos
                // behind, the color covers offsets 5 to 9, the ·Hot part; with front it covers 0
                // to 4.
                if (colorSpan != null && name != null) {
                    if ("front".equals(pos)) {
                        spannable.setSpan(colorSpan, 0, name.length() + sep.length(), 0);
                    } else if ("behind".equals(pos)) {
                        spannable.setSpan(colorSpan, result.getId().length(), result.getId().length() + name.length() + sep.length(),
                                0);
                    } else {
                        spannable.setSpan(colorSpan, result.getId().length(), result.getId().length() + name.length() + sep.length(),
                                0);
                    }
                }
            }
            list.add(spannable);
        }
        DebugConfig.isDebugMode();

        // Exactly one entry uses the plain text view. Zero or several entries go to the switcher,
        // so an empty list gives it an empty text list.
        if (list.size() == 1) {
            hotWordText.setVisibility(View.VISIBLE);
            scrollSwitcher.setVisibility(View.GONE);
            hotWordText.setTextColor(textColor);
            final SpannableString _span = list.get(0);
            // Unchanged text skips the update. Otherwise, unless the force-update switch is on,
            // the text fades out over 215 ms, is replaced with a non-empty span and fades back in.
            // A cancelled fade-out still sets the text at alpha 1, and the fade-in's end or cancel
            // pins alpha to 1.
            if (!TextUtils.equals(hotWordText.getText(), _span)) {
                if (!SwitchUtil.getSwitchForceUpdate()) {
                    hotWordText.animate().alpha(0).setInterpolator(interpolator).setDuration(215).setListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (hotWordText != null && !TextUtils.isEmpty(_span)) {
                                hotWordText.setText(_span);
                                hotWordText.animate().alpha(1).setInterpolator(interpolator)
                                        .setDuration(215).setListener(new AnimatorListenerAdapter() {

                                            @Override
                                            public void onAnimationCancel(Animator animation) {
                                                super.onAnimationCancel(animation);
                                                if (hotWordText != null) {
                                                    hotWordText.setAlpha(1);
                                                }
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                if (hotWordText != null) {
                                                    hotWordText.setAlpha(1);
                                                }
                                            }

                                        }).start();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            if (hotWordText != null && !TextUtils.isEmpty(_span)) {
                                hotWordText.setText(_span);
                                hotWordText.setAlpha(1);
                            }
                        }

                    }).start();
                } else {
                    hotWordText.setText(_span);
                }
            }

        } else {
            scrollSwitcher.setVisibility(View.VISIBLE);
            // The text view is emptied so getText falls through to the switcher's current view.
            hotWordText.setText("");
            hotWordText.setVisibility(View.GONE);
            scrollSwitcher.setTextList(list, textColor);
        }

    }

    /**
     * Posts the update to run later on the view's message queue. While an earlier task is pending,
     * requests that suppress exposure are dropped, and search-mode requests are dropped while the
     * frame is not idle.
     */
    public void scheduleUpdate(final List<SearchResult> results, final String channelName, final String trackInfo,
                               final boolean searchMode, final boolean cacheQuery, final boolean suppressExposer) {
        if (updatePending && suppressExposer) {
            return;
        }
        if (searchMode && !isIdle) {
            return;
        }
        post(new SearchUpdateTask(this, searchMode, cacheQuery,results,suppressExposer,trackInfo,channelName));
        updatePending = true;
    }

    /**
     * Static access to the private getText, used by the click listener.
     */
    public static String textOf(SearchFrame searchFrame) {
        return searchFrame.getText();
    }

    /**
     * Returns the hot word text, or the current switcher view's text, cast to TextView, when the
     * hot word is empty; returns null when both are empty.
     */
    private String getText() {
        CharSequence charSequence = hotWordText.getText();
        if (TextUtils.isEmpty(charSequence)) {
            TextView textView = (TextView) scrollSwitcher.getCurrentView();
            charSequence = textView.getText();
        }
        if (!TextUtils.isEmpty(charSequence)) {
            return charSequence.toString();
        }
        return null;
    }

    /**
     * Registers for the activity pause and resume events only when hosted by a GenericActivity;
     * failures are ignored, and onDetachedFromWindow unregisters the same way.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (getContext() instanceof GenericActivity) {
                ((GenericActivity)getContext()).getActivityContext()
                        .getEventBus().register(this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (getContext() instanceof GenericActivity) {
                ((GenericActivity)getContext()).getActivityContext()
                        .getEventBus().unregister(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops word rotation while the activity is paused; it starts again on resume.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause",
            threadMode = ThreadMode.MAIN)
    public void onFragmentPause(Event event) {
        if (scrollSwitcher != null) {
            scrollSwitcher.stopAutoScroll();
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume",
            threadMode = ThreadMode.MAIN)
    public void onFragmentResueme(Event event) {
        if (scrollSwitcher != null) {
            scrollSwitcher.startAutoScroll();
        }
    }

    public void setBackgroundImage(String backgroundImage) {
        bgImageView.setVisibility(View.VISIBLE);
        bgImageView.setImageUrl(backgroundImage);
    }

    /**
     * An empty word is ignored and leaves the current text. The word is stored, but with history
     * recommend off or in restricted mode the click-to-search string replaces it; textColor 0
     * means nothing has rendered yet, so the view keeps its own color.
     */
    public void setPureHotWord(String pureHotWord) {
        if (TextUtils.isEmpty(pureHotWord))
            return;
        this.pureHotWord = pureHotWord;
        if (!isHistoryRecommendEnabled() || DebugConfig.isRestrictedMode()) {
            this.pureHotWord = getResources().getString(R.string.i18n_home_click_to_search);
        }
        hotWordText.setVisibility(View.VISIBLE);
        if (textColor != 0) {
            hotWordText.setTextColor(textColor);
        }
        hotWordText.setText(this.pureHotWord);
        scrollSwitcher.setVisibility(View.GONE);
    }

    /**
     * True by default. When false, renderResults shows pureHotWord, clicks use the plain shown
     * text with defaultTrackInfo, and search-mode updates are dropped; resetState sets it back to
     * true.
     */
    public boolean isIdle = true;
    public CubicBezierInterpolator interpolator = new CubicBezierInterpolator();

    /**
     * Reports one exposure for the result at idx. Nothing is sent when the frame is GONE, in elder
     * mode, or for an index outside the list. A result already marked exposed is skipped while
     * no_repeat_expose reads "1", its default, and any other value allows repeats. The flag is set
     * before sending, and single result mode sends the params without addUtparam.
     */
    public static void exposeResult(SearchFrame searchFrame, int idx, List results, String channelName, String trackInfo, boolean cacheQuery) {
        if (searchFrame.getVisibility() == View.GONE) {
            return;
        }
        if (ServiceFacade.isElderModeInContext(searchFrame.getContext())) { // 老年人模式不曝光
            return;
        }
        if (results == null || idx < 0 || idx >= results.size()) {
            return;
        }
        SearchResult result = (SearchResult) results.get(idx);
        if (result != null) {
            if (result.isExpose) {
                String value = "1";
                try {
                    value = OrangeConfigImpl.a.a("search_keyword_abtest", "no_repeat_expose", "1");
                } catch (Throwable e1) {
                    if (DebugConfig.isDebugMode()) {
                        e1.printStackTrace();
                    }
                }
                if (!"1".equals(value)) {
                } else {
                    return;
                }
            }
        }
        String trackInfoJson = searchFrame.buildTrackInfo(idx + 1, result, trackInfo); // 开始为1
        // send event
        HashMap params = MiscUtils.buildParams(5, "spm", "a2h0f.8166708.home.search", "cn", channelName);
        params.put("source_from", "home");
        params.put("track_info", trackInfoJson);
        if (cacheQuery) {
            params.put("queryType", "cache");
        }
        if (result != null) {
            result.isExpose = true;
        }
        if (singleResultMode) {
            DebugModule.sendShowContentStat("page_tnavigate", params);
            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose(TAG, "doExpose SearchFrame :" + params + " pos:" + idx);
            }
        } else {
            params = (HashMap) ServiceFacade.addUtparam(params);
            DebugModule.sendShowContentStat("page_tnavigate", params);
            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose(TAG, "doExpose SearchFrame :" + params + " pos:" + idx);
            }
        }
    }
}
