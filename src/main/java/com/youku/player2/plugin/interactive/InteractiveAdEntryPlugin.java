/*
 * Plays an interactive ad in a second player context that sits over the main player, driven by
 * events on the main player's bus. A prepare event tears down any earlier ad session, stores the
 * cid and data, builds the ad context and hands the cid to the ad player. A later play event with
 * the same cid, once the ad player reports prepared, attaches the ad container beside the main
 * container and starts a five-second start timeout. Real start cancels the timeout, completion
 * reports to the ad SDK and resumes the main player, and several lifecycle events end the session
 * through releaseAdPlayer, which resets all shared state.
 */
package com.youku.player2.plugin.interactive;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.core.config.AppConfig;
import app.interact.log.EngineLog;
import app.util3.UtdidHelper;
import app.player2.PlayEventAdapter;
import app.player2.Player;
import app.player2.VideoParams;
import app.plugin.config.PluginConfig;
import app.core.plugin.runtime.PlaybackLifecycleTarget;
import app.core.plugin.runtime.PluginFactory;
import video.prefs.VideoPreferences;
import c.q0.u2.api.app.stream.ServiceFacade;
import youku.player.util.PlayerStateProvider;
import util.reflect.ServiceLoader2;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告SDK 交互广告入口插件
 */
public class InteractiveAdEntryPlugin extends AbsPlugin {
    /**
     * Log tag used with EngineLog throughout.
     */
    private static final String TAG = "IE>>>IEADEntryPlugin";

    /**
     * cid: 要播交互广告的播单id
     */
    public static final String IV_AD_PREPARRE = "kubus://function/notification/novel_ad_interact_prepare";
    public static final String IV_AD_PLAY = "kubus://function/notification/novel_ad_interact_play";
    /**
     * 判断Ad Player是否播放中
     * 返回boolean true:播放中 false:暂停中
     */
    public static final String IV_AD_IS_PLAYING = "kubus://function/notification/novel_ad_is_interact_playing";

    /**
     * 互动广告结束结果
     */
    public static final String IV_AD_FINISH = "kubus://function/notification/interact_ad_finish_result";
    /**
     * 互动广告启动结果
     */
    public static final String IV_AD_START = "kubus://function/notification/interact_ad_launch_result";

    /**
     * 返回feed play start 事件
     */
    public static final String FEED_PLAYBACK_START = "kubus://feed_playback_start";

    /**
     * Created only in startPlayAd when null and set back to null by releaseAdPlayer, so a non-null
     * value marks a live ad session.
     */
    private PlayerContext mAdPlayerContext;

    /**
     * Taken from mAdPlayerContext during initialAdPlayerContext; playVideo does nothing while this
     * is null.
     */
    private Player mAdPlayer;
    /**
     * Main player captured when the ad context is built; started again when the ad completes.
     */
    private Player mDetailPlayer;
    /**
     * Map from the prepare event; handed to the ad player as "IvAdInfo" and reused as the payload
     * of start and finish events, into which sendEventToAdSdk writes errorCode and errorMsg.
     */
    private Map<String,Object> mPlayAdData;
    /**
     * Cid of the prepared ad; a play event acts only when its cid equals this value.
     */
    private String mPlayCid;

    /**
     * One callback instance, registered on each new ad context's bus rather than the main bus.
     */
    private IvAdEventCallback mAdPlayerEventCallback = new IvAdEventCallback();
    /**
     * Bound to the main looper so view changes and the start timeout run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by the 3G continue-play request and never cleared here, so every later ad play skips the
     * cellular interrupt.
     */
    private boolean mIs3GContinuePlay = false;

    //判断广告是否准备好了
    private boolean mPlayAdPrepared = false;
    //判断互动广告播放器是否在播放中
    private boolean isAdPlayerPlaying = false;

