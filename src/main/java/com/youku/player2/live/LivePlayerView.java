/*
 * Hosts a live-stream player inside a FrameLayout and turns player and event-bus activity into
 * numeric callbacks on a single OnInfoListener. initPlayer must run first: it builds the
 * PlayerContext with a live config, registers this view on the event bus, loads plugins through a
 * PluginFactory, adds the player's container view and installs a reporter that maps low-level info
 * codes. playVideo then hands a PlayVideoInfo to that player, reconciling it with the player a
 * shared manager holds under the same session id. The @Subscribe methods translate bus
 * notifications into listener codes, while most setters and getters forward to the player and do
 * nothing or return defaults before it exists.
 */
package com.youku.player2.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.base.egg.EggConfig;
import app.base.util.Logger;
import app.player.DetailPagePlayerManager;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.SessionStore;
import lib.shared.alix.OnInfoListener;
import app.vr.plugin.VrListener;
import app.core.plugin.runtime.PluginFactory;
import app.player2.EmptyPlayEventListener;
import app.player2.Player;
import app.player2.VideoParams;
import app.video.playback.error.GoPlayException;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.player.ad.AdState;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class LivePlayerView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Created by PlayerContext in initPlayer; null until then, which is why most forwarding
     * methods check it.
     */
    public Player player;
    public Context context;
    /**
     * Main-thread handler made in initPlayer; stopPlayer clears its pending messages and so needs
     * initPlayer to have run first.
     */
    public Handler mainHandler;
    /**
     * Receives every translated code; several handlers below call it without a null check, so it
     * has to be set before events arrive.
     */
    public OnInfoListener onInfoListener;
    public View playerContainerView;
    /**
     * Optional factory read once by initPlayer; setting it afterwards does not change the plugins
     * already loaded.
     */
    public PluginFactory pluginCreator;
    public PlayerContext playerContext;

    /**
     * Reported decoding mode: starts at "1" and getDecodingType switches it to "2" for a hardware
     * decode config.
     */
    public String decodingType = "1";

    public LivePlayerView(Context context) {
        super(context);
        this.context = context;
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Does nothing before initPlayer. Posts the activity-destroy notification first, so
     * subscribers on the bus are told while the player still exists, then releases and destroys
     * the player.
     */
    public void destroyPlayer() {
        if (playerContext != null) {
            playerContext.getEventBus().post(new Event("kubus://activity/notification/on_activity_destroy"));
            String message = "destroy player=" + player;
            boolean debug = DebugConfig.enabled;
            player.release();
            player.destroy();
        }
    }

    public void setVoiceEnabled(int voiceEnabled) {
        if (player != null) {
            player.enableVoice(voiceEnabled);
        }
    }

    /**
     * Must run before any other use of this view. playSource doubles as the session id stored in
     * the config extras and as the key in the shared player map; streamCode becomes the requested
     * quality.
     */
    public void initPlayer(Activity activity, String playSource, int streamCode) {
        mainHandler = new Handler(Looper.getMainLooper());

        long startTime = System.currentTimeMillis();
        boolean debug = DebugConfig.enabled;
        VideoParams config = new VideoParams();
        config.extras.putString("playerSource", "11");
        config.bitrate = 5;
        config.language = PlayerUtils2.getLanguage(activity);
        config.subtitle = Build.VERSION.RELEASE;
        config.extras.putString("sessionId", playSource);
        config.quality = streamCode;
        config.bitrateList = new SessionStore();

        playerContext = new PlayerContext(activity, config);

        // Registering is what delivers the @Subscribe handlers below; it happens before
        // loadPlugins, so events posted while plugins load already reach this view.
        playerContext.getEventBus().register(this);

        // Points the context at the raw live_plugins resource as its plugin configuration.
        Uri uri = MiscUtils.buildResourceUri(activity,
                                             new StringBuilder().append("android.resource://"),
                                             "/raw/live_plugins");
        playerContext.setPluginConfigUri(uri);

        // Falls back to LivePluginCreator when setPluginCreator was not called beforehand.
        playerContext.setDefaultCreator(this.pluginCreator==null ? new LivePluginCreator() : this.pluginCreator);
        playerContext.loadPlugins();

        playerContainerView = playerContext.getPlayerContainerView();
        player = playerContext.getPlayer();

        // With a session id, registers this player in the DetailPagePlayerManager singleton's map
        // unless one is already stored; an existing entry is kept and only logged, and playVideo
        // later releases it if it differs. The cast requires the player to be a PlayerImpl.
        if (!TextUtils.isEmpty(playSource)) {
            DetailPagePlayerManager playerManager = DetailPagePlayerManager.getInstance();
            PlayerImpl playerImpl = (PlayerImpl) player;
            if (playerManager.playerMap.get(playSource) == null) {
                Logger.log("GoPlayInDetailPage", "addLivePlayerToMap");
                playerManager.playerMap.put(playSource, playerImpl);
            } else {
                Logger.log("GoPlayInDetailPage",
                        "live goplayer has created. player=" + playerImpl + ", goplayer=" + String.valueOf(playerManager.playerMap.get(playSource)));
            }
        }

        // Maps raw player info codes to listener codes: 2012 to 1027 with the SEI payload, 2016 to
        // 1034, and 1025 to 1032 on success or 1033 on failure; other codes are ignored.
        // onInfoListener is called unchecked here.
        player.setEventReporter(new EmptyPlayEventListener() {
            @Override
            public void onInfo(int infoCode, int arg1, int arg2, Object param, long paramLong) {
                switch (infoCode) {
                    case 2012: {
                        MiscUtils.logWithValue("return SEI Info=", param);
                        boolean infoDebug = DebugConfig.enabled;
                        onInfoListener.onInfo(1027, arg1, arg2, param);
                        break;
                    }
                    case 2016: {
                        boolean infoDebug = DebugConfig.enabled;
                        onInfoListener.onInfo(1034, arg1, arg2, param);
                        break;
                    }
                    // Success is arg1 == 0 when play params are not enabled but arg1 == 1 when
                    // they are; e.g. enabled=false, arg1=0 gives 1032, while enabled=true, arg1=0
                    // gives 1033. On success the video info's local URL is cleared.
                    case 1025:
                        if (!player.getPlayParams().enabled) {
                            if (arg1 == 0) {
                                AdapterForTLog.loge("YKPlayer-MelroVik", "live change multiview success!");
                                player.getVideoInfo().localUrl = null;
                                onInfoListener.onInfo(1032, arg1, arg2, param);
                            } else {
                                onInfoListener.onInfo(1033, arg1, arg2, param);
                            }
                        } else {
                            if (arg1 == 1) {
                                AdapterForTLog.loge("YKPlayer-MelroVik", "new-alixplayer live change multiview success!");
                                player.getVideoInfo().localUrl = null;
                                onInfoListener.onInfo(1032, arg1, arg2, param);
                            } else {
                                onInfoListener.onInfo(1033, arg1, arg2, param);
                            }
                        }
                        break;
                }
            }
        });
        // 插入内容view container
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The player container fills this view.
        this.addView(playerContainerView, lp);
        // Records init time in ms under LivePlayerPlugin_init as a string, e.g. start at 1000 ms
        // and finish at 1042 ms stores "42"; getPlayTimeMap returns this same map.
        player.getRenderer().playTimeMap.put("LivePlayerPlugin_init", String.valueOf(System.currentTimeMillis() - startTime));
        boolean initDebug = DebugConfig.enabled;
    }
    /**
     * Does nothing before initPlayer.
     */
    public void  playVideo(PlayVideoInfo videoInfo) {
        boolean debug = DebugConfig.enabled;

        if (player != null) {
            // Same value as the playSource given to initPlayer, used to find the shared player for
            // this session.
            String sessionId = player.getPlayParams().extras.getString("sessionId");

            DetailPagePlayerManager playerManager = DetailPagePlayerManager.getInstance();
            Player goPlayer = null;
            if (playerManager.playerMap.size() > 0) {
                goPlayer = playerManager.playerMap.get(sessionId);
            }
            // A different player stored under this session is released; the map entry itself is
            // left in place.
            if (goPlayer != null) {
                if (player != goPlayer) {
                    String message = "unused goplayer release, goplayer=" + goPlayer + ", mPlayer=" + this.player;
                    boolean releaseDebug = DebugConfig.enabled;
                    goPlayer.release();
                }
            }
            MiscUtils.newStringBuilder("playVideo player=").append(player).toString();
            boolean playDebug = DebugConfig.enabled;

            // A VrListener passed in the video info's extras is posted on the bus; values of other
            // types are ignored.
            Object vrListener = videoInfo.getExtra("liveVrListener");
            if (vrListener != null && vrListener instanceof VrListener) {
                setLiveVrListener((VrListener) vrListener);
            }

            // 播放流类型从点播切换到直播，释放上次创建的player
            if (player.getCurrentVideoInfo() != null && player.getCurrentVideoInfo().streamType != 4 && videoInfo.streamType == 4) {
                AdapterForTLog.loge("YKPlayer-MelroVik", "vod to live, release player firstly!");
                if (!player.getPlayParams().enabled) {
                    player.release();
                }
            }

            player.setVideoInfo(videoInfo);
            videoInfo.vrListener = null;
        }

    }

    public void setEnableSEI(boolean usingSEI) {
        if (player != null) {
            player.setHardwareDecode(usingSEI);
        }
    }

    /**
     * Removes every pending callback and message on mainHandler before stopping the player.
     */
    public void stopPlayer() {
        mainHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Null before initPlayer.
     */
    public VideoParams getPlayerConfig() {
        if (playerContext != null) {
            return playerContext.getPlayerConfig();
        } else {
            return null;
        }
    }

    public int getCurrentPosition() {
        if (player != null ) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Reads the global live player config on each call; once decode_mode is "HW" the result is "2"
     * and stays "2" for this instance even if the config changes back, otherwise it is "1".
     */
    public String getDecodingType() {
        String configTag = EggConfig.class.getSimpleName();
        if ("HW".equals(EggConfig.ConfigHolder.INSTANCE.getConfig().livePlayerConfig.decode_mode)) {
            decodingType = "2";
        }
        return decodingType;
    }

    public int getDuration() {
        if (player != null) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * Returns the renderer's map itself, so callers see later timing entries; null before
     * initPlayer.
     */
    public Map<String, String> getPlayTimeMap(){
        if (player != null) {
            return player.getRenderer().playTimeMap;
        } else {
            return null;
        }
    }

    public Player getPlayer() {
        return player;
    }

    public PlayerContext getPlayerContext() {
        return playerContext;
    }

    public int getPlayerState() {
        if (player != null) {
            return player.getCurrentState();
        } else {
            return 0;
        }
    }

    /**
     * -1 marks that no player exists yet, distinct from a real volume of 0.
     */
    public float getVolume() {
        float volume = -1f;
        if (player != null) {
            volume = player.getVolume();
        }
        return volume;
    }

    /**
     * Ignored before initPlayer; otherwise posts an orientation enable or disable notification on
     * the player's bus.
     */
    public void setAutorotationEnable(boolean enable) {
        if (playerContext == null) {
            return;
        }
        if (enable) {
            MiscUtils.postEvent("kubus://screen/notification/orientation_enable", playerContext.getEventBus());
        } else {
            MiscUtils.postEvent("kubus://screen/notification/orientation_disable", playerContext.getEventBus());
        }
    }

    /**
     * This and the following setters forward straight to the player and are no-ops before
     * initPlayer.
     */
    public void setLaifengTSMode(int tsMode) {
        if (player != null) {
            player.setLaifengTSMode(tsMode);
        }
    }

    /**
     * Replaces the only listener; a previous listener receives nothing further.
     */
    public void setLiveOnInfoListener(OnInfoListener infoListener) {
        this.onInfoListener = infoListener;
    }

    public void setLiveSEIGettingMode(boolean isActive) {
        if (player != null) {
            player.setLiveSEIGettingMode(isActive);
        }
    }

    /**
     * Only read by initPlayer, so call this before it.
     */
    public void setPluginCreator(PluginFactory pluginCreator) {
        this.pluginCreator = pluginCreator;
    }

    public void setPositionFrequency(int positionFrequency) {
        if (player != null) {
            player.setScaleType(positionFrequency);
        }
    }

    public void setPursueVideoFrameType(int pursueVideoFrameType) {
        if (player != null) {
            player.setStreamType(pursueVideoFrameType);
        }
    }

    public void setSEIInterval(long SEIInterval) {
        if (player != null) {
            player.seekToMs(SEIInterval);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * Ignored before initPlayer; the flag travels as the event's data.
     */
    public void setAdBackButtonVisible (boolean isVisible) {
        if (playerContext != null) {
            Event event = new Event("kubus://player/notification/ad_back_visible_switch");
            event.data = isVisible;
            playerContext.getEventBus().post(event);
        }
    }

    /**
     * Unlike the setters above it has no guard, so it needs initPlayer to have created
     * playerContext.
     */
    public void setLiveVrListener(VrListener listener) {
        Event event = new Event("kubus://player/notify/live_vr_listener");
        event.data = listener;
        playerContext.getEventBus().post(event);
    }

    /**
     * click skip 广告相关
     */
    @Subscribe (eventType = {"kubus://advertisement/notification/ad_skip_click"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onClickSkip (Event event) {
        // The event data is expected to be the ad id String, passed through as the param of code
        // 1029.
        String advId = (String) event.data;
        if (onInfoListener != null) {
            onInfoListener.onInfo(1029, 0, 0, advId);
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_player_completion"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onCompletion (Event event) {
        // Completion becomes code 1030 with no arguments.
        if (onInfoListener != null) {
            onInfoListener.onInfo(1030, 0, 0, null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to the context's activity callback manager so its
        // registered callbacks see them too.
        if (playerContext != null) {
            playerContext.getActivityCallbackManager().onConfigurationChanged(newConfig);
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_ad_count_change"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onCountUpdate (Event event) {
        // Expects a map with an Integer "count"; in the pre-roll ad state the count goes out as
        // 1021, in the post-roll state as 1025, and other states send nothing.
        Map dataMap = (Map) event.data;
        Integer count = (Integer) dataMap.get("count");
        Event getAdStateEvent = new Event("kubus://player/request/get_ad_state");
        try {
            // Synchronous request on the bus; any exception from the request or the casts is
            // swallowed and no code is sent.
            Response getAdStateResp = playerContext.getEventBus().request(getAdStateEvent);
            if (getAdStateResp.code == 200) {
                AdState state = (AdState) getAdStateResp.body;
                if (state == AdState.PREAD) {
                    onInfoListener.onInfo(1021, count, 0, null);
                }
                if (state == AdState.POST) {
                    onInfoListener.onInfo(1025, count, 0, null);
                }
            }
        } catch (Exception e) {
        } finally {
            // The request event is released in every case, including when the request throws.
            playerContext.getEventBus().release(getAdStateEvent);
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_current_position_change"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onCurrentPositionUpdate (Event event) {
        // Null data is ignored; the position is unboxed from "currentPosition" and sent as arg1 of
        // 1003.
        Map dataMap = (Map) event.data;
        if (dataMap != null) {
            int position = (int) dataMap.get("currentPosition");
            if (onInfoListener != null) {
                onInfoListener.onInfo(1003, position, 0, null);
            }
        }
    }

    /**
     * video data loading end
     */
    @Subscribe (eventType = {"kubus://player/notification/on_loading_end"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onEndLoading (Event event) {
        if (onInfoListener != null) {
            // Loading end maps to 1002.
            onInfoListener.onInfo(1002, 0, 0, null);
        }
    }

    /**
     * 播放器通知播放错误
     */
    @Subscribe (eventType = {"kubus://player/notification/on_player_error"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onError (Event event) {
        Map dataMap = (Map) event.data;
        // what and extra are unboxed before the try, so a missing entry throws here rather than
        // being swallowed.
        int what = (int) dataMap.get("what");
        int extra = (int) dataMap.get("extra");
        Event getadState = new Event("kubus://player/request/get_ad_state");
        try {
            // Errors during a post-roll ad become 1026, all other ad states 1028; a non-200
            // response sends nothing.
            Response response = playerContext.getEventBus().request(getadState);
            if (response.code == 200) {
                AdState adState = (AdState) response.body;
                if (adState == AdState.POST) {
                    onInfoListener.onInfo(1026, what, extra, null);
                } else {
                    onInfoListener.onInfo(1028, what, extra, null);
                }
            }
        } catch (Exception e) {

        } finally {
            playerContext.getEventBus().release(getadState);
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_error"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onErrorWithParams(Event event) {
        Map dataMap = (Map) event.data;
        int what = (int) dataMap.get("what");
        int extra = (int) dataMap.get("extra");

        // Unlike onError this path skips the ad-state query and always reports 1028 with what and
        // extra.
        onInfoListener.onInfo(1028, what, extra, null);
    }

    @Subscribe (eventType = {"kubus://player/notification/on_get_video_info_failed"},
            priority = 1,
            threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoFailed (Event event) {
        // Runs on the main thread; the error code stays 0 when the data is not a HashMap or lacks
        // a GoPlayException, e.g. null data still yields 1014 with 0.
        if (onInfoListener != null) {
            int errorCode = 0;
            try {
                HashMap data = (HashMap) event.data;
                GoPlayException exception = (GoPlayException) data.get("go_play_exception");
                errorCode = exception.code;
            } catch (Exception e) {

            }
            onInfoListener.onInfo(1014, errorCode, 0, null);
        }
    }

    /**
     * video mid ad end
     */
    @Subscribe (eventType = {"kubus://player/notification/on_mid_ad_play_end"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onMidAdEnd (Event event) {
        if (onInfoListener != null) {
            // Reported as 1007.
            onInfoListener.onInfo(1007, 0, 0, null);
        }
    }

    /**
     * video mid ad start
     */
    @Subscribe (eventType = {"kubus://player/notification/on_mid_ad_play_start"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onMidAdStart (Event event) {
        if (onInfoListener != null) {
            // Reported as 1006, the counterpart of 1007 in onMidAdEnd.
            onInfoListener.onInfo(1006, 0, 0, null);
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_ad_play_end"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onPreAdEnd (Event event) {
        if (onInfoListener != null) {
            // Pre-roll end becomes 1005, pairing with 1004 from onPreAdStart.
            onInfoListener.onInfo(1005, 0, 0, null);
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_pre_vipad_play_start"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onPreAdStart (Event event) {
        // Both regular and VIP pre-roll starts report the same code 1004.
        if (onInfoListener != null) {
            onInfoListener.onInfo(1004, 0, 0, null);
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_real_video_start"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onRealVideoStart (Event event) {
        if (onInfoListener != null) {
            // Real video start is reported as 1000.
            onInfoListener.onInfo(1000, 0, 0, null);
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_player_release"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onRelease (Event event) {
        if (onInfoListener != null) {
            // Player release maps to 1031.
            onInfoListener.onInfo(1031, 0, 0, null);
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_screen_mode_changed"},
            priority = 1,
            threadMode = ThreadMode.MAIN)
    public void onScreenModeChange (Event event) {
        // Runs on the main thread; a null mode is ignored, otherwise the mode is sent as arg1 of
        // 1020.
        Integer mode = (Integer) event.data;
        if (mode != null) {
            if (onInfoListener != null) {
                onInfoListener.onInfo(1020, mode, 0, null);
            }
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_loading_start"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onStartLoading (Event event) {
        if (onInfoListener != null) {
            // Loading start maps to 1001, paired with 1002 from onEndLoading.
            onInfoListener.onInfo(1001, 0, 0, null);
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_quality_smooth_change_fail"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onVideoQualityChangeFailed (Event event) {
        if (onInfoListener != null) {
            // Quality change failure maps to 1019, success to 1018 below.
            onInfoListener.onInfo(1019, 0, 0, null);
        }
    }

    @Subscribe (eventType = {"kubus://player/notification/on_quality_change_success"},
            priority = 1,
            threadMode = ThreadMode.POSTING)
    public void onVideoQualityChangeSuccess (Event event) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(1018, 0, 0, null);
        }
    }

    @Subscribe (eventType = {
            "kubus://player/notification/on_after_ad_play_end", "kubus://player/notification/on_post_vipad_play_end"
    }, priority = 1, threadMode = ThreadMode.POSTING)
    public void postAdEnd(Event event) {
        // Ends of both regular and VIP post-roll ads report 1024; the listener is called without a
        // null check.
        onInfoListener.onInfo(1024, 0, 0, null);
    }

    @Subscribe(eventType = "kubus://player/notify/post_ad_failed", priority = 1, threadMode = ThreadMode.POSTING)
    public void postAdGetFailed(Event event) {
        throw null;
    }

    @Subscribe(eventType = "kubus://player/notify/post_ad_get_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void postAdGetSuccess(Event event) {
        String vid = (String)event.data;
        throw null;
    }

    //片尾广告开始，调用OnInfoListener回调通知用户
    @Subscribe (eventType = {
            "kubus://player/notification/on_after_ad_play_start",
            "kubus://player/notification/on_post_vipad_play_start"
    }, priority = 1, threadMode = ThreadMode.POSTING)
    public void postAdStart(Event event) {
        // Both start events give 1023, paired with 1024 from postAdEnd.
        onInfoListener.onInfo(1023, 0, 0, null);
    }

}
