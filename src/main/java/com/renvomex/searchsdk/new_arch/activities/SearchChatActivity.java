/*
 * Hosts the AI chat search screen around a single SearchChatFragment. onCreate either redirects to
 * an old-version prompt and finishes, or sets the theme, starts tracking, stores the parsed launch
 * URI in the activity context, binds the header views, commits the fragment and installs a
 * global-layout soft-input watcher. Page data arrives through setChatPageInfo. manageEntrance and
 * updateSkin read pageInfo without a null check, so they must run only after it is set. Chat and
 * user ids go into tracking only once the activity has resumed. onNewIntent resets and reloads the
 * fragment, and onDestroy removes the watcher, clears tracking args and cancels a pending search
 * request.
 */
package com.renvomex.searchsdk.new_arch.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.arch.RequestBuilder;
import app.prefetch.model.PrefetchParams;
import app.media.arch.io.RequestManager;
import app.layer.view.BasePagerAdapter;
import app.core.debug.api.config.DebugConfig;
import app.main.base.common.switches.TaskScheduler;
import app.home.util.HomeUtils;
import app.evnelor.util.EvneLorUtils;
import app.core.theme.manager.ThemeManager4;
import app.core.stats.StatsReporter;
import app.search.listeners.SearchChatActivityListener;
import search.util.SearchUtils;
import speech.search.SpeechSearchUtils;
import app.search.sdk.theme.SearchTheme;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.dimen.SoftInputWatcher;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.fragments.SearchChatFragment;
import com.renvomex.searchsdk.widget.PopTipsView;
import com.taobao.android.nav.Nav;
import com.ut.mini.exposure.TrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.resource.widget.YKImageView;
import com.youku.uikit.view.IconFontTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChatActivity extends GenericActivity implements View.OnClickListener {

    /**
     * Preference key set to "true" once the entrance tip has been shown; manageEntrance shows the
     * tip only while it holds any other value.
     */
    public static final String SP_AI_CHANGE_ROLE_ENTRANCE = "changeRoleEntrance";

    public IconFontTextView closeButton;
    public IconFontTextView moreButton;
    public YKImageView avatarView;
    public ConstraintLayout rootLayout;
    public YKImageView topBgView;
    public View headBottomBgView;
    public LottieAnimationView topBgAnimation;

    /**
     * Built in onCreate with the navigation bar height, the root layout and a
     * SearchChatActivityListener; its layoutListener is added to the root view's tree observer and
     * removed in onDestroy.
     */
    public SoftInputWatcher navBarHelper;


    public SearchChatFragment chatFragment;
    /**
     * Set by setChatPageInfo; read by the avatar click, manageEntrance and updateSkin.
     */
    public ChatPageInfoValue pageInfo;

    /**
     * Set in onResume and never cleared in this class, so after the first resume every
     * persistChatInfo call commits.
     */
    public boolean resumed = false;

    /**
     * Drops the call before the first resume; onResume calls it again with pageInfo. For example,
     * info set during onCreate is skipped then and committed on the first resume. Synchronized, so
     * two calls cannot interleave their putArg and commitPage steps.
     */
    public final synchronized void persistChatInfo(ChatPageInfoValue chatPageInfo) {
        if (null == chatPageInfo || !resumed) {
            return;
        }
        String chatId = chatPageInfo.getChatId();
        String userId = chatPageInfo.getUserId();
        SearchTrackUtils.putArg(this, "chatId", chatId);
        SearchTrackUtils.putArg(this, "userId", userId);
        SearchTrackUtils.commitPage(this);
    }

    @Override
    public int getViewPagerResId() {
        // 0 means no view pager; the content is a fragment added by a transaction in onCreate.
        return 0;
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
    }

    @Override
    public List parseTabData(JSONObject pageLevelData) {
        return null;
    }

    @Override
    public BasePagerAdapter initViewPageAdapter(FragmentManager fragmentManager) {
        return null;
    }

    @Override
    public String getPageName() {
        return "search_chat";
    }

    @Override
    public void finish() {
        super.finish();
        // The same stay-out animation is used for entering and leaving, so closing the screen has
        // no slide.
        overridePendingTransition(R.anim.passport_stay_out, R.anim.passport_stay_out);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_chat;
    }

    @Override
    public void initBundleLocation() {
        getActivityContext().setBundleLocation("com.renvomex.searchsdk");
    }

    /**
     * Parses the launch URI into PrefetchParams under "pageURIEntity" in the activity context's
     * concurrent map. With no data URI the previous entry is kept, which matters when onNewIntent
     * calls this again.
     */
    public final void initFromIntent() {
        if (getIntent() == null) {
            return;
        }
        Uri uri = getIntent().getData();
        if (null != uri) {
            PrefetchParams prefetchParams = DebugModule.parseUrlToEntity(uri.toString());
            getActivityContext().getConcurrentMap().put("pageURIEntity", prefetchParams);
        }
    }

    @Override
    public void onBackPressed() {
        // Any Throwable from the default back handling is logged instead of crashing the screen.
        try {
            super.onBackPressed();
        } catch (Throwable e) {
            SearchLog.error("onBackPressed ", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatsReporter.reportCreate(this);
        setTheme(R.style.YoukuResourceTheme_Theme3);
        SearchTheme.applyTheme(this);
        super.onCreate(savedInstanceState);
        // When debug config is enabled and the "AI" feature is off, the user is sent to the
        // old-version prompt. The return skips all view binding, so the view fields and
        // navBarHelper stay null; onDestroy checks navBarHelper and rootLayout for that case.
        if (DebugConfig.isEnabled() && !TaskScheduler.isFeatureOn("AI")) {
            new Nav(this).k("youku://old_ver_prompt?origUrl=chatsearch");
            finish();
            return;
        }
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.ykn_primary_background);
        TrackerManager.getInstance().addToTrack(this);
        SearchTrackUtils.initArgs(this);
        SearchTrackUtils.reset();
        initFromIntent();
        SearchUtils.initTracker(this);
        rootLayout = findViewById(R.id.cl_chat_activity_root);
        closeButton = findViewById(R.id.iv_chat_Close);
        moreButton = findViewById(R.id.iv_chat_more);
        avatarView = findViewById(R.id.iv_chat_avatar);
        headBottomBgView = findViewById(R.id.view_chat_head_bottom_bg);
        topBgAnimation = findViewById(R.id.iv_chat_bg_cover_lottie);
        topBgView = findViewById(R.id.view_chat_bg);
        //setHeadBottomBgDrawable
        if (ThemeManager4.instance.isDarkMode()) {
            // The header's lower background gets 25dp rounded corners, with its colour chosen by
            // dark mode.
            headBottomBgView.setBackground(SearchUtils.buildCornerDrawable(HomeUtils.dpToPx(headBottomBgView.getContext(), 25.0f), "#25252a"));
        } else {
            headBottomBgView.setBackground(SearchUtils.buildCornerDrawable(HomeUtils.dpToPx(headBottomBgView.getContext(), 25.0f), "#FFFFFF"));
        }
        topBgAnimation.setAnimationFromUrl("https://gw.alipayobjects.com/os/finxbff/lolita/e47cc789-a0b5-4d3f-9d73-156c99bae5cc/lottie-with-images.zip");
        // 0.3 plays the top background animation at under a third of normal speed.
        topBgAnimation.setSpeed(0.3f);

        avatarView.setBgColor(Color.TRANSPARENT);

        // Default avatar; updateSkin falls back to this same image when the skin has no avatar.
        avatarView.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01PMv89G21GMI0EPWuy_!!6000000006957-2-tps-192-192.png");

        FragmentManager fragmentManager = getSupportFragmentManager();

        chatFragment = SearchChatFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.search_chat_content, chatFragment, "defaultPageFragment");
        // commitAllowingStateLoss lets the commit go through even if state has already been saved,
        // at the cost of the transaction being lost if the activity is then recreated from that
        // state.
        fragmentTransaction.commitAllowingStateLoss();

        // No pager selects this page, so it is marked selected by hand.
        if (chatFragment instanceof GenericFragment) {
            ((GenericFragment) chatFragment).setPageSelected(true);
        }

        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        this.navBarHelper = new SoftInputWatcher();
        SearchChatActivityListener listener = new SearchChatActivityListener(this);
        // Watch global layout changes of the root view, taking the navigation bar height into account
        if (rootLayout != null) {
            View rootView = rootLayout.getRootView();
            if (rootView != null) {
                int navigationBarHeight = 0;
                Context context = rootLayout.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    // Reads the system navigation_bar_height dimension in pixels and stores it as
                    // the watcher's keyboardHeightThreshold; it stays 0 when the context is null.
                    navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
                }
                navBarHelper.keyboardHeightThreshold = navigationBarHeight;
                navBarHelper.anchorView = rootLayout;
                navBarHelper.listener = listener;
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(navBarHelper.layoutListener);
            }
        }
        SearchTrackUtils.initArgs(this);
    }

    @Override
    public void onDestroy() {
        // Removes the layout listener only when onCreate got far enough to register it.
        if (navBarHelper != null) {
            if (rootLayout != null && navBarHelper.layoutListener != null) {
                View rootView = rootLayout.getRootView();
                if (rootView != null) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(navBarHelper.layoutListener);
                }
            }
        }

        SearchTrackUtils.clearArgs(this);
        SearchUtils.clearInputMethodLeak(this);
        try {
            // Cancels any outstanding request under this API name. Exceptions are only printed, so
            // super.onDestroy and the speech session reset still run.
            RequestManager.getInstance().cancel("mtop.youku.soku.yksearch_SRP");
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
        SpeechSearchUtils.resetSession();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initFromIntent, which reads getIntent(); the fragment is
        // reset and the top animation hidden before the new request starts.
        setIntent(intent);
        initFromIntent();
        if (chatFragment != null) {
            chatFragment.resetPage();
        }
        stopTopBgAnimal();
        if (chatFragment != null) {
            chatFragment.doRequest();
        }
    }

    @Override
    public void onPause() {
        StatsReporter.reportPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before persistChatInfo so its resumed guard lets the pending pageInfo through.
        resumed = true;
        ResCacheUtil.getInstance().initInActivity(this);
        StatsReporter.reportResume(this);
        persistChatInfo(pageInfo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateInBundle(outState);
    }

    public void saveStateInBundle(Bundle outState) {
        if (null == outState) {
            return;
        }
        outState.putString("source", SearchTrackUtils.sourceFrom);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_chat_Close) {
            // Builds tracking params from the fragment's chat page info, sends them as JSON under
            // "track_info" with the back-click report, then closes. chatFragment is set in
            // onCreate before this listener is attached.
            Map<String, String> trackParams = SearchUtils.buildChatParams(this.chatFragment.getChatPageInfo());
            HashMap<String, String> track = new HashMap<>();
            track.put("track_info", JSON.toJSONString(trackParams));
            SearchUtils.reportByAction(this, "default_click_only", track, "chatpage", "back", "chatweb", "url");
            finish();
        } else if (v.getId() == R.id.iv_chat_more) {
            // The tag is the entrance stored by manageEntrance; a missing or different tag makes
            // the click do nothing.
            Object tag = v.getTag(R.id.search_data);
            if (tag instanceof ChatPageInfoValue.EntranceInfo) {
                Action.nav(((ChatPageInfoValue.EntranceInfo) tag).action, getBaseContext());
            }
        } else if (v.getId() == R.id.iv_chat_avatar) {
            // Navigates only when page info and its avatar entrance both exist.
            if (null != pageInfo && null != pageInfo.getAvatarEntrance()) {
                Action.nav(pageInfo.getAvatarEntrance().action, getBaseContext());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The context UI mode is corrected before super handles the change.
        EvneLorUtils.fixContextUiMode(this);
        super.onConfigurationChanged(newConfig);
    }

    public void manageEntrance() {
        // Hidden first, so an empty list or a null first entry leaves the button gone. Only the
        // first entrance in the list is shown and tagged for onClick.
        moreButton.setVisibility(View.GONE);
        if (ListUtils.isEmpty(pageInfo.getEntranceList())) {
            return;
        }
        final ChatPageInfoValue.EntranceInfo entrance = pageInfo.getEntranceList().get(0);
        if (null == entrance) {
            return;
        }
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setTag(R.id.search_data, entrance);

        SearchUtils searchUtils = null;
        SearchUtils.bindAutoTrackerWithMap(rootLayout, moreButton, entrance, null, "search_auto_tracker_all");
        if (!TextUtils.isEmpty(entrance.tipContent)) {
            // Shows the tip at most once per stored preference. Posting lets the button be laid
            // out before the tip is anchored to it, and the flag is saved in the same step the tip
            // is shown.
            if (!"true".equals(GlobalConfig2.prefs.getString(SP_AI_CHANGE_ROLE_ENTRANCE, ""))) {
                moreButton.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        moreButton.getLocationOnScreen(location);
                        GlobalConfig2.putString(SP_AI_CHANGE_ROLE_ENTRANCE, "true");
                        SearchUtils searchUtils = null;
                        SearchUtils.showPopTip(SearchChatActivity.this, entrance.tipContent, 0,
                              moreButton, PopTipsView.TipViewArrowPosition.RIGHT, 6000L);
                    }
                });
            }
        }
    }

    public void setChatPageInfo(ChatPageInfoValue chatPageInfo) {
        // Stores the info, then tries to commit its ids; before the first resume that commit waits
        // for onResume.
        this.pageInfo = chatPageInfo;
        persistChatInfo(pageInfo);
    }

    public void updateSkin() {
        // Requires pageInfo to be set; no skin info leaves the current look unchanged.
        if (null == pageInfo.getChatSkinInfo()) {
            return;
        }
        ChatPageInfoValue.ChatSkinInfo chatSkinInfo = pageInfo.getChatSkinInfo();
        if (!TextUtils.isEmpty(chatSkinInfo.avatar)) {
            avatarView.setImageUrl(chatSkinInfo.avatar);
        } else {
            avatarView.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01PMv89G21GMI0EPWuy_!!6000000006957-2-tps-192-192.png");
        }
        // An empty replyTopImg hides the top animation and clears its source; a non-empty one
        // shows it and loads from that value.
        if (!TextUtils.isEmpty(chatSkinInfo.replyTopImg)) {
            topBgAnimation.setVisibility(View.VISIBLE);
            topBgAnimation.setAnimationFromUrl(chatSkinInfo.replyTopImg);
        } else {
            topBgAnimation.setVisibility(View.GONE);
            topBgAnimation.setAnimationFromUrl(null);
        }
        //is there bg img ? replace default
        if (!TextUtils.isEmpty(chatSkinInfo.defaultTopImg)) {
            // The old drawable is cleared before loading the skin image, so the previous picture
            // does not stay up while the new one loads; without a skin image the bundled top
            // background is used.
            topBgView.setImageDrawable(null);
            topBgView.setImageUrl(chatSkinInfo.defaultTopImg);
        } else {
            topBgView.setImageDrawable(topBgView.getResources().getDrawable(R.drawable.soku_chat_top_bg));
        }
    }

    public void startTopBgAnimal() {
        if (topBgAnimation != null) {
            topBgAnimation.setVisibility(View.VISIBLE);
            topBgAnimation.playAnimation();
        }
    }

    /**
     * Hides the view and cancels playback only if it is running.
     */
    public void stopTopBgAnimal() {
        if (topBgAnimation != null) {
            topBgAnimation.setVisibility(View.GONE);
            if (topBgAnimation.isAnimating()) {
                topBgAnimation.cancelAnimation();
            }
        }
    }
}