    public InteractiveAdEntryPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // Registration is what lets the @Subscribe methods below receive main-bus events.
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {
            "kubus://analytics/notification/on_vv_start",
            "kubus://analytics/notification/on_vv_end",
            "kubus://player/notification/on_player_back_click",
            "kubus://activity/notification/on_activity_back_press",
            "kubus://activity/notification/on_activity_destroy",
            IV_AD_PREPARRE,
            IV_AD_PLAY,
            "kubus://flow/request/play_3g_tip_continue_play",
            IV_AD_IS_PLAYING
    }, priority = 400, threadMode = ThreadMode.POSTING)
    public void handleNormalPostEvent(Event event) {
        String type = event.type;
        if (EngineLog.DEBUG) {
            EngineLog.debug(TAG, "handleNormalPostEvent " + type); //eventName
        }
        Map<String,Object> data;
        // The vv start/end and back-press events are subscribed but fall to default and do
        // nothing.
        switch (type) {
            case "kubus://activity/notification/on_activity_destroy":
                releaseAdPlayer();
                break;
            case IV_AD_PREPARRE:
                data = (Map<String,Object>) event.data;
                if (data != null) {
                    // Release must come before storing the new cid and data, because
                    // releaseAdPlayer clears mPlayCid, mPlayAdData and the prepared flag.
                    releaseAdPlayer(); //释放上次的AdPlayer
                    String cid = (String) data.get("cid");
                    mPlayCid = cid;
                    mPlayAdData = data;
                    // showImmediately is false, so the view is attached only by a later
                    // IV_AD_PLAY.
                    startPlayAd(cid,false);
                }
                break;
            case IV_AD_PLAY:
                data = (Map<String,Object>) event.data;
                if (data != null) {
                    String cid = (String) data.get("cid");
                    EngineLog.debug(TAG, "mPlayAdPrepared = " + mPlayAdPrepared + ", mPlayCid = "+mPlayCid);
                    // Example: prepare with cid "a", then the ad player posts prepared; play with
                    // "a" attaches the view, while play with "b", or with "a" before prepared,
                    // does nothing.
                    if (mPlayAdPrepared && !TextUtils.isEmpty(mPlayCid)&& mPlayCid.equals(cid)) {
                        attachAdPlayerView();
                    }
                }
                break;
            case "kubus://flow/request/play_3g_tip_continue_play":
                mIs3GContinuePlay = true;
                EngineLog.debug(TAG, "ON_3G_TIP_CONTINUE_PLAY, set mIs3GContinuePlay true");
                break;
            case IV_AD_IS_PLAYING:
                // 响应互动播g放器是否正在播放
                if (mPlayerContext!=null) {
                    EngineLog.debug(TAG, "IV_AD_IS_PLAYING, isAdPlayerPlaying = " + isAdPlayerPlaying);
                    // Replies on the same event with the flag set in onRealVideoStart and cleared
                    // by releaseAdPlayer.
                    mPlayerContext.getEventBus().response(event, Boolean.valueOf(isAdPlayerPlaying));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(eventType = {
            FEED_PLAYBACK_START
    }, priority = 1, threadMode = ThreadMode.MAIN)
    public void feedPlayStateChange(Event event) {
        EngineLog.debug(TAG, "feedPlayStateChange =" + event.type);
        // With no ad player there is no session to end, so nothing is released or reported.
        if (mAdPlayer!=null) {
            releaseAdPlayer();
            // Runs after releaseAdPlayer, so the finish event goes out with error code 0.
            sendEventToAdSdk(IV_AD_FINISH, mPlayAdData, 0, null); // 上报到广告SDK
        }
    }

    // 获取视频信息成功时释放互动广告播放器
    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_success",
            priority = 1000, threadMode = ThreadMode.MAIN)
    public void handleStartPlayEvent(Event event) {
        if (EngineLog.DEBUG) {
            EngineLog.debug(TAG, "handleStartPlayEvent " + event.type); //eventName
        }
        // Priority 1000 places this ahead of lower-priority subscribers to the same event.
        if ("kubus://player/notification/on_get_video_info_success".equals(event.type)) {
            releaseAdPlayer();
        }
    }

    private void startPlayAd(String cid, boolean showImmediately) {

        if (EngineLog.DEBUG) {
            EngineLog.debug(TAG, "startPlayAd " + cid + ", " + showImmediately);
        }

        Activity playAct = mPlayerContext.getActivity();
        VideoParams.VideoParamsBuilder builder  = new VideoParams.VideoParamsBuilder();
        builder.type  = 10001;
        builder.id  = YkKeyCenterConstant.getWirelessPid();
        builder.name = AppConfig.appName;
        builder.label = AppConfig.appLabel;

        VideoParams videoParams;
        videoParams = builder.build();

        videoParams.extras.putBoolean("read_player_history", false);
        videoParams.extras.putBoolean("write_player_history", false);
        videoParams.quality = 1;

        // Any non-zero envType swaps in the CDN host, DRM key and UPS URL from UtdidHelper.
        if (AppConfig.envType != 0) {
            videoParams.cdnHost = UtdidHelper.cdnHost;
            videoParams.drmKey = UtdidHelper.drmKey;
            videoParams.upsUrl = UtdidHelper.upsUrl;
        }

        // These params are used only when a new context is built; mPlayAdData must already be set,
        // since initialAdPlayerContext passes it to the ad player.
        if (mAdPlayerContext == null) {
            initialAdPlayerContext(playAct,videoParams);
        }

        PlayVideoInfo playVideoInfo = new PlayVideoInfo(cid);
        playVideoInfo.mediaType = -1;
        playVideoInfo.extraTag = "";
        playVideoInfo.requireFlowContext = true;
        playVideoInfo.requireDrmCheck = true;
        playVideoInfo.extraRequestParams = null;
        playVideoInfo.cacheKeyParams = null;
        // Request quality follows the user's preference even though videoParams.quality is set to
        // 1.
        playVideoInfo.requestQuality = VideoPreferences.getVideoQuality();

        playVideoInfo.playParams.put("wt", String.valueOf(0.0));

        // Marks the request as an interactive-ad play in extraInfo.
        playVideoInfo.extraInfo.put("isIVAD",Boolean.TRUE);
        // Depends on mAdPlayer having been set by initialAdPlayerContext; otherwise the cid is
        // never played.
        this.playVideo(playVideoInfo);
        if (showImmediately) {
            attachAdPlayerView();
        }
    }

    private void attachAdPlayerView() {
        if (EngineLog.DEBUG) {
            EngineLog.debug(TAG, "attachAdPlayerView()");
        }

        Runnable run = new Runnable() {
            @Override
            public void run() { // do in ui thread
                // Checked when the runnable runs, because a posted run can land after
                // releaseAdPlayer has cleared the context.
                if (mAdPlayerContext!=null) {
                    //1. 把广告播放器容器加到主播放器的父容器中
                    ViewGroup adPlayerContainerView  = mAdPlayerContext.getPlayerContainerView();
                    ViewGroup playerContainerView = mPlayerContext.getPlayerContainerView();
                    if (playerContainerView!=null) {
                        ViewGroup playerPGroup = (ViewGroup) playerContainerView.getParent();
                        // Reusing the main container's layout params puts the ad container in the
                        // same slot, and addPlayerViewToParent brings it to the front.
                        addPlayerViewToParent(adPlayerContainerView, playerPGroup, playerContainerView.getLayoutParams());
                        EngineLog.error(TAG, "dick2 add playerContainerView");
                    }
                    //2. 5秒订个恢复事件
                    recoverWhenStartTimeout();

                }
            }
        };

        // Runs inline when already on the main thread, otherwise posts to the main-looper handler.
        if (Looper.getMainLooper() == Looper.myLooper()) { // do in ui thread
            run.run();
        } else {
            mHandler.post(run);
        }
    }

    private void recoverWhenStartTimeout() {
        // If onRealVideoStart has not cancelled this within 5000 ms, the ad session is released.
        mHandler.postDelayed(recoverPlayerRunnable, 5000); //操作之后，五秒内如果还没播放，就重新release掉广告
    }

    private Runnable recoverPlayerRunnable = new Runnable() {
        @Override
        public void run() { //5秒后如果播放器还没起播，销毁播放器 剥离callback
            releaseAdPlayer();
        }
    };

    /**
     * 如果 播放器存在，释放互动广告播放器
     */
    private void releaseAdPlayer() {
        EngineLog.debug(TAG, "releaseAdPlayer()");
        // Session state is cleared first so a prepare that follows starts clean and a stale play
        // event cannot match.
        mPlayCid = null;
        mPlayAdData = null;
        mPlayAdPrepared = false;
        if (mAdPlayerContext!=null) {
            ViewGroup adPlayerContainerView  = mAdPlayerContext.getPlayerContainerView();
            // Detaches the ad container so it no longer covers the main player.
            if (adPlayerContainerView.getParent()!=null) {
                ViewGroup tempParent = (ViewGroup) adPlayerContainerView.getParent();  // 父容器将其释放
                tempParent.removeView(adPlayerContainerView);
            }
            mAdPlayerContext = null;
        }
        if (mAdPlayer != null) {
            // Stop, release and destroy run in that order before the reference is dropped.
            mAdPlayer.stop();
            mAdPlayer.release();
            mAdPlayer.destroy();
            mAdPlayer = null;
        }
        // Cancels a pending timeout so an old session's runnable cannot release a newer session.
        mHandler.removeCallbacks(recoverPlayerRunnable);

        isAdPlayerPlaying = false;
    }

    /**
     * Handles events posted on the ad context's bus, where it is registered in
     * initialAdPlayerContext.
     */
    public class IvAdEventCallback {
        public IvAdEventCallback() {
        }

        @Subscribe(eventType = {"kubus://player/function/on_iv_ad_complete", "kubus://player/function/on_iv_ad_start",
                "kubus://player/function/on_iv_ad_prepared"}, threadMode = ThreadMode.MAIN)
        public void handleEventInMainThread(Event event) {
            String type = event.type;

            switch (type) {
                case "kubus://player/function/on_iv_ad_prepared":
                    // Enables the IV_AD_PLAY path in handleNormalPostEvent.
                    mPlayAdPrepared = true;
                    break;
                case "kubus://player/function/on_iv_ad_start":
                    ViewGroup adPlayerContainerView  = mAdPlayerContext.getPlayerContainerView();
                    // Returning true consumes every touch on the ad container, so touches do not
                    // pass to views beneath it.
                    adPlayerContainerView.setOnTouchListener(new View.OnTouchListener() {

                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }

                    });
                    // Reports the launch to the ad SDK with error code 0 and no message.
                    sendEventToAdSdk(IV_AD_START, mPlayAdData, 0, null); // 上报状态到广告SDK
                    break;
                case "kubus://player/function/on_iv_ad_complete":
                    // "what" and "msg" are optional; without them the finish is reported as code 0
                    // with a null message.
                    HashMap<String,Object> data = (HashMap<String,Object>)event.data;
                    int errCode = 0;
                    String errMsg = null;
                    if (data != null) {
                        if (data.get("what") != null) {
                            errCode = (Integer) data.get("what");
                        }
                        if (data.get("msg") != null) {
                            errMsg = (String) data.get("msg");
                        }
                    }
                    // Sent before releaseAdPlayer, since release sets mPlayAdData to null.
                    sendEventToAdSdk(IV_AD_FINISH, mPlayAdData, errCode, errMsg); //发送消息给广告SDK
                    releaseAdPlayer();
                    // 恢复正片播放
                    mDetailPlayer.start();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Order matters: config URIs and default creator are set before plugins load, and the player
     * is read only after plugins are loaded.
     */
    private void initialAdPlayerContext(Activity activity, VideoParams playVideoParams) {
        //Create PlayerContext
        mAdPlayerContext = new PlayerContext(activity, playVideoParams, false, true);

        //set xml config uris
        Uri videoLayerConfig = Uri.parse("android.resource://" + activity.getPackageName() + "/raw/default_detail_layer_config");
        Uri detailPluginConfigs = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/" + "interactive_ad_player_plugins");

        mAdPlayerContext.setLayerConfigUri(videoLayerConfig);
        mAdPlayerContext.setPluginConfigUri(detailPluginConfigs);

        PluginFactory defaultCreator;
        try {
            // The provider is loaded once through ServiceLoader2 and cached on ServiceFacade; any
            // Throwable leaves the default creator null.
            if (ServiceFacade.playerStateProvider == null) {
                ServiceFacade.playerStateProvider = (PlayerStateProvider) ServiceLoader2.load("com.youku.player.service_impl.OnePlayerProviderImpl").create().instance;
            }
            defaultCreator = ServiceFacade.playerStateProvider.getDefaultCreator();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.player.service_impl.OnePlayerProviderImpl  Throwable: " + e);
            defaultCreator = null;
        }
        mAdPlayerContext.setDefaultCreator(defaultCreator);

        if (EngineLog.DEBUG) {
            EngineLog.info(TAG, "layer config uri is " + videoLayerConfig.toString() + "; plugin config uri is " + detailPluginConfigs.toString());
        }

        // Forwards the main activity's lifecycle, window-focus and configuration callbacks to the
        // ad context.
        PlaybackLifecycleTarget lifecycleTarget = new PlaybackLifecycleTarget();
        lifecycleTarget.addPlayerContext(mAdPlayerContext);
        mPlayerContext.getActivityCallbackManager().addActivityLifeCycleListener(lifecycleTarget);
        mPlayerContext.getActivityCallbackManager().addWindowFocusChangeListener(lifecycleTarget);
        mPlayerContext.getActivityCallbackManager().addConfigurationChangeListener(lifecycleTarget);

        doLoadingLazyPlugins(mAdPlayerContext);

        mDetailPlayer = mPlayerContext.getPlayer();
        mAdPlayer = mAdPlayerContext.getPlayer();

        mAdPlayer.addEventListener(new PlayEventAdapter() {
            // Fires on real playback start, which ends the pending start timeout.
            @Override
            public void onRealVideoStart() { //真正起播
                EngineLog.debug(TAG, "dick2 interactiveAd playerView set visible");
                isAdPlayerPlaying = true;

                // Posts a request on the main bus when the ad really starts.
                mPlayerContext.getEventBus().post(new Event("kubus://advertisement/request/pause_no_ad"));

                //禁止嵌套滚动
                enablePlayerNestedScroll(false);
                mHandler.removeCallbacks(recoverPlayerRunnable);
                super.onRealVideoStart();
            }
        });

        // Gives the ad player the main context and the ad data through extra params.
        mAdPlayerContext.getPlayer().setExtraParam("EntryPlayerContext", mPlayerContext);
        mAdPlayerContext.getPlayer().setExtraParam("IvAdInfo", mPlayAdData);
        mAdPlayerContext.getEventBus().register(mAdPlayerEventCallback);
    }

    /**
     * Posts a forced nested-scroll toggle on the main bus, skipped when mPlayerContext is null.
     */
    private void enablePlayerNestedScroll(boolean enabled){
        Event evt = new Event("kubus://player/function/on_set_enable_nested_scroll");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("enabled", enabled);
        map.put("force", true);
        evt.data = map;

        if (mPlayerContext != null) {
            mPlayerContext.getEventBus().post(evt);
            EngineLog.debug(TAG, "enablePlayerNestedScroll: " + enabled);
        }
    }
    /**
     * Loads the configured plugins, then enables and creates each lazy-load plugin that is not
     * on-demand; returns early for a null context.
     */
    private void doLoadingLazyPlugins(PlayerContext mainPlayerContext) {
        EngineLog.info(TAG, "doLoadingLazyPlugins start");

        if (mainPlayerContext == null) {
            return;
        }

        mainPlayerContext.loadPlugins();

        PluginManager pluginManager = mainPlayerContext.getPluginManager();
        Map<String, PluginConfig> pluginConfigs = pluginManager.getPluginConfigs();

        // Counts down once per config, so after the full loop it reaches zero and the finish line
        // is logged.
        int leftPluginCount = pluginConfigs.size();
        for (PluginConfig config: pluginConfigs.values()) {
            --leftPluginCount;

            if (!config.lazyLoad) {
                continue;
            }

            // On-demand plugins stay unloaded even if marked lazy.
            if (config.onDemandLoad) {
                if (EngineLog.DEBUG) {
                    EngineLog.debug(TAG, "minset OnDemondLoad plugin --" + config.name);
                }
                continue;
            }

            // Enabled before creation so the plugin manager builds it.
            config.enabled = true;
            if (EngineLog.DEBUG) {
                EngineLog.debug(TAG, "pluginload afterplay plugin start--" + config.name);
            }

            pluginManager.createPluginFromConfig(config);
            if (EngineLog.DEBUG) {
                EngineLog.debug(TAG, "pluginload afterplay plugin end --" + config.name);
            }
        }

        if (leftPluginCount <= 0) {
            EngineLog.info(TAG, "lazy load plugins finish loading");
        }

        EngineLog.info(TAG, "doLoadingLazyPlugins end");
    }

    /**
     * No-op when the ad player is missing or playVideoInfo is null.
     */
    public void playVideo(PlayVideoInfo playVideoInfo) {

        if (mAdPlayer != null && playVideoInfo != null) {

            EngineLog.error(TAG, "mAdPlayer.playVideo()");

            if (mIs3GContinuePlay) {
                EngineLog.debug(TAG, "create playVideoInfo with skipCellularInterrupt = true");
                // Set on the player before the video info so the cellular prompt is skipped for
                // this play.
                mAdPlayer.setExtraParam("skipCellularInterrupt", true);
            }

            this.mAdPlayer.setVideoInfo(playVideoInfo);
        }
    }

    private void addPlayerViewToParent(View child, ViewGroup parentGroup, ViewGroup.LayoutParams lParams) {

        // A View can have only one parent and addView throws otherwise, so the child is removed
        // first; with a null parentGroup it is just left detached.
        if (child.getParent() != null) {
            ViewGroup current = (ViewGroup) child.getParent();  // 父容器将其释放
            current.removeView(child);
        }

        if (parentGroup != null) {
            if (lParams != null) {
                parentGroup.addView(child, lParams);
            } else {
                parentGroup.addView(child);
            }
            // Draws the child above its siblings, including the main player's container.
            child.bringToFront();// 显示顶层
        }
    }

    /**
     * 发送事件消息到广告SDK
     * @param ivAdInfo 带回广告播放信息数据
     */
    private void sendEventToAdSdk(String replyEvent,Map<String, Object> ivAdInfo,int errCode,String errMsg) {
        // Writes errorCode and errorMsg into the caller's map itself; a null map posts the event
        // with null data, and nothing is posted without mPlayerContext.
        Event evt = new Event(replyEvent);
        if (ivAdInfo != null) {
            ivAdInfo.put("errorCode",errCode);
            ivAdInfo.put("errorMsg",errMsg);
        }
        evt.data = ivAdInfo;
        if (mPlayerContext != null) {
            mPlayerContext.getEventBus().post(evt);
            EngineLog.debug(TAG, "sendEventToAdSdk: " + replyEvent);
        }
    }
}
