/*
 * Runs the player's full-screen top bar. The constructor builds a FullScreenPlayerTopView,
 * registers this presenter on the player's event bus and registers a login broadcast receiver.
 * Lifecycle callbacks and subscribed events then keep the bar's buttons, badges, title, clock,
 * battery icon and live or alvenia icon in step with the player's mode. Many entry points
 * (onInflate, onRealVideoStart, onDlnaModeUpdated, onConfigLoadSuccess and the quality events)
 * call the same update methods, and each of those decides visibility from the current mode on its
 * own. Per-request state (exposedKeys, manualQualityChanged, realVideoStarted) is reset on each
 * new request, and onDestroy clears two delay handlers and unregisters the receiver.
 */
package app.player.overlay2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.env.AppEnv;
import app.guide.tips.FollowGuideTexts;
import app.log3.Logger2;
import app.log4.ViewUtils;
import app.core.service.lookup.TLogReporter;
import app.player.cluster.VipInfoFetcher;
import app.player.detail.DetailServiceProxy;
import app.player.helpers.AppConfig;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.FullscreenUtils;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.QualityUtils;
import app.player.helpers.StreamInfo;
import app.player.helpers.TopBarUtils;
import app.player.smalltop2.TopPluginBase;
import player.tips.manager.NewFunctionTipsManager;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import app.evnelor.util.HdrSupport;
import app.plugin.config.PluginConfig;
import app.player.proxy.ActionLogger;
import app.cast.uikit.core.display.util.DisplayUtils;
import app.util3.PlayerPreferences;

import com.airbnb.lottie.LottieDrawable;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.youku.android.paysdk.payManager.entity.Action;
import com.youku.android.paysdk.payManager.entity.Param;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.detail.playmode.PlayModeService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.widget.ShortVideoLikeView;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The view is inflated lazily and reports it through onInflate, so many view fields are null
 * before then; that is why clock, battery, button positions and layout code check isInflated
 * first.
 */
public class FullScreenTopPresenter extends TopPluginBase implements BasePresenter, OnInflateListener {
    /**
     * Created in the constructor from this presenter and topView. It refreshes the free-flow icon
     * on control visibility and config events, and the free-flow panel whenever the bar is
     * restored or shown again. Every use checks it for null first.
     */
    public FreeFlowHelper displayAdjuster;

    /**
     * Spm keys already exposed for the current request, each mapped to 1. trackExposureOnce and
     * trackScmExposureOnce both consult it, and onNewRequest swaps in an empty map, so each key is
     * sent at most once per video request.
     */
    public HashMap<String, Integer> exposedKeys = new HashMap<>();

    /**
     * Pay data for tracking. buildTrackParams reads payParam and returns an empty map while it is
     * null.
     */
    public Action payAction = null;
    public Param payParam = null;

    /**
     * True from onRealVideoStart until the next new request or player release. The sticky
     * video-info handler refreshes badges only while it holds, so a sticky replay before playback
     * starts changes nothing.
     */
    public boolean realVideoStarted = false;

    /**
     * Answered as is to the manual quality change query, and reset to false on every new request.
     */
    public boolean manualQualityChanged = false;

    /**
     * Hold the first two arguments of onBatteryChanged so updateTopState can rebuild the same
     * battery icon later. Both are 0 until the first battery callback.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Last video size with both sides non-zero from the size request in refreshVideoLayout. It is
     * kept when a later request fails or returns a zero side, and vertical mode pads with it
     * without asking again.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Registered for the login broadcast in the constructor. onDestroy unregisters it and sets it
     * to null, so a second destroy skips unregistering.
     */
    public LoginReceiver loginReceiver;
    /**
     * Read by LoginReceiver: when true at a login broadcast, openRoomPage runs. The receiver
     * clears it after every broadcast it gets.
     */
    public boolean pendingLoginRefresh;
    /** The watch-together entry's texts, handed over by the page as "let_us_look_data". */
    public FollowGuideTexts selteNexData;
    /** Set by the top view when one of its buttons was clicked. */
    public boolean buttonClicked;
    /**
     * Main-looper handler created on first need in onRealVideoStart for the delayed preview tip.
     * onDestroy removes its pending callbacks.
     */
    public Handler delayHandler;
    /**
     * Main-looper handler created on the first screen-mode change to post the delayed layout
     * refresh. onDestroy removes its pending callbacks.
     */
    public Handler screenModeHandler;
    /**
     * Interactive chapter id seen at the last real video start. onRealVideoStart compares against
     * it so the control bar is not shown again for the same chapter.
     */
    public String lastChapterId;
    public FullScreenPlayerTopView topView;
    /**
     * Last feed item delivered by the small-video feed event. Event data of any other type leaves
     * it unchanged.
     */
    public FeedItemValue feedItemValue;

    public Player player;

    /**
     * Filled from the sticky live-icon event in showLiveIcon. liveValue is the target that
     * processJumpUrl navigates to, and liveId falls back to the video id for the exposure scm.
     */
    public String liveType;
    public String liveValue;
    public String liveId;

    public DetailServiceProxy topBarHelper;
    public Activity activity;

    /** The plugin config of the top bar; the gesture guide runs only while it is valid. */
    public final PluginConfig controlConfig = getPluginConfig();

