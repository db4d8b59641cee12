/*
 * Connects a player's event bus to a paster-ad SDK player. The constructor builds the SDK player,
 * a host adapter and a property provider. It also inserts a hidden ad container into the video
 * layer and attaches a shared pre-ad interceptor to the player. Subscribed handlers turn player,
 * activity and screen-mode events into calls on the SDK's event dispatcher, and they answer
 * request events from the current ad state. Through setAdState the state moves to INITIALIZE on a
 * new request, to PREAD or MIDAD when ads start, and to REALVIDEO when the main video starts. Each
 * change is posted as a sticky event.
 */
package app.ad.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.config.IntHolder;
import ad.paster.PasterAdPlayer;
import ad.paster.PlayerAdContext;
import app.ad.listener.PropertyProvider2;
import app.ad.model2.AdRequestParams;
import app.ad.model2.PlaybackTime;
import app.ad.bid2.BasePasterPresenter;
import fenmenix.detail.FenmeNixController;
import app.context.AppContext;
import app.config.ConfigCenter;
import app.core.debug.api.config.DebugConfig;
import app.player.helpers.PlayerUtils2;
import app.plugin.config.PluginConfig;
import app.core.media.log.MediaLog;
import app.player.detail.utils.DetailPlayerUtils;
import app.player2.Player;
import app.player.config.PlayerConfig2;
import app.core.player.data.VideoUrlInfo;
import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.alimm.xadsdk.base.model.AdInfo;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player.ad.AdState;
import com.youku.player.util.Watchdog;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.xadsdk.playerad.model.AdEvent;
import com.youku.xadsdk.playerad.model.VipErrorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AdPresenterPlugin extends AbsPlugin implements OnInflateListener {
    /**
     * Host activity, used to build the SDK player and the ad container frame.
     */
    public final Activity mActivity;
    /**
     * Answers property lookups from the SDK player. It reads the player's current video info on
     * every call, so its answers follow the video now playing.
     */
    public final PropertyProvider2 mPlayerProperties;
    /**
     * The SDK ad player. Its view manager's dispatcher feeds both mAdEventSink and
     * mAdViewDelegate, and it is released when the player is destroyed.
     */
    public PasterAdPlayer mSdkAdControl;
    /**
     * Adapter between the SDK and the player. Its callback receives raw player events in
     * onPlayerKubusEvent, and its voiceEnabled flag is read and cleared when the real video
     * starts.
     */
    public PlayerHostAdapter mAdController;
    /**
     * Lazily inflated holder. Its containerView becomes the plugin's holder view and is laid out
     * by updateAdViewLayout.
     */
    public AdContainerView mLazyView;
    /**
     * Assigned directly only in the constructor. Every later change goes through setAdState, so
     * subscribers receive the sticky notification.
     */
    public AdState mAdState;
    /**
     * Holds the same dispatcher object as mAdViewDelegate. Several handlers null-check the
     * delegate before use, while the sink is called without a check.
     */
    public PlayerAdContext.AdEventDispatcher mAdEventSink;
    public PlayerAdContext.AdEventDispatcher mAdViewDelegate;
    /**
     * Frame inserted into the video layer below its topmost child. It starts GONE and is handed to
     * the SDK player for display.
     */
    public FrameLayout mAdContainer;
    /**
     * Holds "mode" and "interval" read from remote config, with fallbacks of 4 and 125 when the
     * value is missing or not a number.
     */
    public Bundle mConfigBundle;
    /**
     * Set by the pause_no_ad request so that the next pause shows no pause ad. onPause clears it
     * after every pause, so it covers exactly one pause.
     */
    public boolean mSkipPauseAd;
    /**
     * Main-looper handler that carries the optionally delayed real-video start. On player destroy,
     * only its messages with what 0 are removed.
     */
    public Handler mMainHandler;
    /**
     * Main-looper handler for the 500 ms relayout runnables queued on screen-mode changes. All of
     * its callbacks are cleared on player destroy.
     */
    public Handler mDelayHandler;
    public Player mPlayer;
    /**
     * When true, applyFullScreenLayout always unmutes the SDK player, whatever the screen mode.
     */
    public boolean mFullScreenLocked;
    /**
     * Mirrors the detail full-screen view's show state. While it is true, onPause shows no pause
     * ad.
     */
    public boolean mDetailFullScreenShown;
    /**
     * Last positive playback position recorded on an ad-count change. A new request resets it to
     * 0.
     */
    public int mLastPosition;
    /**
     * Video info of the current playback. It is refreshed on video-info success, ad start and
     * real-video start, and its adCount and progress are written back to it.
     */
    public VideoUrlInfo mVideoUrlInfo;
    /**
     * Last video size in which both width and height were nonzero. When a size query fails or
     * returns zero, the previous size is reused.
     */
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * Pre-ad interceptor shared through the player instance. Each plugin built on that player
     * points it at itself, and player destroy detaches it.
     */
    public PreAdInterceptor mPlayerAdHelper;

    /**
     * Build order matters here: mPlayer is set before the SDK player receives the provider, the
     * container exists before showAd uses it, and event registration comes last so no handler runs
     * on half-set fields.
     */
    public AdPresenterPlugin(final PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        mAdState = AdState.INITIALIZE;
        mMainHandler = new Handler(Looper.getMainLooper());
        mDelayHandler = new Handler(Looper.getMainLooper());
        mDetailFullScreenShown = false;
        mConfigBundle = new Bundle();
        // The provider answers two keys. "isMiddleVideo" returns true only when playMode equals
        // "pugv" ignoring case; otherwise it returns null, not false. "isMulInstanceReplay"
        // returns false without video info and the stored flag otherwise. Any other key returns
        // null.
        mPlayerProperties = new PropertyProvider2() {
            @Override
            public Object getProperty(String key) {
                // mPlayer is assigned further down, but this runs only on lookup, and the provider
                // reaches the SDK player only after that assignment.
                PlayVideoInfo videoInfo = mPlayer.getCurrentVideoInfo();
                // Example: playMode "PUGV" returns true, while playMode "normal" falls through to
                // the final return null.
                if (("isMiddleVideo").equalsIgnoreCase(key)) {
                    if (videoInfo != null) {
                        String s = videoInfo.h.get("playMode");
                        if (("pugv").equalsIgnoreCase(s)) {
                            return true;
                        }
                    }
                } else if (("isMulInstanceReplay").equals(key)) {
                    if (videoInfo == null) {
                        return false;
                    }
                    return videoInfo.b("isMulInstanceReplay", false);
                }
                return null;
            }
        };
        // The lazy view is created with this plugin's layer id and the placeholder view the plugin
        // manager holds for this plugin's name.
        mLazyView = new AdContainerView(playerContext.getActivity(), playerContext.getLayerManager(),
                this.mLayerId, playerContext.getPluginManager().getViewPlaceholder(this.mName));
        mLazyView.adPlugin = AdPresenterPlugin.this;
        this.mAttachToParent = true;
        this.mPlayer = playerContext.getPlayer();
        this.mActivity = playerContext.getActivity();
        IntHolder videoDurationHolder = new IntHolder();
        this.mAdController = new PlayerHostAdapter(mPlayerContext, AdPresenterPlugin.this);
        this.mSdkAdControl = new PasterAdPlayer(mActivity, this.mAdController, mPlayerProperties, videoDurationHolder);
        this.mSdkAdControl.setAdEventListener(new PlayerAdListener(mPlayerContext));
        // The dispatcher from the SDK player's view manager serves as both the event sink and the
        // view delegate.
        PlayerAdContext.AdEventDispatcher dispatcher = this.mSdkAdControl.viewManager.eventDispatcher;
        this.mAdEventSink = dispatcher;
        this.mAdViewDelegate = dispatcher;
        boolean k = DebugConfig.isEnabled();
        if (k) {
        }
        try {
            // When the video layer is missing, the layer exception is caught below, mAdContainer
            // stays null and showAd is not called.
            ViewGroup parentContainer = this.mPlayerContext.getLayerManager().getLayer("layer_video", mContext).getUIContainer();
            mAdContainer = new FrameLayout(mActivity);
            // Inserting at childCount - 1 keeps the current topmost child above the ad frame.
            // Example: with 3 children the index is 2, so the frame becomes third and the old last
            // child becomes fourth. With 0 children the index is -1, which makes addView append.
            int index = parentContainer.getChildCount() - 1;
            k = DebugConfig.isEnabled();
            if (k) {
            }
            parentContainer.addView(mAdContainer, index);
            // Kept hidden until the SDK player shows it.
            this.mAdContainer.setVisibility(View.GONE);
            this.mSdkAdControl.showAd(2, this.mAdContainer);
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }
        // If the player is already full screen at construction, the full-screen mute state is
        // applied at once instead of waiting for a screen-mode event.
        boolean isFullScreen4 = ModeManager.isFullScreen(this.mPlayerContext);
        if (isFullScreen4) {
            applyFullScreenLayout(true);
        }
        int mode;
        try {
            // A missing or non-numeric value makes Integer.valueOf throw, and the catch falls back
            // to 4, the same as the default string.
            mode = Integer.valueOf(OrangeConfigImpl.a.a("youku_abnormal_detect_config", "mode", "4"));
        } catch (Exception e) {
            e.printStackTrace();
            mode = 4;
        }
        mConfigBundle.putInt("mode", mode);
        int interval;
        try {
            // Same pattern as mode: any parse failure falls back to 125.
            interval = Integer.valueOf(OrangeConfigImpl.a.a("youku_abnormal_detect_config", "interval", "125"));
        } catch (Exception e) {
            e.printStackTrace();
            interval = 125;
        }
        mConfigBundle.putInt("interval", interval);
        // Player type 5 gets no interceptor. Every other type needs the player to be a PlayerImpl
        // for these casts.
        if (playerContext.getPlayerConfig().playerType != 5) {
            PlayerImpl playerImpl = (PlayerImpl) mPlayer;
            // The interceptor already stored on the player is reused, so all plugins on one player
            // share a single instance. It is added to the player's interceptor list only when
            // first created, which keeps it from being registered twice.
            mPlayerAdHelper = playerImpl.preAdInterceptor;
            if (mPlayerAdHelper == null) {
                mPlayerAdHelper = new PreAdInterceptor(playerImpl);
                PlayerImpl currentPlayer = (PlayerImpl) mPlayer;
                currentPlayer.preAdInterceptor = mPlayerAdHelper;
                currentPlayer.videoInfoInterceptors.add(mPlayerAdHelper);
            }
            // Each construction repoints the shared interceptor at the newest plugin and its
            // player context.
            mPlayerAdHelper.adPresenter = this;
            mPlayerAdHelper.playerContext = getPlayerContext();
        }
        playerContext.getEventBus().register(this);
    }

    /**
     * Builds report parameters from the SDK's base map for type 7. It adds the config label, a
     * fixed "vc" of "0", the enabled flag as "1" or "0", a definition from the Watchdog ordinal,
     * the mode, the url, the priority, and "ak" when present.
     */
    public static Map buildReportParams(final PlayVideoInfo videoInfo, final PlayerConfig2 config) {
        Map<String, String> map = PasterAdPlayer.buildReportParams(7);
        map.put("d", config.label);
        map.put("vc", "0");
        map.put("fu", config.enabled ? "1" : "0");
        String definition;
        // Example: ordinal 0 gives "mp4", 1 gives "hd2", 2 or 3 give "hd3", and any other ordinal
        // gives "auto".
        switch (Watchdog.a(AppContext.getAppContext()).ordinal()) {
            case 0:
                definition = "mp4";
                break;
            case 1:
                definition = "hd2";
                break;
            case 2:
            case 3:
                definition = "hd3";
                break;
            default:
                definition = "auto";
                break;
        }
        definition = definition == null ? "" : definition;
        map.put("dq", definition);
        map.put("isvert", String.valueOf(config.mode));
        map.put("ev", config.url);
        // "ak" is added only when video info exists and its F field is non-empty. Otherwise the
        // key is absent, not empty.
        if (null != videoInfo && !TextUtils.isEmpty(videoInfo.F)) {
            map.put("ak", videoInfo.F);
        }
        map.put("wt", String.valueOf(config.priority));
        return map;
    }

    /**
     * Lays out the ad container against the video view, but only after the lazy view has inflated
     * its container. During a pre-roll or mid-roll it uses the real video size. In any other state
     * it ignores the argument and lays out as full screen with a 0×0 size.
     */
    public void updateAdViewLayout(boolean isFullScreen) {
        // Only applies when the player was opened with playerSource "1"
        if (!(mPlayerContext != null && mPlayerContext.getPlayerConfig() != null
                && mPlayerContext.getPlayerConfig().extras != null
                && "1".equals(mPlayerContext.getPlayerConfig().extras.getString("playerSource")))) {
            return;
        }
        if (mLazyView.containerView != null) {
            if (mAdState == AdState.MIDAD || mAdState == AdState.PREAD) {
                // No layout is done when there is no video info or when picture-in-picture is
                // playing.
                if (mPlayerContext != null && mPlayerContext.getPlayer() != null && mPlayerContext.getPlayer().getVideoInfo() != null && !PlayerUtils2.isPipPlaying(mPlayerContext)) {
                    int width = 0;
                    int height = 0;
                    try {
                        // The size comes back synchronously from a request event. A missing key
                        // unboxes null and throws, the catch below handles it, and width and
                        // height stay 0.
                        Map<String, Integer> requestMap = (Map<String, Integer>) PlayerUtils2.requestPlayEvent(this.getPlayerContext(),
                                new Event("kubus://player/request/request/request_video_size"));
                        if (requestMap != null) {
                            width = requestMap.get("width");
                            height = requestMap.get("height");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both values must be nonzero to replace the stored size. Example: 1280×0
                    // keeps the previous size, while 1280×720 replaces it.
                    if (width != 0 && height != 0) {
                        mVideoWidth = width;
                        mVideoHeight = height;
                    }
                    PlayerUtils2.layoutAdView((ViewGroup) mLazyView.containerView,
                            mPlayerContext.getVideoView(),
                            mPlayerContext.getActivity(),
                            isFullScreen,
                            mVideoWidth,
                            mVideoHeight,
                            2);
                }
            } else {
                PlayerUtils2.layoutAdView((ViewGroup) mLazyView.containerView,
                        mPlayerContext.getVideoView(),
                        mPlayerContext.getActivity(),
                        true,
                        0,
                        0,
                        2);
            }
        }
    }

    /**
     * True only in MIDAD. It answers the is_mid_ad_showing request and picks the countdown type in
     * onCountUpdate.
     */
    public final boolean isMidAdShowing() {
        return mAdState == AdState.MIDAD;
    }

    /**
     * Posted sticky, so a subscriber that registers later still receives the latest ad state.
     */
    public final void setAdState(AdState adState) {
        this.mAdState = adState;
        Event event = new Event("kubus://advertisement/notification/ad_state_change");
        HashMap<String, Object> map = new HashMap<>();
        map.put("ad_state", this.mAdState);
        event.data = map;
        mPlayerContext.getEventBus().postSticky(event);
    }

    /**
     * Only sets the SDK player's mute flag. When locked, the player is always unmuted; otherwise
     * it is muted exactly when fullScreen is true.
     */
    public final void applyFullScreenLayout(boolean fullScreen) {
        if (mSdkAdControl == null) {
            return;
        }
        if (mFullScreenLocked) {
            mSdkAdControl.setMuted(false);
        } else {
            mSdkAdControl.setMuted(fullScreen);
        }
    }

    /**
     * Caches containerView on the first call where it is non-null. Until the lazy view inflates,
     * this returns null and tries again on the next call.
     */
    @Override
    public View getHolderView() {
        if (mHolderView == null && mLazyView != null) {
            mHolderView = mLazyView.containerView;
        }
        return mHolderView;
    }

    /**
     * Dispatches on the event type string. Request events are answered through eventBus.response,
     * and notifications are forwarded to the SDK player or its dispatcher. Runs on the posting
     * thread.
     */
    @Subscribe(eventType = {
            "kubus://advertisement/request/hide_pause_ad",
            "kubus://advertisement/request/is_mid_ad_showing",
            "kubus://advertisement/request/is_mid_ad_after_end_no_seek",
            "kubus://advertisement/request/get_sdkadcontrol",
            "kubus://player/request/is_no_pause_ad",
            "kubus://advertisement/request/is_ad_showing",
            "kubus://activity/notification/on_activity_pause",
            "kubus://activity/notification/on_activity_resume",
            "kubus://activity/notification/on_activity_stop",
            "kubus://activity/notification/on_activity_start",
            "kubus://advertisement/request/is_content_ad",
            "kubus://player/notification/on_player_destroy",
            "kubus://player/notification/on_get_youku_video_info_success",
            "kubus://player/notification/on_player_completion",
            "kubus://player/notification/on_ad_play_end",
            "kubus://player/request/get_ad_state",
            "kubus://advertisement/request/pause_no_ad",
            "kubus://player/notification/detail_full_screen_view_show_state_change",
            "kubus://player/ad/notify_adsdk_container_create",
            "kubus://player/ad/notify_adsdk_pop_ad_force_close",
            "kubus://player/ad/notify_adsdk_pop_ad_other_half_hide"
    }, priority = 1, threadMode = ThreadMode.POSTING)
    public void handleEventMessage(final Event event) {
        if (event == null) return;
        final String type = event.type;
        if (type.equals("kubus://advertisement/request/hide_pause_ad")) {
            mSdkAdControl.pauseAdView(10);
        } else if (type.equals("kubus://advertisement/request/is_mid_ad_showing")) {
            mPlayerContext.getEventBus().response(event, isMidAdShowing());
        } else if (type.equals("kubus://advertisement/request/is_mid_ad_after_end_no_seek")) {
            mPlayerContext.getEventBus().response(event, false);
        } else if (type.equals("kubus://advertisement/request/get_sdkadcontrol")) {
            mPlayerContext.getEventBus().response(event, mSdkAdControl);
        } else if (type.equals("kubus://player/request/is_no_pause_ad")) {
            mPlayerContext.getEventBus().response(event, mSkipPauseAd);
        } else if (type.equals("kubus://advertisement/request/is_ad_showing")) {
            EventBus eventBus = mPlayerContext.getEventBus();
            boolean isShowing = false;
            if (mAdState == AdState.MIDAD || mAdState == AdState.FULLAD || mAdState == AdState.PREAD) {
                isShowing = true;
            }
            eventBus.response(event, isShowing);
        } else if (type.equals("kubus://activity/notification/on_activity_pause")) {
            if (mAdViewDelegate != null) mAdViewDelegate.onActivityPause();
        } else if (type.equals("kubus://activity/notification/on_activity_resume")) {
            if (mAdViewDelegate != null) mAdViewDelegate.onActivityResume();
        } else if (type.equals("kubus://activity/notification/on_activity_stop")) {
            if (mAdViewDelegate != null) mAdViewDelegate.onActivityStop();
        } else if (type.equals("kubus://activity/notification/on_activity_start")) {
            if (mAdViewDelegate != null) mAdViewDelegate.onActivityStart();
        } else if (type.equals("kubus://advertisement/request/is_content_ad")) {
            // This request is answered by posting a separate result event carrying result false,
            // not through response.
            Event event1 = new Event("kubus://advertisement/request/is_content_ad_result");
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", false);
            event1.data = map;
            mPlayerContext.getEventBus().post(event1);
        } else if (type.equals("kubus://player/notification/on_player_destroy")) {
            // Teardown order: drop pending main- and delay-handler messages, then detach the shared
            // interceptor so it stops proceeding and holds no reference to this plugin. Next
            // release the SDK, and unregister last so no further events reach released objects.
            mMainHandler.removeMessages(0);
            mDelayHandler.removeCallbacksAndMessages(null);
            if (mPlayerAdHelper != null) {
                mPlayerAdHelper.skipProceed = true;
                mPlayerAdHelper.handler.removeCallbacksAndMessages(null);
                mPlayerAdHelper.adPresenter = null;
                mPlayerAdHelper.playerContext = null;
            }
            if (mSdkAdControl != null) {
                mSdkAdControl.release();
            }
            mPlayerContext.getEventBus().unregister(this);
        } else if (type.equals("kubus://player/notification/on_get_youku_video_info_success")) {
            // Builds the ad request parameters from the SDK video info. It then passes them to the
            // delegate together with the ad info, playback slots, points, split ad info and the
            // VIP error, which is null when there is no holder.
            Map<String, Object> map = (Map<String, Object>) event.data;
            VideoUrlInfo info = (VideoUrlInfo) map.get("video_url_info");
            if (info != null) {
                mVideoUrlInfo = info;
                SdkVideoInfo sdkVideoInfo = info.sdkVideoInfo;
                AdRequestParams playerInfo = DetailPlayerUtils.buildPlayerInfo(mContext, sdkVideoInfo);
                AdInfo adInfo = info.getAdInfo();
                List<PlaybackTime> slots = info.playbackTimes;
                VipErrorInfo vipErrorInfo = info.vipErrorHolder != null ? info.vipErrorHolder.vipErrorInfo : null;
                mAdViewDelegate.onVideoPrepared(playerInfo, adInfo, slots, info.getPoints(), info.extraData.get("splitAdInfo"), vipErrorInfo);
            }
        } else if (type.equals("kubus://player/notification/on_player_completion")) {
            if (mAdViewDelegate != null) {
                mAdViewDelegate.onAdStop();
            }
        } else if (type.equals("kubus://advertisement/request/quality_ad_show_able")) {
            mPlayerContext.getEventBus().response(event, false);
        } else if (type.equals("kubus://player/notification/on_ad_play_end")) {
            // When the map is null, nothing happens, including no end report.
            Map<String, Object> map = (Map<String, Object>) event.data;
            if (map != null) {
                int index = ((Integer) map.get("index"));
                boolean k = DebugConfig.isEnabled();
                if (k) {
                }
                if (mPlayerContext.getPlayer() != null) {
                    Player player = mPlayerContext.getPlayer();
                    // For interactive front ads, a count of at most 1, or a count of 0 when the ad
                    // info is missing, stops the player, zeroes adCount and posts the proceed
                    // event. Example: adCount 1 proceeds, while adCount 3 only reports the end
                    // below.
                    if (PlayerUtils2.isIvFrontAd(player.getVideoInfo())) {
                        int adCount = 0;
                        if (mVideoUrlInfo != null && mVideoUrlInfo.getAdInfo() != null) {
                            adCount = mVideoUrlInfo.getAdInfo().getAdCount();
                        } else {
                            Logger2.log("AdPlugin", "mVideoInfo or adInfo is null!");
                        }
                        k = DebugConfig.isEnabled();
                        if (k) {
                        }
                        if (adCount <= 1) {
                            player.stop();
                            if (mVideoUrlInfo != null) {
                                mVideoUrlInfo.adCount = 0;
                            }
                            MiscUtils.postEvent("kubus://player/function/proceed_iv_front_adv", getPlayerContext().getEventBus());
                        } else {
                            k = DebugConfig.isEnabled();
                            if (k) {
                            }
                        }
                    }
                }
                // Pre-roll ends are reported with type 7; mid-roll ends use 8 in onEndPlayMidAD.
                mAdEventSink.onAdVolume(7, index);
            }
        } else if (type.equals("kubus://player/request/get_ad_state")) {
            mPlayerContext.getEventBus().response(event, mAdState);
        } else if (type.equals("kubus://advertisement/request/pause_no_ad")) {
            // The flag is set before pausing so that onPause, triggered by this pause, sees it and
            // skips the pause ad.
            mSkipPauseAd = true;
            mPlayer.pause();
        } else if ("kubus://player/notification/detail_full_screen_view_show_state_change".equals(type)) {
            final Boolean data = (Boolean)event.data;
            // A null payload counts as not shown.
            mDetailFullScreenShown = data != null ? data : false;
        } else if ("kubus://player/ad/notify_adsdk_container_create".equals(type)) {
            try {
                // Any failure here is logged under "half_pop_ad" instead of propagating, including
                // a null map, a wrong cast or a missing value.
                Map<String, Object> map = (Map)event.data;
                final FrameLayout view = (FrameLayout)map.get("popContainer");
                final Integer result = (Integer)map.get("result");
                final Integer errorCode = (Integer)map.get("errorCode");
                mSdkAdControl.showOverlayAd(view, result, errorCode);
            } catch (Exception e) {
                AdapterForTLog.loge("half_pop_ad", MiscUtils.newErrorBuilder(e, "创建View成功后addView失败 Exception:")
                        .append(Log.getStackTraceString(e)).toString());
            }
        } else if ("kubus://player/ad/notify_adsdk_pop_ad_force_close".equals(type)) {
            // The close type is logged, then forwarded unchanged with codes 2008 and 99.
            final Integer closeType = (Integer)event.data;
            AdapterForTLog.loge("half_pop_ad", "强制关闭弹窗 closeType=" + closeType);
            mAdEventSink.onAdPluginEvent(2008, 99, closeType);
        } else if ("kubus://player/ad/notify_adsdk_pop_ad_other_half_hide".equals(type)) {
            mAdEventSink.onAdEvent(2008, new AdEvent(5));
        }
    }

    /**
     * Uses the same pauseAdView code as onRePlay's first call.
     */
    @Subscribe(eventType = {"kubus://advertisement/request/hide_scene_ad"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void hideSceneAd(Event event) {
        mSdkAdControl.pauseAdView(23);
    }

    @Subscribe(eventType = {"kubus://flow/request/play_3g_tip_pengding_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void on3GDataTip(Event event) {
        // Forwarded to the SDK as an AdEvent(2) under type 7 when the data-usage tip starts
        // pending.
        mAdEventSink.onAdEvent(7, new AdEvent(2));
    }

    @Subscribe(eventType = {"kubus://flow/notification/play_3g_tip_pending"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void on3gTipPending(Event event) {
        boolean k = DebugConfig.isEnabled();
        if (k) {
        }
        if (mLazyView != null) {
            // The ad view stays hidden while the data-usage tip is pending.
            mLazyView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://advertisement/notification/on_play_ad_error"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onAdError(Event event) {
        // Both "what" and "extra" must be present, because unboxing a missing value throws.
        Map<String, Object> map = (Map<String, Object>) event.data;
        final int what = ((Integer) map.get("what"));
        final int extra = ((Integer) map.get("extra"));
        mAdEventSink.onAdPluginEvent(7, what, extra);
    }

    @Override
    public void onAvailabilityChanged(boolean is, int pluginId) {
        // An available plugin sends AdEvent(3) and an unavailable one sends AdEvent(4). Without a
        // sink, nothing is sent.
        if(mAdEventSink != null) mAdEventSink.onAdEvent(0,
                new AdEvent(is ? 3 : 4));
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_count_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onCountUpdate(Event event) {
        Map<String, Object> map = (Map<String, Object>)event.data;
        int count = ((Integer)map.get("count"));
        boolean k = DebugConfig.isEnabled();
        if (k) {
        }
        // Without video info, the count is neither forwarded nor stored.
        if (mVideoUrlInfo != null) {
            int position = mPlayer.getCurrentPosition();
            // Progress is saved only when the state is not 11 and the position is positive.
            // Example: position 15000 in state 3 is stored, while position 0 is skipped.
            if (mPlayer.getCurrentState() != 11 && position > 0) {
                mLastPosition = position;
                mVideoUrlInfo.progress = mLastPosition;
            }
            // The countdown goes out as type 8 during a mid-roll and as type 7 otherwise, for
            // example for a pre-roll.
            int prop = isMidAdShowing() ? 8 : 7;
            mAdEventSink.onAdCountdown(prop, count);
            mVideoUrlInfo.adCount = count;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event event) {
        Map map = (Map)event.data;
        if (map != null) {
            int currentPosition = (Integer)map.get("currentPosition");
            int bufferPercentage = (Integer)map.get("buffer");
            // Only the position is forwarded to the delegate.
            if(mAdViewDelegate != null) mAdViewDelegate.onPlayerPosition(currentPosition);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_end"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onEndPlayMidAD(Event event) {
        Map<String, Object> map = (Map<String, Object>)event.data;
        // A missing "index" unboxes null and throws.
        int index = ((Integer) map.get("index"));
        mAdEventSink.onAdVolume(8, index);
    }

    @Override
    public void onInflate() {
        boolean isFullScreen = ModeManager.isFullScreen(this.mPlayerContext);
        // Relayouts once the lazy view inflates, passing the negation of the current full-screen
        // mode.
        updateAdViewLayout(!isFullScreen);
    }

    /**
     * Sticky, so a request posted before this plugin registered still resets it. The reset runs in
     * this order: state to INITIALIZE (posted sticky), saved position to 0, view hidden,
     * dispatcher reset.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        setAdState(AdState.INITIALIZE);
        Map<String, Object> map = (Map)event.data;
        PlayVideoInfo videoInfo = (PlayVideoInfo)map.get("play_video_info");
        mLastPosition = 0;
        mLazyView.hide();
        mAdViewDelegate.onAdReset();
        boolean k = DebugConfig.isEnabled();
        if (k) {
            // Only with debugging enabled does a missing play_video_info throw here.
            Objects.requireNonNull(videoInfo);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_pause"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPause(Event event) {
        boolean fullScreenMode = ModeManager.isFullScreen(mPlayerContext);
        boolean k = DebugConfig.isEnabled();
        if (k) {
        }
        // If reading the state throws, curState stays 0, so no pause ad is shown.
        int curState = 0;
        try {
            curState = mPlayerContext.getPlayer().getCurrentState();
        } catch (Exception e) {
        }
        // A pause ad is shown only in player state 9, with no skip flag, outside DLNA mode, and
        // while the detail full-screen view is hidden.
        if (curState == 9 &&
                !mSkipPauseAd &&
                !ModeManager.isDlna(mPlayerContext) &&
                !mDetailFullScreenShown) {
            if(mAdViewDelegate != null) mAdViewDelegate.onAdPlay();
        }
        // Cleared on every pause, so pause_no_ad suppresses only the one pause it causes.
        mSkipPauseAd = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_error"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayError(Event event) {
        @SuppressWarnings("unchecked")
        final Map<String, Object> map = (Map<String, Object>)event.data;
        Integer what = (Integer)map.get("what");
        Integer extra = (Integer)map.get("extra");
    }

    /**
     * Forwards the raw type and data to the host adapter's callback when one is set.
     * on_player_pause also reaches onPause, so both handlers run for it.
     */
    @Subscribe(eventType = {"kubus://player/notification/ad_pause_full_screen_shot_response",
            "kubus://player/notification/ad_pause_full_screen_enter_response",
            "kubus://player/notification/ad_pause_full_screen_exit_response",
            "kubus://player/notification/on_player_pause", "kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerKubusEvent(final Event event) {
        if (mAdController != null && mAdController.callback != null){
            mAdController.callback.handleEvent(event.type, event.data);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_vertical_video_show_anim_end"}, priority = 0, threadMode = ThreadMode.MAIN)
    public void onPreFocus(Event event) {
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>)event.data;
        Integer focusType = (Integer)map.get("video_mode");
        if (Logger2.debug) {
            String message = "focusType = " + focusType;
        }
        // A missing video_mode counts the same as 0 and sends AdEvent(1) under type 7. Any other
        // mode sends nothing.
        if(focusType == null || focusType.intValue() == 0){
            mAdEventSink.onAdEvent(7, new AdEvent(1));
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_preparing"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPreparing(Event event) {
        if (mAdViewDelegate != null) {
            // The delegate is the dispatcher of the paster ad player's context
            PlayerAdContext adContext = mSdkAdControl.viewManager;
            // Calls onPreparing on every plugin in the SDK player's context, in index order.
            for (int i = 0; i < adContext.plugins.size(); i++) {
                adContext.plugins.valueAt(i).onPreparing();
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_replay"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRePlay(Event event) {
        // Hides both ad views on replay, using the same codes as hide_scene_ad (23) and
        // hide_pause_ad (10).
        if (mAdViewDelegate != null) {
            mSdkAdControl.pauseAdView(23);
            mSdkAdControl.pauseAdView(10);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        MediaLog.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "player_switch",
                "postDelayed", "0");
        // Only the value "1" delays the start. A missing config center counts as "0", so the start
        // runs at once.
        boolean is = "1".equals(ConfigCenter.getInstance() != null
                ? ConfigCenter.getInstance().getConfig("player_switch", "postDelayed", "0") : "0");
        if (is) {
            // The delay goes through mMainHandler, whose what-0 messages are removed on player
            // destroy.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRealVideoStart();
                }
            }, 500L);
        } else {
            onRealVideoStart();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 0, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        // Mute changes right away, while the layout and pause-state updates wait 500 ms on
        // mDelayHandler. Mode 1: layout false, pause true, muted. Mode 0: layout true, pause
        // false, unmuted. Mode 2: layout true, pause true, muted. Other modes do nothing. Quick
        // switches queue several runnables, which run in order.
        Integer screenMode = (Integer) event.data;
        if (screenMode != null) {
            switch (screenMode) {
                case 1:
                    mDelayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateAdViewLayout(false);
                            mAdViewDelegate.onAdPauseChanged(true);
                        }
                    }, 500L);
                    applyFullScreenLayout(true);
                    break;
                case 0:
                    mDelayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateAdViewLayout(true);
                            mAdViewDelegate.onAdPauseChanged(false);
                        }
                    }, 500L);
                    applyFullScreenLayout(false);
                    break;
                case 2:
                    mDelayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateAdViewLayout(true);
                            mAdViewDelegate.onAdPauseChanged(true);
                        }
                    }, 500L);
                    applyFullScreenLayout(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reports ad play complete to the delegate on each player start or cluster-screen entry.
     */
    @Override
    public void onStart() {
        mAdViewDelegate.onAdPlayComplete();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onStartPlayAD(Event event) {
        Map<String, Object> map = (Map<String, Object>)event.data;
        int index = (Integer) map.get("index");
        // The state is set to PREAD before the view is shown, so the sticky state is already
        // current when the container appears.
        setAdState(AdState.PREAD);
        mLazyView.show();
        // The video info is refreshed here so that later ad-count updates write progress into the
        // current playback's info.
        mVideoUrlInfo = PlayerUtils2.getVideoUrlInfo(mPlayerContext);
        mAdEventSink.onAdProgress(7, index);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_mid_ad_play_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onStartPlayMidAD(Event event) {
        Map<String, Object> map = (Map<String, Object>)event.data;
        int index = ((Integer) map.get("index"));
        // Player controls are hidden before the state becomes MIDAD. Unlike the pre-roll, the lazy
        // view is not shown here.
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        setAdState(AdState.MIDAD);
        mAdEventSink.onAdProgress(8, index);
    }

    @Subscribe(eventType = {"kubus://player/notification/request/on_surface_view_size_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoSizeChanged(Event event) {
        boolean isFullScreen = ModeManager.isFullScreen(this.mPlayerContext);
        // Same relayout as onInflate, run when the surface size changes.
        updateAdViewLayout(!isFullScreen);
    }

    @Subscribe(eventType = {"kubus://advertisement/request/request_ad_visibility"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void setVisibility(Event event) {
        boolean k = DebugConfig.isEnabled();
        if (k) {
            MiscUtils.newBuilder("PluginAdPresenter -----> setVisibility():").append(event.data).toString();
        }
        // The payload must be a Boolean, because a null value throws on unboxing.
        boolean aBoolean = (Boolean)event.data;
        if (aBoolean) {
            mLazyView.show();
        } else {
            mLazyView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://advertisement/request/skip_ad_for_dlna"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void skipAdForDlna(Event event) {
        if (mAdViewDelegate != null) {
            // Acts only when the SDK context holds a BasePasterPresenter under key 7. Otherwise
            // the event is ignored.
            PlayerAdContext adContext = mSdkAdControl.viewManager;
            FenmeNixController presenter = adContext.plugins.get(7);
            if (presenter instanceof BasePasterPresenter) {
                BasePasterPresenter frontAdPresenter = (BasePasterPresenter) presenter;
                // The skip (type "11") is only reported when an ad is current. Stopping the ad,
                // releasing and hiding the front ad then happen in every case.
                if (frontAdPresenter.getCurrentBid() != null) {
                    // These are the report parameters for event "5", with "11" given as the skip
                    // type.
                    Map<String, String> params = new HashMap<>(16);
                    params.put("skip_type", "11");
                    frontAdPresenter.reportEvent("5", params);
                }
                if (frontAdPresenter.host.playerControl != null) {
                    frontAdPresenter.host.playerControl.stopAd();
                }
                frontAdPresenter.resetState();
                frontAdPresenter.setAdVisible(false);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start", "kubus://player/notification/enter_clusterscreen_mode"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onStart(Event event) {
        // Both subscribed events share the no-argument onStart.
        onStart();
    }

    /**
     * Returns without changing state when the player has no video info. Otherwise it sets
     * REALVIDEO, zeroes adCount, and tells the delegate that the real video started and whether it
     * is full screen.
     */
    public void onRealVideoStart() {
        mVideoUrlInfo = PlayerUtils2.getVideoUrlInfo(mPlayerContext);
        if(mVideoUrlInfo == null) {
            return;
        }
        setAdState(AdState.REALVIDEO);
        mVideoUrlInfo.adCount = 0;
        boolean isFullScreen = ModeManager.isFullScreen(mPlayerContext);
        mAdViewDelegate.onRealVideoStart();
        mAdViewDelegate.onAdPauseChanged(isFullScreen);

        /**
         * 关闭广告后还原声音.
         */
        if (mAdController != null && mAdController.voiceEnabled) {
            AdapterForTLog.loge("YKPlayer-MelroVik", "正片起播，还原被广告静音的播放");
            mPlayer.enableVoice(1);
            mAdController.voiceEnabled = false;
        }
    }
}