    /**
     * The view is built before anything that refers to it. topView.presenter and the inflate
     * listener are set next, then displayAdjuster, which needs the view. Registering on the event
     * bus here is what delivers the subscribed handlers below, and the login receiver registered
     * at the end is released only in onDestroy.
     */
    public FullScreenTopPresenter(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        ViewPlaceholder viewPlaceholder = mPlayerContext.getPluginManager().getViewPlaceholder(mName);
        topView = new FullScreenPlayerTopView(mPlayerContext.getContext(), mPlayerContext.getLayerManager(), mLayerId,
                R.layout.player_overlay_full_top, viewPlaceholder
        );
        // Pre-inflation runs only when there is a placeholder and the remote switch reads "1". The
        // default is also "1", so pre-inflation is on when no remote value exists.
        if (viewPlaceholder != null && "1".equals(ConfigCenter.instance.getConfig(
                "player_plugin_view_opt_config", "full_screen_player_top_plugin", "1"))
        ) {
            viewPlaceholder.setDebug(DebugConfig.isDebug());
            viewPlaceholder.asyncPreInflate();
        }
        topView.presenter = this;
        topView.setOnInflateListener(this);
        player = mPlayerContext.getPlayer();
        activity = mPlayerContext.getActivity();
        mPlayerContext.getEventBus().register(this);
        topBarHelper = new DetailServiceProxy(playerContext);
        mAttachToParent = true;
        displayAdjuster = new FreeFlowHelper(this, topView);
        TopBarUtils.initTopBar(mPlayerContext.getContext(), mPlayerContext.getActivity());
        // The watch-together texts are read once, here. Data of any other type leaves selteNexData
        // null, which hides the entry and skips setTaskId in restoreFullScreenTop.
        Object data = TLogReporter.getModule(getHostActivity()).getData("let_us_look_data");
        if (data instanceof FollowGuideTexts) {
            selteNexData = (FollowGuideTexts) data;
        }
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
            // The filter admits only the login action, so LoginReceiver sees no other broadcast.
            IntentFilter buildIntentFilter = MiscUtils
                    .buildIntentFilter("com.youku.action.LOGIN");
            getHostActivity().registerReceiver(loginReceiver, buildIntentFilter);
        }
    }

    /**
     * In ISV mode the ids come from the SDK video info, otherwise from the base class getters; cid
     * and vid both carry the video id. The first argument is used directly as the spm, while
     * trackFavoriteExposure builds its spm with getSpm from both arguments.
     */
    public void trackFavoriteClick(String favArg, String eventArg, String newFavorite) {
        String sid = isISVMode() ? getIsvSid() : safeGetSid();
        String vid = isISVMode() ? getIsvVid() : safeGetVid();
        HashMap<String, String> map = MiscUtils.buildMap("spm", favArg, "cid",
                vid);
        map.put("vid", vid);
        map.put("sid", sid);
        map.put("favorite_state", newFavorite);
        trackClick(eventArg, map);
    }

    public void trackFavoriteExposure(String favorArg, String eventArg, String newFavorite) {
        String sid = isISVMode() ? getIsvSid() : safeGetSid();
        String vid = isISVMode() ? getIsvVid() : safeGetVid();
        HashMap<String, String> params = new HashMap<>();
        params.put("spm", getSpm(favorArg, eventArg));
        params.put("cid", vid);
        params.put("vid", vid);
        params.put("sid", sid);
        params.put("favorite_state", newFavorite);
        trackExposure(params);
    }

    /**
     * Only projection mode triggers a title refresh here. Outside it, the title is set by
     * onInflate, onRealVideoStart and the quality events.
     */
    public void refreshTitleIfNeeded() {
        if (isDlnaMode()) {
            updateTitle();
        }
    }

    /**
     * Called from onInflate, restoreFullScreenTop and VR updates. Badges are refreshed first, then
     * the clock and battery, which need the inflated view, then the top buttons and the jewel box.
     * The battery icon is rebuilt from viewWidth and viewHeight, the values from the last battery
     * callback.
     */
    public final void updateTopState() {
        PlayerContext context = getPlayerContext();
        if (context == null) {
            return;
        }
        updateQualityBadge();
        updateHdrButton();
        updateQualityTag();
        String timeStr = currentTimeText(context.getContext());
        if (topView.isInflated()) {
            topView.timeView.setText(timeStr);
        }
        // Battery and clock are hidden in multi-screen mode and on fold screens.
        topView.setBatteryAndTimeVisible(!ModeManager.isInMultiScreenMode(mPlayerContext)
                && !PlayerUtils.isFoldScreen(this.activity));

        int batteryResId = batteryIconRes(viewWidth, viewHeight);
        if (topView.isInflated()) {
            topView.batteryImg.setImageResource(batteryResId);
        }
        topView.refreshTopButtons();

        // Jewel box icon: only shown outside ISV mode and fold screen, when the interactive player reports one
        Logger2.logVerbose("FullScreenPlayerTopView", "updateIvJewelBoxVisibility()");
        // The icon URL is applied only when it is non-empty; otherwise the view keeps whatever
        // image it had.
        if (topView.jewelBoxView == null) {
            Logger2.logVerbose("FullScreenPlayerTopView", "updateIvJewelBoxVisibility() - no jewel box button, do nothing");
        } else if (!topView.presenter.isISVMode() && !PlayerUtils.isFoldScreen(topView.presenter.getHostActivity())) {
            // Stays null outside interactive mode, and a null answer from the player counts as
            // false, so either case hides the box below.
            Boolean hasJewelBox = null;
            PlayerContext presenterContext = topView.presenter.getPlayerContext();
            if (PlayerUtils2.isInteractiveMode(presenterContext)) {
                hasJewelBox = (Boolean) PlayerUtils.requestData(presenterContext, "kubus://player/request/get_if_has_jewel_box");
                String iconUrl = (String) PlayerUtils.requestData(presenterContext, "kubus://player/request/get_jewel_box_icon");
                if (!TextUtils.isEmpty(iconUrl)) {
                    topView.jewelBoxView.setImageUrl(iconUrl);
                }
            }
            if (hasJewelBox != null && hasJewelBox) {
                topView.jewelBoxView.setVisibility(View.VISIBLE);
            } else {
                topView.jewelBoxView.setVisibility(View.GONE);
            }
        } else {
            topView.jewelBoxView.setVisibility(View.GONE);
        }
    }

    /**
     * The button shows only outside projection and audio lock, with VR enabled and no APM
     * downgrade, and its selected state then mirrors whether VR is switched on. Every other case
     * hides it. Each view access is null-checked because the view exists only after inflation.
     */
    public void updateFavoriteButton() {
        if (!isDlnaMode() && !PlayerHelper.isAudioLockPlay(getPlayerContext()) && isVrEnabled()
                && !PluginManager.isDowngradeWithNewApm()) {
            if (topView.favoriteView != null) {
                topView.favoriteView.setVisibility(View.VISIBLE);
            }
            boolean selected = isVrSwitchedOn();
            if (topView.favoriteView != null) {
                topView.favoriteView.setSelected(selected);
            }
            return;
        }
        if (topView.favoriteView != null) {
            topView.favoriteView.setVisibility(View.GONE);
        }
    }

    /**
     * The spm comes from getSpm with the key alone, and vid and sid come from the player context
     * rather than from the media info.
     */
    public void trackSpaceTimeClick() {
        String spm = getSpm("fullplayer.spacetime");
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", PlayerUtils.getVid(this.mPlayerContext));
        params.put("sid", PlayerUtils.getShowId(this.mPlayerContext));
        params.put("spm", spm);
        trackClick("fullplayer.spacetime", params);
    }

    @Override
    public void onBatteryChanged(int level, int batteryEnd, int batteryHigh) {
        viewWidth = level;
        viewHeight = batteryEnd;
        if (topView != null) {
            int batteryResId = batteryIconRes(level, batteryEnd);
            if (topView.isInflated()) {
                topView.batteryImg.setImageResource(batteryResId);
            }
        }
    }

    @Override
    public void onControlVisibilityChanged(boolean isVisible) {
        if (displayAdjuster != null) {
            displayAdjuster.updateFreeFlowIcon();
        }

        if (ModeManager.isLockScreen(mPlayerContext)) {
            return;
        }
        // With audio lock in multi-screen mode the bar is forced visible with no background mask,
        // and control falls through to the checks below instead of returning.
        if (ModeManager.isInMultiScreenMode(this.mPlayerContext)) {
            if (!PlayerHelper.isAudioLockPlay(this.mPlayerContext)) {
                topView.hideInternal(false);
                return;
            }
            topView.updateDlnaButton();
            topView.setTopBarVisibility(View.VISIBLE);
            if (topView.topLayout != null) {
                topView.topLayout.setBackground(null);
            }
        }
        if (!FeatureSwitch.isEnabled()) {
            if (this.activity != null && this.activity.isInMultiWindowMode()) {
                topView.hide();
                return;
            }
        }
        if (ModeManager.isFullScreen(getPlayerContext()) || ModeManager.isVerticalFullScreen(getPlayerContext())) {
            // Breaking out of this block after restoreFullScreenTop skips the hide. Reaching the
            // end of the block means the bar was not shown, and it is then hidden unless
            // projection or audio lock keeps it.
            showTop:
            {
                // Kukan mode and a suppressed top bar both keep the bar hidden even when the
                // controls become visible.
                if (isVisible && !PlayerUtils4.isKukanModeOn(getPlayerContext())) {
                    AppConfig appConfig = AppConfig.getInstance();
                    player.getCurrentState();
                    appConfig.refresh();
                    if (!PlayerHelper.isTopBarSuppressed(this.mPlayerContext)) {
                        restoreFullScreenTop();
                        break showTop;
                    }
                }
                if (!ModeManager.isDlna(this.mPlayerContext) && !PlayerHelper.isAudioLockPlay(this.mPlayerContext)) {
                    topView.hide();
                }
            }
            // The layout padding follows the bar only when this flag asks for it.
            if (PlayerFeatureFlags.isLayoutControlBarShown()) {
                refreshVideoLayout();
            }
        }
    }

    @Override
    public void onDlnaModeUpdated(boolean isDlna) {
        refreshTitleIfNeeded();
        updateFavoriteButton();
        updateMoreButton();
        updateQualityBadge();
        updateHdrButton();
        updateQualityTag();
        topView.updateDlnaButton();
    }

    /**
     * Shows the bar first and fills it afterwards, so the update methods write into a visible,
     * inflated view. In the FVV player under ViV mode, the bar is made invisible again right after
     * being shown and the live icon is reset, the same as in enterViVMode.
     */
    public final void restoreFullScreenTop() {
        topView.onShowInternal(true);
        updateTopState();
        updateMoreButton();
        inflateShortVideoLike();
        if (displayAdjuster != null) {
            displayAdjuster.updateFreeFlowPanel();
        }
        FollowGuideTexts guideTexts = this.selteNexData;
        if (guideTexts != null) {
            topView.setTaskId(guideTexts.taskId);
        }
        if (PlayerFeatureFlags.isFvvPlayer() && PlayerUtils4.isVivMode(mPlayerContext)) {
            topView.setTopBarVisibility(View.INVISIBLE);
            topView.resetLiveIcon();
        }
    }

    @Override
    public void onScreenLockUpdated(boolean isLock) {
        if (!ModeManager.isFullScreen(this.mPlayerContext)) {
            return;
        }
        if (isLock) {
            topView.hide();
        } else {
            restoreFullScreenTop();
        }
    }

    @Override
    public void onScreenModeUpdated(int mode) {
        Event stickyEvent = mPlayerContext.getEventBus()
                .getStickyEvent("kubus://player/notification/notify_control_show_change");
        if (mode == 0) {
            topView.hideInternal(false);
            if (topView.loadingHelper != null) {
                topView.loadingHelper.reset();
            }
            return;
        }
        // The sticky event's data is read as a Boolean; a missing event counts as controls hidden.
        if (stickyEvent != null && ((Boolean) stickyEvent.data).booleanValue()) {
            topView.onShowInternal(false);
            updateFavoriteButton();
            refreshTitleIfNeeded();
            updateMoreButton();
            inflateShortVideoLike();
            if (displayAdjuster != null) {
                displayAdjuster.updateFreeFlowPanel();
            }
            return;
        }
        if (ModeManager.isDlna(mPlayerContext) ||
                PlayerHelper.isAudioLockPlay(mPlayerContext)) {
            if (ModeManager.isFullScreen(mPlayerContext)) {
                AppConfig appConfig = AppConfig.getInstance();
                player.getCurrentState();
                appConfig.refresh();
                topView.onShowInternal(false);
            } else {
                topView.hideInternal(false);
            }
            return;
        }
        topView.hideInternal(false);
    }

    @Override
    public void onTimeTick() {
        if (getPlayerContext() != null && topView != null) {
            String currentTime = currentTimeText(getPlayerContext().getContext());
            if (topView.isInflated()) {
                topView.timeView.setText(currentTime);
            }
        }
    }

    @Override
    public void onVrStateUpdated() {
        updateTopState();
        updateFavoriteButton();
    }

    @Override
    public void addTrackExtraArgs(Map<String, String> map) {
        if (map != null) {
            if (PlayerHelper.isDordeNiaMode(this.mPlayerContext)) {
                map.put("playmodel", "hs");
            } else if (PlayerUtils4.isFvvMode(this.mPlayerContext)) {
                map.put("playmodel", "djd");
            } else {
                map.put("playmodel", "normal");
            }
        }
    }

    /**
     * Null or empty input comes back unchanged. A value is decoded when it starts with one of the
     * three encoded scheme prefixes or with the remotely configured prefix, or whenever the remote
     * flag is "true", which decodes every non-empty value. Decoding turns escapes such as %3A and
     * %2F into ':' and '/', and turns '+' into a space.
     */
    public final String decodeUrlIfNeeded(String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) {
            return originalUrl;
        }
        // With no remote prefix configured, the comparison uses the literal key name as the
        // prefix.
        if (!originalUrl.startsWith("https%3A") && !originalUrl.startsWith("http%3A")
                && !originalUrl.startsWith("youku%3A")
                && !originalUrl.startsWith(OrangeConfigImpl.a.a("yk_pay_sdk_common_config",
                "playerReplaceUrlDecodeString", "playerReplaceUrlDecodeString"))
                && !"true".equals(OrangeConfigImpl.a.a("yk_pay_sdk_common_config",
                "playerReplaceUrlDecodeFullScreenPlayerTopPlugin", "false"))) {
            return originalUrl;
        }
        return URLDecoder.decode(originalUrl);
    }

    /**
     * Adds en_vid and en_sid from the media info, joined with '&' when the URL already has a query
     * and with '?' otherwise. For example, "p?a=1" becomes "p?a=1&en_vid=V&en_sid=S". Without a
     * player or media info the URL is returned unchanged.
     */
    public final String appendVidSid(String url) {
        if (!(this.player == null || this.player.getMediaInfo() == null)) {
            if (url.contains("?")) {
                url = MiscUtils.startBuilder(url, "&en_vid=").append(this.player.getMediaInfo().getVid()).append("&en_sid=")
                        .append(this.player.getMediaInfo().getShowId()).toString();
            } else {
                url = MiscUtils.startBuilder(url, "?en_vid=").append(this.player.getMediaInfo().getVid()).append("&en_sid=")
                        .append(this.player.getMediaInfo().getShowId()).toString();
            }
        }
        return url;
    }

    /**
     * Needs a player with video info and an inflated view; otherwise nothing happens. Vertical and
     * DordeNia modes pad with the stored size and the flag set, then apply the phone layout. Other
     * modes ask the player for the current size and set the flag only when the app config flag is
     * on or the video is panoramic.
     */
    public final void refreshVideoLayout() {
        if (!(this.mPlayerContext == null || this.mPlayerContext.getPlayer() == null || this.mPlayerContext.getPlayer().getVideoInfo() == null || !topView.isInflated())) {
            if (PlayerUtils2.isVerticalMode(this.mPlayerContext) || PlayerHelper.isDordeNiaMode(this.mPlayerContext)) {
                PlayerUtils.adjustVideoPadding((ViewGroup) topView.getInflatedView(),
                        this.mPlayerContext.getVideoView(), this.mPlayerContext.getActivity(), true,
                        this.videoWidth, this.videoHeight);
                refreshPhoneLayout();
                return;
            }
            int width = 0;
            int height = 0;
            // A failed or incomplete size answer, such as a null map or a missing key, ends in the
            // catch with width and height still 0, so the stored size is kept.
            try {
                Map<String, Integer> size = (Map) PlayerUtils2.requestPlayEvent(getPlayerContext(),
                        new Event("kubus://player/request/request/request_video_size"));
                width = size.get("width").intValue();
                height = size.get("height").intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a size with both sides non-zero replaces the stored one; for example, 1920 by 0
            // is ignored.
            if (!(width == 0 || height == 0)) {
                this.videoWidth = width;
                this.videoHeight = height;
            }
            if (AppConfig.getInstance().flagEnabled || this.mPlayerContext
                    .getPlayer().getVideoInfo().isPanorama) {
                PlayerUtils.adjustVideoPadding((ViewGroup) topView.getInflatedView(),
                        this.mPlayerContext.getVideoView(), this.mPlayerContext.getActivity(), true,
                        this.videoWidth, this.videoHeight);
            } else {
                PlayerUtils.adjustVideoPadding((ViewGroup) topView.getInflatedView(),
                        this.mPlayerContext.getVideoView(), this.mPlayerContext.getActivity(),
                        false, this.videoWidth, this.videoHeight);
            }
        }
    }

    @Subscribe(eventType = {"kubus://smallvideofeed/data/FeedItemValue"}, threadMode = ThreadMode.MAIN)
    public void doAutoPlay(Event event) {
        if (event != null) {
            Object obj = event.data;
            if (obj instanceof FeedItemValue) {
                this.feedItemValue = (FeedItemValue) obj;
            }
        }
    }

    /**
     * Applies cutout and top-bar padding only in vertical or DordeNia mode with the view inflated.
     * refreshVideoLayout calls this on that same path.
     */
    public final void refreshPhoneLayout() {
        if (this.mPlayerContext != null && this.mPlayerContext.getPlayer() != null && this
                .mPlayerContext.getPlayer().getVideoInfo() != null) {
            if (PlayerUtils2.isVerticalMode(this.mPlayerContext) || PlayerHelper.isDordeNiaMode(
                    this.mPlayerContext)) {
                if (topView.isInflated()) {
                    FullscreenUtils.setCutoutParams((ViewGroup) topView.getInflatedView(),
                            this.mPlayerContext.getActivity());
                    TopBarUtils.applyTopBarPadding((ViewGroup) topView.getInflatedView(),
                            this.mPlayerContext.getActivity());
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/enter_viv_mode"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void enterViVMode(Event event) {
        if (topView != null) {
            topView.setTopBarVisibility(View.INVISIBLE);
            topView.resetLiveIcon();
        }
    }

    @Subscribe(eventType = {"kubus://player/request/exit_viv_mode"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void exitViVMode(Event event) {
        if (topView != null) {
            topView.setTopBarVisibility(View.VISIBLE);
            showLiveIcon();
        }
    }

    @Override
    public Activity getHostActivity() {
        if (this.mPlayerContext != null) {
            return this.mPlayerContext.getActivity();
        }
        return null;
    }

    @Subscribe(eventType = {"kubus://player/request/dolby_button_position"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void getDolbyButtonPosition(Event event) {
        PointF position = null;
        if (topView.isInflated()) {
            position = new PointF(topView.dolbyButton.getX(), topView.dolbyButton.getY());
        }
        getPlayerContext().getEventBus().response(event, position);
    }

    @Subscribe(eventType = {"kubus://player/request/hdr_button_position"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void getHDRButtonPosition(Event event) {
        PointF position = null;
        if (topView.isInflated()) {
            position = new PointF(topView.hdrButton.getX(), topView.hdrButton.getY());
        }
        getPlayerContext().getEventBus().response(event, position);
    }

    /**
     * Returns an empty map unless payParam is set. When it is set, spm gets the "_fullscreen"
     * suffix (so "a.b.c" becomes "a.b.c_fullscreen"), and vid and sid are empty strings when there
     * is no video info.
     */
    public final HashMap<String, String> buildTrackParams() {
        HashMap<String, String> map = new HashMap<>();
        if (this.payParam != null) {
            map.put("spm", this.payParam.spm + "_fullscreen");
            map.put("scm", this.payParam.scm);
            map.put("sbm", this.payParam.sbm);
            map.put("vid", this.player.getVideoInfo() != null ? this.player
                    .getVideoInfo().getVid() : "");
            map.put("sid", this.player.getVideoInfo() != null ? this.player
                    .getVideoInfo().getShowId() : "");
        }
        return map;
    }

    /**
     * Returns null without a context or player, the SDK show id when SDK info can be derived, and
     * an empty string otherwise.
     */
    public String getIsvSid() {
        if (this.mPlayerContext == null || this.player == null) {
            return null;
        }
        SdkVideoInfo info = PlayerUtils2.toSdkVideoInfo(this.player.getPlayVideoInfo());
        if (info != null) {
            return info.getShowId();
        }
        return "";
    }

    /**
     * ISV mode holds when the page's current play mode is "isv", or else when the video itself is
     * reported as an ISV video.
     */
    public boolean isISVMode() {
        if (!(this.mPlayerContext == null || this.mPlayerContext.getActivity() == null)) {
            PlayModeService service = TLogReporter.getPlayModeService(this.mPlayerContext
                    .getActivity());
            if (service != null && service.getCurrentPlayMode() != null && "isv"
                    .equals(service.getCurrentPlayMode().getPageMode())) {
                return true;
            }
        }
        return PlayerUtils2.isIsvVideo(this.mPlayerContext);
    }

    @Subscribe(eventType = {"kubus://player/request/request_is_user_manual_change_top_quality"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void isUserManualChangeTopQuality(Event event) {
        mPlayerContext.getEventBus().response(event, Boolean.valueOf(this.manualQualityChanged));
    }

    /**
     * Like getIsvSid, but before the empty string it falls back to the raw video id of the play
     * info.
     */
    public String getIsvVid() {
        if (this.mPlayerContext != null && this.player != null) {
            PlayVideoInfo vInfo = this.player.getPlayVideoInfo();
            SdkVideoInfo info = PlayerUtils2.toSdkVideoInfo(vInfo);
            if (info != null) {
                return info.getVid();
            }
            if (vInfo != null) {
                return vInfo.videoId;
            }
            return "";
        }
        return null;
    }

    public String getVideoTitle() {
        return this.player.getMediaInfo().getTitle();
    }

    /**
     * A plugin counts as enabled only when its config exists with a non-empty plugin id; the HDR
     * and HBR checks require both the quality-settings plugin and their own plugin to pass this.
     */
    public boolean isPluginEnabled2(String pluginName) {
        if (this.mPlayerContext == null || this.mPlayerContext.getPluginManager() == null) {
            return false;
        }
        PluginConfig pluginConfig = getPluginConfig(pluginName);
        return !(pluginConfig == null || TextUtils.isEmpty(pluginConfig.pluginId));
    }

    /**
     * The checks run in order, and the first match returns false: interactive material, ViV or FVV
     * mode, restricted mode, the player flag, an unsupported video, audio playback, pad or fold
     * without its feature flag, and a logged-in user. True needs all of them passed and none of
     * adolescent, elder or browse mode, nor disabled live.
     */
    public boolean isTopButtonAllowed() {
        if (this.player != null && this.player.getPlayVideoInfo() != null
                && this.player.getPlayVideoInfo().getBoolean("isInteractiveVideoMaterial", false)) {
            return false;
        }
        if (!PlayerUtils4.isVivMode(mPlayerContext) && !PlayerUtils4.isFvvMode(mPlayerContext)) {
            if (app.core.service.api.config.DebugConfig.isRestrictedMode()) {
                return false;
            }
            if (PlayerHelper.isPlayerFlagOn(getPlayerContext())) {
                return false;
            }
            if (PlayerUtils.isUnsupportedVideo(this.player)) {
                return false;
            }
            if (isPlayingAudio()) {
                return false;
            }
            if (DeviceUtils.isPad() && !PlayerFeatureFlags.isLetUsEntryOnPad()) {
                return false;
            }
            if (DeviceUtils.isFoldDevice() && !PlayerFeatureFlags.isLetUsEntryOnFold()) {
                return false;
            }
            if (LoginHelper.isLoggedIn()) {
                return false;
            }
            if (!ServiceFacade.isAdolescentMode(DebugConfig.getContext()) && !ServiceFacade.isElderModeInContext(DebugConfig.getContext())
                    && !ServiceFacade.isBrowseMode(DebugConfig.getContext()) && !DeviceUtils.isLiveDisabled()) {
                return true;
            }
        }
        return false;
    }

    public boolean isDlnaMode() {
        return ModeManager.isDlna(this.mPlayerContext);
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"}, threadMode = ThreadMode.POSTING, priority = 2)
    public void onActivityDestroy(Event event) {
        if (topView != null && topView.uiHandler != null) {
            topView.uiHandler.removeCallbacksAndMessages(null);
        }
        onDestroy();
    }

    @Subscribe(eventType = {"kubus://audio/request/response_lock_play_change"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onAudioModeChange(Event event) {
        updateFavoriteButton();
        refreshTitleIfNeeded();
        updateHdrButton();
        updateQualityTag();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_change_quality"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onChangeQuality(Event event) {
        HashMap data = (HashMap) event.data;
        Integer fromQ = (Integer) data.get("from_quality");
        Integer qualityTo = (Integer) data.get("to_quality");
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerTop",
                    new StringBuilder().append("ON_CHANGE_VIDEO_QUALITY fromQuality==").append(fromQ)
                            .append(",  toQuality==")
                            .append(qualityTo).toString());
        }
        if (fromQ != null && fromQ == 99) {
            topView.updateDolbyButton(1);
        }
        // A missing to_quality skips every button update below for this event.
        if (qualityTo != null) {
            if (qualityTo == 99) {
                topView.updateDolbyButton(2);
            }
            int quality = qualityTo;
            if (mPlayerContext.getPlayer().getVideoInfo() != null
                    && PlayerHelper.isHvRotating(mPlayerContext) && !isPlayingAudio()
                    && !isDlnaMode() && !PlayerHelper.hasStreamCode(mPlayerContext, 57)
                    && !PlayerHelper.hasStreamCode(mPlayerContext, 99)) {
                if (mPlayerContext.getPlayer().getVideoInfo() != null) {
                    PlayerHelper.isKnownStreamCode(quality);
                }
                topView.hideHdrButton();
            } else {
                topView.hideHdrButton();
            }
            if (!PlayerHelper.hasStreamCode(mPlayerContext, 57) ||
                    isPlayingAudio()
                    || isDlnaMode() || PlayerUtils4.isFvvMode(
                    mPlayerContext) || ServiceFacade
                    .isElderMode() || ServiceFacade.isBrowseMode(mPlayerContext.getContext())) {
                topView.updateHbrButton(0);
            } else if (57 == quality) {
                StreamInfo hbrInfo = QualityUtils.findStreamInfo(quality);
                if (hbrInfo != null) {
                    if (hbrInfo.order == 60) {
                        topView.updateHbrButton(2);
                    } else if (hbrInfo.order == 120) {
                        topView.updateHbrButton(3);
                    } else {
                        topView.updateHbrButton(1);
                    }
                }
            } else {
                topView.updateHbrButton(1);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/on_config_load_success", "kubus://player/request/on_config_load_failed"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onConfigLoadSuccess(Event event) {
        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) {
            Logger2.logVerbose("PlayerTop", "[onConfigLoadSuccess]");
        }
        if (displayAdjuster != null) {
            displayAdjuster.updateFreeFlowIcon();
        }
        if (topView != null && topView.isShow()) {
            if (debugEnabled) {
                Logger2.logVerbose("PlayerTop", "[onConfigLoadSuccess] update icon state");
            }
            updateQualityBadge();
            updateHdrButton();
            updateQualityTag();
            topView.updateDlnaButton();
            updateMoreButton();
            if (topView != null) {
                topView.updateFavoriteButton();
            }
            if (displayAdjuster != null) {
                displayAdjuster.updateFreeFlowPanel();
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_top_show_change"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onControlVisibilityChange(Event event) {
        updateFavoriteButton();
        refreshTitleIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = delayHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Handler modeHandler = screenModeHandler;
        if (modeHandler != null) {
            modeHandler.removeCallbacksAndMessages(null);
        }
        if (loginReceiver != null) {
            try {
                getHostActivity().unregisterReceiver(loginReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loginReceiver = null;
        }
    }

    @Subscribe(eventType = {"kubus://player/request/dolby_state"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onDolbyStateChange(Event event) {
        if (event != null) {
            topView.updateDolbyButton((Integer) event.data);
        }
    }

    @Subscribe(eventType = {"kubus://player/notify_fold_screen_play_more_click"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onFoldScreenControlMoreClick(Event event) {
        showMorePanel("fold");
    }

    @Subscribe(eventType = {"kubus://player/notification/on_fold_screen_folded_mode_change"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onFoldScreenFoldedStatusChanged(Event event) {
        topView.updateFoldScreenMode();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_bitstream_list_success",
            "kubus://player/notification/on_get_bitstream_list_failed"}, threadMode = ThreadMode.MAIN)
    public void onGetQualityList(Event event) {
        // Success and failure of the stream list both refresh the badges and the title.
        updateQualityBadge();
        updateHdrButton();
        updateQualityTag();
        updateTitle();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_youku_video_info_success"}, threadMode = ThreadMode.MAIN, priority = 1, sticky = true)
    public void onGetYoukuVideoInfoSuccess(Event event) {
        Map data = (Map) event.data;
        if (realVideoStarted) {
            updateQualityBadge();
            updateHdrButton();
            updateQualityTag();
        }
    }

    @Override
    public void onInflate() {
        mHolderView = topView.getInflatedView();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DisplayControlLayerLayoutUtil", "fulltop onInflate");
        }
        refreshVideoLayout();
        refreshPhoneLayout();
        updateTopState();
        updateFavoriteButton();
        updateTitle();
        updateMoreButton();
        updateQualityBadge();
        updateHdrButton();
        updateQualityTag();
        inflateShortVideoLike();
    }

    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_entered"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onMultiScreenEntered(Event event) {
        refreshVideoLayout();
    }

    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_exited"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onMultiScreenExited(Event event) {
        if (ModeManager.isFullScreen(mPlayerContext)) {
            if (topView != null) {
                topView.updateDlnaButton();
                topView.updateMoreButton(true);
                topView.setBatteryAndTimeVisible(true);
                topView.setTopBarVisibility(View.VISIBLE);
                if (topView.topLayout != null) {
                    Context context = topView.mContext;
                    if (context != null && context.getResources() != null) {
                        topView.topLayout.setBackground(topView.mContext.getResources().getDrawable(R.drawable.plugin_fullscreen_topmask));
                    }
                }
                runDelay(new Runnable() {
                    @Override
                    public void run() {
                        FullScreenTopPresenter.this.refreshVideoLayout();
                    }
                }, 200L);
            }
        }
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onNewRequest(Event event) {
        // A fresh map, rather than clearing the old one, resets the once-per-request exposures;
        // the manual quality flag and the start flag are reset with it.
        exposedKeys = new HashMap<>();
        manualQualityChanged = false;
        realVideoStarted = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_hdr_state_success"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onPhoneSideHDRChangedSuccess(Event event) {
        Object data = event.data;
        if (data != null) {
            Integer hdrState = (Integer) data;
            if (hdrState != null && hdrState.intValue() == 1) {
                PlayerPreferences.putInt("app_hdr_mode", 1);
            } else {
                PlayerPreferences.putInt("app_hdr_mode", 0);
            }
            updateHdrButton();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerRelease(Event event) {
        realVideoStarted = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_quality_change_success"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onQualityChangeSuccess(Event event) {
        // Only videos whose type equals the interactive type string get their title refreshed; HDR
        // and HBR are refreshed for every video.
        String interactiveType = mContext.getResources().getString(R.string.player_interactive_type);
        PlayerContext playerContext = getPlayerContext();
        if (playerContext.getPlayer().getVideoInfo() != null && TextUtils.equals(playerContext.getPlayer().getVideoInfo().videoType, interactiveType)) {
            Logger2.logVerbose("VideoInterPlugin",
                    MiscUtils.newBuilder("\u5267\u60c5\u4e92\u52a8  \u5237\u65b0title\uff1a").append(getVideoTitle()).toString());
            updateTitle();
        }
        if (DebugConfig.isDebug() && player.getVideoInfo() != null) {
            Logger2.logVerbose("PlayerTop",
                    MiscUtils.newBuilder("ON_VIDEO_QUALITY_CHANGE_SUCCESS").append(QualityUtils.getQualityName(player.getMediaInfo().getDefinition())).toString());
        }
        updateHdrButton();
        updateQualityTag();
    }

    /**
     * Dolby state 0 hides the button when there is no video info, a stream 57 is present, there is
     * no Dolby stream, ActionLogger is disabled, or the player is in audio, projection, elder or
     * browse mode. Otherwise the state is 2 when the current stream is 99 and 1 when it is not,
     * and the HDR button is hidden alongside it.
     */
    public final void updateQualityBadge() {
        if (mPlayerContext.getPlayer().getVideoInfo() == null ||
                PlayerHelper.hasStreamCode(mPlayerContext, 57) || !mPlayerContext.getPlayer()
                .getVideoInfo().hasDolbyStream()
                || !ActionLogger.isEnabled() || isPlayingAudio() || isDlnaMode() || ServiceFacade
                .isElderMode()
                || ServiceFacade.isBrowseMode(mPlayerContext.getContext())) {
            topView.updateDolbyButton(0);
            return;
        }
        int dolbyQuality = mPlayerContext.getPlayer().getVideoInfo().currentStreamType == 99 ? 2 : 1;
        topView.updateDolbyButton(dolbyQuality);
        topView.hideHdrButton();
    }

    /**
     * HBR state 0 hides the tag. With stream 57 available, the state is 1 unless stream 57 is
     * playing and its info is found; then it is 3 for order 120 and 2 for any other order, so
     * order 60 gives 2. Without stream 57 the state is 0.
     */
    public final void updateQualityTag() {
        if (topView == null || isDlnaMode() || PlayerUtils4.isFvvMode(mPlayerContext)
                || ServiceFacade.isElderMode()
                || ServiceFacade.isBrowseMode(mPlayerContext.getContext())) {
            topView.updateHbrButton(0);
            return;
        }
        // A missing player or video info returns without touching the tag, which keeps its
        // previous state.
        if (player == null) {
            return;
        }
        SdkVideoInfo videoInfo = player.getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        int quality = videoInfo.currentStreamType;
        if (isPlayingAudio() || ModeManager.isDlna(getPlayerContext()) || !isPluginEnabled2("player_quality_settings")
                || !isPluginEnabled2("hbr_plugin")) {
            topView.updateHbrButton(0);
            return;
        }
        if (PlayerHelper.hasStreamCode(mPlayerContext, 57)) {
            StreamInfo streamInfo = QualityUtils.findStreamInfo(quality);
            if (quality != 57 || streamInfo == null) {
                topView.updateHbrButton(1);
            } else {
                topView.updateHbrButton(streamInfo.order == 120 ? 3 : 2);
            }
        } else {
            topView.updateHbrButton(0);
        }
    }

    public final void updateHdrButton() {
        // Elder, projection, FVV and browse modes return here, before the video info is read.
        if (ServiceFacade.isElderMode() || isDlnaMode() || PlayerUtils4
                .isFvvMode(mPlayerContext) ||
                ServiceFacade.isBrowseMode(mPlayerContext.getContext())) {
            topView.hideHdrButton();
            return;
        }

        SdkVideoInfo vi = mPlayerContext.getPlayer().getVideoInfo();
        if (vi == null || isPlayingAudio() || PlayerHelper.hasStreamCode(mPlayerContext, 99) ||
                PlayerHelper.hasStreamCode(mPlayerContext, 57)
                || ModeManager.isDlna(getPlayerContext()) || !isPluginEnabled2("player_quality_settings")
                || !isPluginEnabled2("hdr_plugin")) {
            topView.hideHdrButton();
        } else {
            if (PlayerHelper.hasHdrStream(mPlayerContext)) {
                Logger2.logVerbose("PlayerTop",
                        MiscUtils.newBuilder("updateHDRBtn isHDRQuality==")
                                .append(PlayerHelper.isKnownStreamCode(vi.currentStreamType)).toString());
                PlayerHelper.isKnownStreamCode(vi.currentStreamType);
                topView.hideHdrButton();
            } else if (HdrSupport.supportsDeviceHdr(vi)) {
                Logger2.logVerbose("PlayerTop", "updateHDRBtn update phone side HDR state");
                if (AppEnv.isPhoneHdrEnabled()) {
                    PlayerPreferences.getInt("app_hdr_mode");
                    topView.hideHdrButton();
                } else {
                    topView.hideHdrButton();
                }
            } else {
                topView.hideHdrButton();
            }
        }
    }

    /**
     * Returning null here makes inflateShortVideoLike do nothing; a subclass that returns data
     * brings up the like view.
     */
    public LikeDTO getLikeData() {
        return null;
    }

    /**
     * The like view is created on first use from its stub. The stub and the view are cached on
     * topView, so the stub is inflated only once, and later calls only refresh visibility, text
     * and icon from the current like data.
     */
    public final void inflateShortVideoLike() {
        LikeDTO likeData = getLikeData();
        if (likeData != null) {
            if (topView.shortVideoLikeView == null) {
                View inflatedView = topView.mInflatedView;
                if (inflatedView != null) {
                    if (topView.shortVideoStub == null) {
                        topView.shortVideoStub = (ViewStub) inflatedView.findViewById(R.id.viewstub_fullscreen_top_shortvideo_like);
                    }
                    ViewStub stub = topView.shortVideoStub;
                    // With no stub in the layout there is no like view, and the method returns
                    // before touching it.
                    if (stub == null) {
                        return;
                    }
                    View view = stub.inflate();
                    if (view != null) {
                        ShortVideoLikeView likeView = (ShortVideoLikeView) view.findViewById(R.id.fullscreen_top_shortvideo_favorite_layout);
                        topView.shortVideoLikeView = likeView;
                        if (likeView != null) {
                            likeView.setOnClickListener(new LikeClickListener(topView));
                        }
                    }
                }
            }
            RelativeLayout likeLayout = topView.shortVideoLikeView;
            if (likeLayout != null) {
                likeLayout.setVisibility(View.VISIBLE);
                ShortVideoLikeView likeView = topView.shortVideoLikeView;
                likeView.likeData = likeData;
                String count = likeData.count;
                likeView.updateLayoutWidth();
                if (likeView.likeCountView != null) {
                    // The count text is empty for an empty or zero count. Otherwise it is the
                    // title when the title is non-empty and not all digits, and the count in every
                    // other case. For example, the title "12K" is shown as is, while the title
                    // "12" falls back to the count.
                    if (ShortVideoLikeView.isEmptyOrZero(count)) {
                        likeView.likeCountView.setText("");
                    } else if (!TextUtils.isEmpty(likeData.title) && !TextUtils.isDigitsOnly(likeView.likeData.title)) {
                        likeView.likeCountView.setText(likeView.likeData.title);
                    } else {
                        likeView.likeCountView.setText(likeView.likeData.count);
                    }
                }
                ImageView likeIcon = likeView.likeIconView;
                if (likeIcon != null) {
                    // Only the liked state sets the icon resource here; the unliked state leaves
                    // the icon to showUnlikedState.
                    if (likeView.likeData.isLike) {
                        likeIcon.setImageResource(R.drawable.fullscreen_top_shortvideo_play_feed_like);
                        likeView.showLikedState();
                    } else {
                        likeView.showUnlikedState();
                    }
                }
            }
        }
    }

    public void updateTitle() {
        if (topView != null) {
            if (this.player != null && this.player.getMediaInfo() != null) {
                if (PlayerUtils2.isDetailPage(mPlayerContext)) {
                    topView.setTitle(this.player.getMediaInfo().getTitle());
                } else {
                    topView.setTitle(getVideoTitle());
                }
            }
        }
    }

    /**
     * More is shown only outside projection, FVV, interactive and DordeNia modes, with the more
     * plugin present or enabled and no multi-screen mode; every other case hides it.
     */
    public final void updateMoreButton() {
        if (!isDlnaMode() && !PlayerUtils4.isFvvMode(mPlayerContext)
                && !PlayerUtils2.isInteractiveMode(this.mPlayerContext)
                && !PlayerHelper.isDordeNiaMode(this.mPlayerContext)) {
            PluginManager pluginManager = mPlayerContext.getPluginManager();
            if (((pluginManager != null && pluginManager.hasPlugin("player_more")) || isPluginEnabled("player_more"))
                    && !ModeManager.isInMultiScreenMode(this.mPlayerContext)) {
                topView.updateMoreButton(true);
                return;
            }
        }
        topView.updateMoreButton(false);
    }

    public void updateSpaceTimeButton() {
    }

    public void clearState() {
    }

    @Override
    public void onSwitchStateChanged(boolean on) {
    }

    /**
     * The pending flag is cleared on every broadcast received, so one pending request opens the
     * room page at most once.
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.youku.action.LOGIN")) {
                if (FullScreenTopPresenter.this.pendingLoginRefresh) {
                    FullScreenTopPresenter.this.openRoomPage();
                }
            }
            FullScreenTopPresenter.this.pendingLoginRefresh = false;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_hdr_state_fail"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onPhoneSideHDRChangedFailed(Event event) {
    }

    @Subscribe(eventType = {"kubus://eyesProtection/request/show_eyes_protection_mode_close_tip"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void show3gDataTip(Event event) {
        topView.showPopupTip(topView.backView, topView.mContext.getResources().getString(R.string.protect_eyes_notice_close_pop_tip));
    }

    /**
     * True when the active result's video features contain "MULORNT" or "AUTOORNT". A missing
     * player, info, result or feature list, or any exception while reading them, gives false.
     */
    public boolean hasMulOrientationFeature() {
        try {
            if (!(this.player == null || this.player.getVideoInfo() == null || this.player
                    .getVideoInfo().getActiveUpsResult() == null)) {
                String[] featureList = this.player.getVideoInfo().getActiveUpsResult().getVideo()
                        .video_features;
                if (!(featureList == null || featureList.length <= 0)) {
                    ArrayList<String> features = new ArrayList<>(Arrays.asList(featureList));
                    if (features.contains("MULORNT") || features.contains("AUTOORNT")) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posts hide-control and then the more-panel request, then tracks the click with its source,
     * which is "fold" when called from the fold-screen event.
     */
    public final void showMorePanel(String clickFrom) {
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        MiscUtils.postEvent("kubus://detail/request/request_more_show", mPlayerContext.getEventBus());
        String vid = player.getMediaInfo().getVid();
        Logger2.logVerbose("PlayerTop", MiscUtils.concat("disposeMoreBtn ------> vid :", vid));
        HashMap map = MiscUtils.buildMap("spm", getSpm("fullplayer.newclickthree"), "vid", vid);
        map.put("click_from", clickFrom);
        trackClick("fullscreenmoreclick", map);
    }

    /**
     * Switches to screen mode 0 before navigating to liveValue. A failure is only logged with the
     * value, and an empty value does nothing.
     */
    public final void processJumpUrl() {
        if (!TextUtils.isEmpty(liveValue)) {
            try {
                ModeManager.changeScreenMode(getPlayerContext(), 0);
                Context context = mPlayerContext.getContext();
                new Nav(context).k(liveValue);
            } catch (Exception e) {
                Logger2.logVerbose("PlayerTop", MiscUtils.newBuilder("processJumpUrl error actionBean.getValue =").append(liveValue).toString());
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/request/show_dk_mul_orientation_tips"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void showMulOrientationTip(Event event) {
        // The tip needs the show flag at 1, the switch on (it defaults to 1), the feature present,
        // and at most one earlier showing. A count of 0 shows the tip and stores 1, a count of 1
        // shows it and stores 2, and a count of 2 stops it, so the tip appears at most twice.
        int showFlag = PlayerPreferences.getIntWithDefault("genz_player_show_time", 0);
        int tipsShowCount = PlayerPreferences.getIntWithDefault("dk_mul_orientation_tips_show_time", 0);
        boolean switchOn = true;
        if (PlayerPreferences.getIntWithDefault("dk_mul_orientation_switch", 1) != 1) {
            switchOn = false;
        }
        if (showFlag == 1 && switchOn && hasMulOrientationFeature() && tipsShowCount <= 1) {
            topView.showPopupTip(topView.backView, topView.mContext.getResources().getString(R.string.genz_mul_orientation_close_pop_tip));
            PlayerPreferences.putInt("dk_mul_orientation_tips_show_time", tipsShowCount + 1);
        }
    }

    public void hideControl() {
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
    }

    @Override
    public void onRealVideoStart() {
        realVideoStarted = true;
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("PlayerTop", "SHOW_PAY_PAGE");
        }
        if (activity != null) {
            activity.runOnUiThread(new BubbleTextRunnable(FullScreenTopPresenter.this, ""));
        }
        boolean isOpen = isFuncEnable("44");
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerTop", "show top vip pay button isFuncEnable:" + isOpen);
        }
        if (isOpen && !ServiceFacade.isBrowseMode(mContext)) {
            VipInfoFetcher.fetchVipInfo(null, mPlayerContext, player, new VipPayInfoCallback(this));
        }

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateTitle();
                    updateFavoriteButton();
                    updateQualityBadge();
                    updateHdrButton();
                    updateQualityTag();
                    topView.updateDlnaButton();
                    if (topView != null) {
                        topView.updateFavoriteButton();
                    }
                    // In full screen, the control bar is shown again for each new chapter, and a
                    // preview-only video that has a tip gets the offline tip one second later.
                    if (ModeManager.isFullScreen(mPlayerContext)) {
                        String newChapId = null;
                        if (PlayerUtils2.isInteractiveMode(mPlayerContext)) {
                            PlayVideoInfo vInfo = mPlayerContext.getPlayer().getPlayVideoInfo();
                            if (vInfo != null) {
                                newChapId = vInfo.extras.get("interactiveVideoChapterId");
                            }
                        }
                        // Show the control bar again unless the same interactive chapter is still playing
                        if (newChapId == null || !TextUtils.equals(lastChapterId, newChapId)) {
                            // For example, a non-interactive video leaves the id null and always
                            // shows the controls, while the same interactive chapter started twice
                            // shows them only the first time.
                            MiscUtils.postEvent("kubus://player/request/show_control", mPlayerContext.getEventBus());
                            lastChapterId = newChapId;
                        }
                        SdkVideoInfo videoInfo = player.getVideoInfo();
                        if (videoInfo != null && videoInfo.isPreviewOnly && videoInfo.hasPreviewTip()) {
                            if (delayHandler == null) {
                                delayHandler = new Handler(Looper.getMainLooper());
                            }
                            // Posted on the shared delayHandler, so onDestroy drops the tip if it
                            // has not run yet.
                            delayHandler.postDelayed(new OfflineTipRunnable(FullScreenTopPresenter.this), 1000L);
                        }
                    }
                }
            });
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onScreenModeChangeDisplay(Event event) {
        Integer mode = (Integer) event.data;
        if (mode != null) {
            int modeValue = mode;
            if (modeValue != 1) {
                if (modeValue == 2) {
                    if (screenModeHandler == null) {
                        screenModeHandler = new Handler(Looper.getMainLooper());
                    }
                    screenModeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FullScreenTopPresenter.this.refreshVideoLayout();
                        }
                    }, 500L);
                    refreshPhoneLayout();
                }
            } else {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("DisplayControlLayerLayoutUtil fulltop", "ON_SCREEN_MODE_CHANGE MODE_FULL_SCREEN");
                }
                if (screenModeHandler == null) {
                    screenModeHandler = new Handler(Looper.getMainLooper());
                }
                screenModeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FullScreenTopPresenter.this.refreshVideoLayout();
                    }
                }, 500L);
            }
        }
        if (topView != null) {
            topView.onScreenModeChanged();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_viv_mode_change"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onViVModeChange(Event event) {
        if (PlayerFeatureFlags.isFvvPlayer() && (Boolean) event.data) {
            if (topView != null) {
                topView.setTopBarVisibility(View.INVISIBLE);
                topView.resetLiveIcon();
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start",
            "kubus://player/notification/notify_change_video_cut_mode"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onVideoSizeChanged(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DisplayControlLayerLayoutUtil fulltop", "ON_SURFACE_VIEW_SIZE_CHANGE");
        }
        if (ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)) {
            refreshVideoLayout();
        }
    }

    public boolean isPlayingAudio() {
        // Asked over the event bus on every call; many of the update methods call it.
        return PlayerUtils.requestBoolean(mPlayerContext, "kubus://audio/request/is_playing_audio");
    }

    // Shows the live icon from the sticky live event, otherwise falls back to the alvenia entrance icon
    public void showLiveIcon() {
        // Nothing happens in adolescent, elder, browse or restricted mode, and the remote switch
        // and limited mode also return early. In those cases any icon already shown stays as it
        // is.
        if (!ServiceFacade.isAdolescentMode(DebugConfig.getContext()) && !ServiceFacade.isElderModeInContext(DebugConfig.getContext())
                && !ServiceFacade.isBrowseMode(DebugConfig.getContext()) && !app.core.service.api.config.DebugConfig.isRestrictedMode()) {
            if (app.core.platform.api.config.RemoteConfig.getBoolean("player_switch", "live_icon_disabled", false)) {
                return;
            }
            if (LoginHelper.isLimitedMode()) {
                return;
            }
            PlayerContext playerContext = this.mPlayerContext;
            // 0 means nothing was shown; the value at the end decides whether the icon is reset.
            int shownState = 0;
            if (playerContext != null) {
                Event stickyEvent = playerContext.getEventBus()
                        .getStickyEvent("kubus://player/notification/display_live_top_icon");
                Object data;
                int iconState;
                if (stickyEvent != null && (data = stickyEvent.data) instanceof HashMap) {
                    HashMap map = (HashMap) data;
                    if (!LoginHelper.isLoggedIn() && map != null && !LoginHelper.isLoggedIn()) {
                        // These fields are set from the map even when the view is not inflated, so
                        // processJumpUrl can use them later.
                        liveType = (String) map.get("type");
                        liveValue = (String) map.get("value");
                        liveId = (String) map.get("liveId");
                        String iconUrl = (String) map.get("iconUrl");
                        String liveTitle = (String) map.get("liveTitle");
                        String liveState = (String) map.get("liveState");
                        if (topView.isInflated() && topView.liveIcon != null && topView.liveIconLayout != null
                                && !LoginHelper.isLoggedIn()) {
                            topView.isAlveniaIcon = false;
                            topView.liveIcon.setVisibility(View.VISIBLE);
                            topView.liveIcon.setImageUrl(iconUrl, new PhenixOptions().bitmapProcessors(new c.i0.z.g.h.b_2()));
                            ViewGroup.LayoutParams layoutParams = topView.liveIconLayout.getLayoutParams();
                            layoutParams.width = (int) DisplayUtils.dp2px(32.0F);
                            // The live container is sized 32 dp square, while the alvenia entrance
                            // below uses 28 dp.
                            int height = layoutParams.height = (int) DisplayUtils.dp2px(32.0F);
                            ViewUtils.setSize(topView.liveIconLayout, layoutParams.width, height);
                            topView.liveIconLayout.setVisibility(View.VISIBLE);
                            // The live animation repeats without end.
                            topView.livingAnimView.setRepeatCount(LottieDrawable.INFINITE);
                            PlayerUtils.loadRemoteLottie(topView.livingAnimView,
                                    "https://files.example/tpsservice/live_status.zip",
                                    "live_remote_lottie");
                            // liveState "1", "0" and "2" prefix the title with the matching status
                            // string and a colon; any other state keeps the bare title.
                            if ("1".equals(liveState)) {
                                liveTitle = topView.mContext.getResources().getString(R.string.live_status_living) + ":" + liveTitle;
                            } else if ("0".equals(liveState)) {
                                liveTitle = topView.mContext.getResources().getString(R.string.live_status_reverse) + ":" + liveTitle;
                            } else if ("2".equals(liveState)) {
                                liveTitle = topView.mContext.getResources().getString(R.string.live_status_finish) + ":" + liveTitle;
                            }
                            if (topView.liveIcon.isShown() && topView.liveIconLayout.isShown()
                                    && app.player.util.PlayerUtils.readObjectPref("ThumbnailPlugin", "gesture_guide_show") != null
                                    && topView.isInflated() && !PlayerPreferences.getBoolean("live_pop_key")
                                    && NewFunctionTipsManager.getInstance(topView.presenter.getPlayerContext()).canShow(303)
                                    && topView.loadingHelper != null
                                    && topView.liveIconLayout.isShown() && topView.liveIcon.isShown()
                                    && LoginHelper.isLoggedIn()) {
                                topView.showGuidePop(liveTitle, topView.liveIconLayout, 303, new LivePopListener(topView));
                            }
                        }
                        if (TextUtils.isEmpty(liveId)) {
                            if (this.player != null && this.player.getMediaInfo() != null) {
                                liveId = this.player.getMediaInfo().getVid();
                            }
                        }
                        // Sent once per request under the key "fullplayer.live"; the scm ends with
                        // liveId, or with the video id when the event gave none.
                        trackScmExposureOnce("fullplayer.live", MiscUtils.newBuilder("20140670.manual.live.live_").append(liveId).toString());
                    }
                    // A sticky live event with map data counts as handled (state 1), even when the
                    // inner checks show nothing. That skips the alvenia fallback below.
                    iconState = 1;
                } else {
                    iconState = 0;
                }
                // State 0 falls back to the alvenia entrance from the cached config. It becomes
                // state 2 only when an icon with a template id was actually shown.
                if (iconState == 0) {
                    // The cached config must parse to a JSON object; anything else keeps the state
                    // at 0, so the icon is reset.
                    Object cacheData = com.alibaba.fastjson.JSON.parse(TLogReporter.getGlobalCacheDataService().getCacheData("PLAYER_GAIA_CONFIG"));
                    if (cacheData instanceof JSONObject) {
                        JSONObject config = (JSONObject) cacheData;
                        // The remote flag is read once and then kept in a static field.
                        if (PlayerFeatureFlags.fullTopAlveniaEntrance == null) {
                            PlayerFeatureFlags.fullTopAlveniaEntrance = MiscUtils.getOrangeBool("player_full_top_alvenia_entrance", "is_enable", "1");
                        }
                        if (PlayerFeatureFlags.fullTopAlveniaEntrance) {
                            if (topView.presenter == null || !app.core.service.api.config.DebugConfig.isRestrictedMode()) {
                                FrameLayout container = topView.liveIconLayout;
                                if (container != null) {
                                    // Clearing the tag first means a failed or skipped setup
                                    // leaves no old config attached to the container.
                                    container.setTag(R.id.id_common_data_1, null);
                                }
                                if (config != null && !LoginHelper.isLimitedMode()) {
                                    try {
                                        JSONArray configs = config.getJSONArray("configs");
                                        if (DebugConfig.isDebug()) {
                                            Log.e("FullScreenPlayerTopView", "showAlveniaIconReturnStatus json=" + config);
                                        }
                                        // Only the first entry of configs is used, and it is shown
                                        // only when it has a non-empty templateId. A missing img
                                        // uses the built-in icon.
                                        if (configs != null && configs.size() > 0) {
                                            JSONObject firstConfig = configs.getJSONObject(0);
                                            String iconUrl = firstConfig.getJSONObject("config").getString("img");
                                            if (TextUtils.isEmpty(iconUrl)) {
                                                iconUrl = "https://img.example/product/xfile/alvenia_icon.zip";
                                            }
                                            if (!TextUtils.isEmpty(firstConfig.getString("templateId"))) {
                                                topView.liveIconLayout.setVisibility(View.VISIBLE);
                                                topView.liveIcon.setVisibility(View.GONE);
                                                ViewGroup.LayoutParams layoutParams = topView.liveIconLayout.getLayoutParams();
                                                layoutParams.width = (int) DisplayUtils.dp2px(28.0F);
                                                int height = layoutParams.height = (int) DisplayUtils.dp2px(28.0F);
                                                ViewUtils.setSize(topView.liveIconLayout, layoutParams.width, height);
                                                // A zip URL is its own cache key; other URLs share
                                                // one fixed key.
                                                if (iconUrl.endsWith(".zip")) {
                                                    PlayerUtils.loadRemoteLottie(topView.livingAnimView, iconUrl, iconUrl);
                                                } else {
                                                    PlayerUtils.loadRemoteLottie(topView.livingAnimView, iconUrl, "alvenia_icon_remote_lottie");
                                                }
                                                topView.isAlveniaIcon = true;
                                                topView.liveIconLayout.setTag(R.id.id_common_data_1, config);
                                                // The alvenia popup is offered while the alvenia_pop_key
                                                // preference is false.
                                                if (!PlayerPreferences.getBoolean("alvenia_pop_key")) {
                                                    topView.showPopupTip(topView.liveIconLayout, "\u65f6\u5149\u7d2f\u8ba1\u5f00\u542f\uff0c\u8bb0\u5f55\u4f60\u7684\u6bcf\u5206\u949f");
                                                }
                                                shownState = 1;
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any parse or view error is printed and leaves shownState
                                        // at 0.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // This exposure is sent every time the alvenia icon is shown, not once per
                        // request like the live icon exposure.
                        if (shownState != 0) {
                            iconState = 2;
                            HashMap<String, String> params = new HashMap<>();
                            params.put("spm", PlayerUtHelper.buildSpm("fullplayer.spacetime"));
                            String vid = PlayerUtils.getVid(this.mPlayerContext);
                            String showId = PlayerUtils.getShowId(this.mPlayerContext);
                            if (PlayerUtils2.isInteractiveMode(this.mPlayerContext)) {
                                SdkVideoInfo info = PlayerUtils2.toSdkVideoInfo(this.player.getPlayVideoInfo());
                                if (info != null) {
                                    vid = info.getVid();
                                    showId = info.getShowId();
                                    params.put("cid", vid);
                                    params.put("sid", showId);
                                }
                            }
                            // uid is the user id when putAndBuild, which also adds vid and showid,
                            // returns non-null, and empty otherwise.
                            params.put("uid",
                                    MiscUtils.putAndBuild(params, "vid", vid, "showid", showId) != null ? AppEnv.getUserId() : "");
                            trackExposure(params);
                        }
                        shownState = iconState;
                        if (DebugConfig.isDebug()) {
                            Log.e("PlayerTop", "showLiveIconOrChatHouseIcon cacheData=" + cacheData);
                        }
                    } else {
                        shownState = iconState;
                    }
                } else {
                    shownState = iconState;
                }
            }
            // With no live or alvenia icon shown, or live disabled on the device, any earlier icon
            // is cleared.
            if (shownState == 0 || DeviceUtils.isLiveDisabled()) {
                this.topView.resetLiveIcon();
            }
        }
    }

    /**
     * A null map is replaced by a new one; a map passed in is filled in place. Interactive mode
     * replaces vid and showid with the SDK values and also sets cid and sid. scm is added only
     * when non-empty, and uid falls back to an empty string.
     */
    public void trackButtonClick(String spmKey, String scm, String eventName, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("spm", getSpm(spmKey));
        String vid = player.getMediaInfo().getVid();
        String showId = player.getMediaInfo().getShowId();
        if (PlayerUtils2.isInteractiveMode(mPlayerContext)) {
            SdkVideoInfo info = PlayerUtils2.toSdkVideoInfo(player.getPlayVideoInfo());
            if (info != null) {
                vid = info.getVid();
                showId = info.getShowId();
                map.put("cid", vid);
                map.put("sid", showId);
            }
        }
        map.put("vid", vid);
        map.put("showid", showId);
        if (!TextUtils.isEmpty(scm)) {
            map.put("scm", scm);
        }
        map.put("uid", AppEnv.getUserId() != null ? AppEnv.getUserId() : "");
        trackClick(eventName, map);
    }

    /**
     * switch is "on" or "off"; the trial value goes under "shiyong" only when it is non-empty.
     */
    public void trackSwitchClick(String spm, String eventName, boolean switchOn, String trial) {
        HashMap map = MiscUtils.newMap("spm", spm);
        map.put("vid", player.getMediaInfo().getVid());
        map.put("uid", AppEnv.getUserId() != null ? AppEnv.getUserId() : "");
        app.player.util3.PlayerUtils.putShowId(player, map, "showid");
        map.put("switch", switchOn ? "on" : "off");
        if (!TextUtils.isEmpty(trial)) {
            map.put("shiyong", trial);
        }
        trackClick(eventName, map);
    }

    /**
     * The key is marked before sending, so a repeat within the same request returns at once;
     * onNewRequest clears the marks.
     */
    public void trackExposureOnce(String spmKey) {
        if (exposedKeys.containsKey(spmKey) && exposedKeys.get(spmKey).intValue() == 1) {
            return;
        }
        exposedKeys.put(spmKey, 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", getSpm(spmKey));
        map.put("vid", player.getMediaInfo().getVid());
        map.put("uid", AppEnv.getUserId() != null ? AppEnv.getUserId() : "");
        map.put("showid", player.getMediaInfo().getShowId());
        trackExposure(map);
    }

    /**
     * Shares exposedKeys with trackExposureOnce, so a key sent through either method is not sent
     * again through the other in the same request. The spm is built by PlayerUtHelper instead of
     * getSpm.
     */
    public void trackScmExposureOnce(String spmKey, String scm) {
        if (exposedKeys.containsKey(spmKey) && exposedKeys.get(spmKey).intValue() == 1) {
            return;
        }
        exposedKeys.put(spmKey, 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", PlayerUtHelper.buildSpm(spmKey));
        String vid = player.getMediaInfo().getVid();
        String showId = player.getMediaInfo().getShowId();
        if (PlayerUtils2.isInteractiveMode(mPlayerContext)) {
            SdkVideoInfo info = PlayerUtils2.toSdkVideoInfo(player.getPlayVideoInfo());
            if (info != null) {
                vid = info.getVid();
                showId = info.getShowId();
                map.put("cid", vid);
                map.put("sid", showId);
            }
        }
        if (!TextUtils.isEmpty(scm)) {
            map.put("scm", scm);
        }
        map.put("uid", MiscUtils.putAndBuild(map, "vid", vid, "showid", showId) != null ? AppEnv.getUserId() : "");
        trackExposure(map);
    }

    /** The top bar became visible: its clock and favorite state are brought up to date. */
    public void onTopViewShown() {
        onTimeTick();
        updateFavoriteButton();
    }

    /** The exposure of the like button, once per request. */
    public void trackLikeExposure() {
        trackExposureOnce("fullplayer.like");
    }

    /** The title is shown while the player has media info to take it from. */
    public boolean shouldShowTitle() {
        return player != null && player.getMediaInfo() != null;
    }

    /**
     * The watch-together entry shows when its texts are known, outside projection, for a video
     * that is not played from the device.
     */
    public boolean canShowSelteNex() {
        return selteNexData != null && !isDlnaMode() && player != null && player.getMediaInfo() != null
                && !player.getMediaInfo().isLocalVideo();
    }

    /** Opens the watch-together room of the video. */
    public void openSelteNex() {
        // Does nothing when there is no activity.
        if (getActivity() != null) {
            app.chat.nav.RoomNavigator.openRoom(getActivity());
        }
    }

    /** The growth icon opened its panel. */
    public void onGrowthIconClicked() {
        // With a null scm and map, trackButtonClick builds a new map and adds no scm.
        trackButtonClick("fullplayer.growthicon", null, "growthicon", null);
    }
}
