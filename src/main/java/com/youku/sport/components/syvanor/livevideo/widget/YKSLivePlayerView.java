/*
 * Builds a Player inside a PlayerContext, adds its container view to fill this layout, and exposes
 * thin wrappers that forward settings to the player or post events on the context's event bus.
 * initPlayer has to run first: until then, wrappers that check player or playerContext for null do
 * nothing or return a default, while release6 and setLiveVrListener assume it has run. Bus
 * subscribers turn player and ad notifications into onInfo codes. Most run on the posting thread,
 * and two run on the main thread.
 */
package com.youku.sport.components.syvanor.livevideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.player.DetailPagePlayerManager;
import app.player.ad.callback.AdCallback;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.SessionStore;
import lib.shared.alix.OnInfoListener;
import app.vr.plugin.VrListener;
import app.player2.EmptyPlayEventListener;
import app.player2.Player;
import app.player2.VideoParams;
import app.video.playback.error.GoPlayException;
import app.flags.DebugFlags;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.player.ad.AdState;
import com.youku.player2.PlayerImpl;
import com.youku.player2.live.LivePluginCreator;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts one Player created through a PlayerContext and relays its event bus notifications to the
 * OnInfoListener listener as integer onInfo codes.
 */
public class YKSLivePlayerView extends FrameLayout {
    /**
     * getDecodingType returns this as is, and nothing shown here changes it.
     */
    public String decodingType = "1";
    public Context context;
    public Player player;
    public View playerView;
    public OnInfoListener onInfoListener;
    /**
     * Created on the main looper in initPlayer; release6 clears its pending callbacks and
     * messages.
     */
    public Handler handler;
    public PlayerContext playerContext;
    /**
     * Receives the post-ad result. It has to be assigned before the post-ad success or failure
     * events arrive, because those handlers call it without a null check.
     */
    public AdCallback<String> callback;

    public void setVideoSize(int width, int height) {
        if (player != null) {
            player.changeVideoSize(width, height);
        }
    }

    public void setEnableVoice(int position) {
        if (player != null) {
            player.enableVoice(position);
        }
    }

    public YKSLivePlayerView(Context context) {
        super(context);
        this.context = context;
    }

    public void initPlayer(Activity activity, String id, int quality) {
        handler = new Handler(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        boolean debug = DebugFlags.enabled;
        VideoParams playerConfig = new VideoParams();
        playerConfig.extras.putString("playerSource", "22");
        playerConfig.bitrate = 5;
        playerConfig.language = PlayerUtils2.getLanguage(activity);
        playerConfig.subtitle = Build.VERSION.RELEASE;
        // The id passed in reaches the player as the sessionId extra, and quality is stored as
        // given.
        playerConfig.extras.putString("sessionId", id);
        playerConfig.quality = quality;
        playerConfig.bitrateList = new SessionStore();
        playerContext = new PlayerContext(activity, playerConfig);
        playerContext.getEventBus().register(this);
        // Uses the raw resource player_plugins_sport_live in the app's package as the plugin
        // config.
        Uri pluginConfigUrl =  MiscUtils.buildResourceUri(activity, new StringBuilder().append("android.resource://"), "/raw/player_plugins_sport_live");
        playerContext.setPluginConfigUri(pluginConfigUrl);
        playerContext.setDefaultCreator(new LivePluginCreator());
        playerContext.loadPlugins();
        playerView = playerContext.getPlayerContainerView();
        player = playerContext.getPlayer();
        // Only raw info code 2012 is forwarded. It is sent to the listener as 1027 with extra,
        // extra1 and obj unchanged, so onInfo(2012, 5, 0, sei, pos) becomes onInfo(1027, 5, 0,
        // sei). Other codes are dropped. The listener is not null-checked here.
        player.setEventReporter(new EmptyPlayEventListener(){
            @Override
            public void onInfo(int what, int extra, int extra1, Object obj, long currentPosition) {
                if (what == 2012) {
                    MiscUtils.logMessage("return SEI Info=", obj);
                    boolean debug = DebugFlags.enabled;
                    getListener(YKSLivePlayerView.this).onInfo(1027, extra, extra1, obj);
                }
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(playerView, layoutParams);
    }

    public void setLiveOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    /**
     * Static accessor used by the handlers and by the reporter in initPlayer; it returns null
     * until setLiveOnInfoListener is called.
     */
    public static OnInfoListener getListener(YKSLivePlayerView livePlayerView) {
        return livePlayerView.onInfoListener;
    }

    /**
     * Does nothing before initPlayer. If the manager holds a different PlayerImpl for the same
     * play params, that one is released before this player takes the info. A VrListener stored
     * under the liveVrListener extra is posted to the bus first, and extraData is cleared after
     * setVideoInfo.
     */
    public void playVideo(PlayVideoInfo playInfo) {
        boolean debug = DebugFlags.enabled;
        if (player != null) {
            PlayerImpl goPlayer = DetailPagePlayerManager.getInstance().getPlayer(player.getPlayParams());
            if (goPlayer != null && player != goPlayer) {
                String message = "unused goplayer release, goplayer=" + goPlayer + ", mPlayer=" + player;
                boolean debugRelease = DebugFlags.enabled;
                goPlayer.release();
            }
            MiscUtils.newBuilder("playVideo player=").append(player).toString();
            boolean debugPlay = DebugFlags.enabled;
            Object vrListenerObject = playInfo.getExtraObject("liveVrListener");
            if (vrListenerObject != null) {
                if (vrListenerObject instanceof VrListener) {
                    setLiveVrListener((VrListener) vrListenerObject);
                }
            }
            player.setVideoInfo(playInfo);
            playInfo.extraData = null;
        }
    }


    /**
     * handler is created only in initPlayer, so this has to come after it. Pending main-looper
     * callbacks are cleared before the player is released.
     */
    public void release6() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
    }

    /**
     * Returns 0 when no player exists; getDuration below does the same.
     */
    public int getCurrentPosition() {
        if (player != null)
            return player.getCurrentPosition();
        return 0;
    }

    public int getDuration() {
        if (player != null)
            return player.getDuration();
        return 0;
    }

    public String getDecodingType() {
        return decodingType;
    }

    /**
     * Returns -1 rather than 0 when there is no player.
     */
    public float getVolume() {
        if (player != null)
            return player.getVolume();
        return -1F;
    }

    public void setVolume(float volume) {
        if (player != null)
            player.setVolume(volume);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Posts an orientation enable or disable event on the player's bus instead of calling the
     * player; before initPlayer nothing is posted.
     */
    public void setAutorotationEnable(boolean enable) {
        if (playerContext != null) {
            if (enable) {
                MiscUtils.postEvent("kubus://screen/notification/orientation_enable", playerContext.getEventBus());
            } else {
                MiscUtils.postEvent("kubus://screen/notification/orientation_disable", playerContext.getEventBus());
            }
        }
    }

    /**
     * This setter and the five after it each pass their argument to the player method they call
     * and do nothing without a player. The called method, not the setter's name, decides the
     * effect: for example, setSEIInterval(3000) calls seekToMs(3000).
     */
    public void setPursueVideoFrameType(int streamType) {
        if (player != null) {
            player.setStreamType(streamType);
        }
    }


    public void setEnableSEI(boolean hardwareDecode) {
        if (player != null) {
            player.setHardwareDecode(hardwareDecode);
        }
    }

    public void setSEIInterval(long time) {
        if (player != null) {
            player.seekToMs(time);
        }
    }

    public void setPositionFrequency(int scaleType) {
        if (player != null) {
            player.setScaleType(scaleType);
        }
    }

    public void setLiveSEIGettingMode(boolean staus) {
        if (player != null) {
            player.setLiveSEIGettingMode(staus);
        }
    }

    public void setLaifengTSMode(int mode) {
        if (player != null) {
            player.setLaifengTSMode(mode);
        }
    }

    /**
     * Returns 0 without a player; otherwise it returns the player's current state code unchanged.
     */
    public int getPlayerState() {
        return player != null ? player.getCurrentState() : 0;
    }

    /**
     * Returns null before initPlayer and afterwards the config held by the PlayerContext.
     */
    public VideoParams getPlayerConfig() {
        return playerContext != null ? playerContext.getPlayerConfig() : null;
    }



    /**
     * Sends the listener as event data on the bus. playerContext is not checked, so callers need
     * initPlayer to have run; playVideo reaches this call only when a player exists.
     */
    public void setLiveVrListener(VrListener mLiveVrListener) {
        Event event = new Event("kubus://player/notify/live_vr_listener");
        event.data = mLiveVrListener;
        playerContext.getEventBus().post(event);
    }


    /**
     * Posts the flag as event data; skipped before initPlayer.
     */
    public void setAdBackButtonVisible(boolean visible) {
        if (playerContext != null) {
            Event event = new Event("kubus://player/notification/ad_back_visible_switch");
            event.data = visible;
            playerContext.getEventBus().post(event);
        }
    }

    /**
     * Forwards configuration changes to the context's activity callback manager; skipped before
     * initPlayer.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerContext != null) {
            playerContext.getActivityCallbackManager().onConfigurationChanged(newConfig);
        }
    }



    /**
     * Casts the event data to the ad URL string and hands it to callback; see the precondition on
     * the callback field.
     */
    @Subscribe(eventType = "kubus://player/notify/post_ad_get_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void postAdGetSuccess(Event event) {
        String url = (String) event.data;
        callback.onSuccess(url);
    }

    @Subscribe(eventType = "kubus://player/notify/post_ad_failed", priority = 1, threadMode = ThreadMode.POSTING)
    public void postAdGetFailed(Event event) {
        callback.onFailure(null);
    }

    /**
     * Sends 1023 when either post-ad source starts. Unlike the guarded handlers below, this needs
     * a listener to be set already.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_after_ad_play_start", "kubus://player/notification/on_post_vipad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void postAdStart(Event event) {
        getListener(this).onInfo(1023, 0, 0, null);
    }

    /**
     * Sends the matching end code 1024 for the same two sources, with the same listener
     * precondition.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_after_ad_play_end", "kubus://player/notification/on_post_vipad_play_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void postAdEnd(Event event) {
        getListener(this).onInfo(1024, 0, 0, null);
    }

    /**
     * From here, the handlers that check the listener each map one event to one code with zero
     * extras and return quietly when no listener is set.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 1, threadMode = ThreadMode.POSTING)
    public void onCompletion(Event event) {
        if (getListener(this) != null) {
            getListener(this).onInfo(1030, 0, 0, null);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (getListener(this) != null) {
            getListener(this).onInfo(1000, 0, 0, null);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_loading_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartLoading(Event event) {
        if (getListener(this) != null) {
            getListener(this).onInfo(1001, 0, 0, null);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_loading_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onEndLoading(Event event) {
        if (getListener(this) != null) {
            getListener(this).onInfo(1002, 0, 0, null);
        }
    }

    /**
     * Reads the ad count, then asks the bus for the current ad state. PREAD sends 1021 and POST
     * sends 1025, each with the count as extra, so count 15 during a pre-ad gives onInfo(1021, 15,
     * 0, null). A non-200 reply, any other state or an exception sends nothing, and the request
     * event is released in finally either way.
     */
    @Subscribe(eventType = "kubus://player/notification/on_ad_count_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onCountUpdate(Event event) {
        Integer count = (Integer) ((Map) event.data).get("count");
        Event state = new Event("kubus://player/request/get_ad_state");
        try {
            Response response = playerContext.getEventBus().request(state);
            if (response.code == 200 && response.body instanceof AdState) {
                AdState adState = (AdState) response.body;
                if (adState == AdState.PREAD) {
                    getListener(this).onInfo(1021, count, 0, null);
                }
                if (adState == AdState.POST) {
                        getListener(this).onInfo(1025, count, 0, null);
                }
            }
        } catch (Exception e) {
          
        } finally {
            playerContext.getEventBus().release(state);
        }
    }

    /**
     * Sends 1003 with the position as the first extra: currentPosition 42000 gives onInfo(1003,
     * 42000, 0, null). A null map sends nothing.
     */
    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onCurrentPositionUpdate(Event event) {
        Map map = (Map) event.data;
        if (map != null) {
            int position = (int) map.get("currentPosition");
            if (getListener(this) != null) {
                getListener(this).onInfo(1003, position, 0, null);
            }
        }
    }

    /**
     * Both pre-ad sources share code 1004, while only the plain ad end maps to 1005 below.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_pre_vipad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPreAdStart(Event event) {
        if (getListener(this) != null) {
            getListener(this).onInfo(1004, 0, 0, null);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_ad_play_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPreAdEnd(Event event) {
        if (getListener(this) != null) {
            getListener(this).onInfo(1005, 0, 0, null);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_mid_ad_play_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onMidAdStart(Event event) {
        if (getListener(this) != null) {
            getListener(this).onInfo(1006, 0, 0, null);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_mid_ad_play_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onMidAdEnd(Event event) {
        if (getListener(this) != null) {
            getListener(this).onInfo(1007, 0, 0, null);
        }
    }

    /**
     * Relays what and extra unchanged with code 1028. The map has to hold both keys and a listener
     * has to be set, since neither is checked.
     */
    @Subscribe(eventType = "kubus://player/notification/on_error", priority = 1, threadMode = ThreadMode.POSTING)
    public void onErrorWithParams(Event event) {
        Map<String, Integer> args = (Map<String, Integer>) event.data;
        int what = args.get("what");
        int extra = args.get("extra");
        getListener(this).onInfo(1028, what, extra, null);
    }

    /**
     * The code depends on the ad state: POST gives 1026, and any other state or a null body gives
     * 1028, both with what and extra. For example, what = -1 and extra = 0 outside a post-ad give
     * onInfo(1028, -1, 0, null). A non-200 reply or an exception sends nothing, and the request is
     * released in finally.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_error", priority = 1, threadMode = ThreadMode.POSTING)
    public void onError(Event event) {
        int what = (Integer) ((Map) event.data).get("what");
        int extra = (Integer) ((Map) event.data).get("extra");
        Event state = new Event("kubus://player/request/get_ad_state");
        try {
            Response response = playerContext.getEventBus().request(state);
            if (response.code == 200) {
                AdState adState = (AdState) response.body;
                if (adState == AdState.POST) {
                    getListener(this).onInfo(1026, what, extra, null);
                } else {
                    getListener(this).onInfo(1028, what, extra, null);
                }
            }
        } catch (Exception e) {
           
        } finally {
            playerContext.getEventBus().release(state);
        }
    }

    /**
     * Unlike every other handler here, passes event data, the skip reason string, as the onInfo
     * object.
     */
    @Subscribe(eventType = "kubus://advertisement/notification/ad_skip_click", priority = 1, threadMode = ThreadMode.POSTING)
    public void onClickSkip(Event event) {
        String reason = ((String) event.data);
        OnInfoListener listener = getListener(this);
        if (listener != null) {
            listener.onInfo(1029, 0, 0, reason );
        }
    }

    //请求failed
    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoFailed(Event event) {
        // Runs on the main thread. what stays 0 unless the data map holds a GoPlayException under
        // go_play_exception, whose errorCode is used. Cast failures are caught, so 1014 is still
        // sent: errorCode 101 gives onInfo(1014, 101, 0, null).
        OnInfoListener listener = getListener(this);
        if (listener == null) {
            return;
        }
        int what = 0;
        try {
            HashMap<String, Object> playInfo = (HashMap<String, Object>) event.data;
            Object playExceptionObject = playInfo.get("go_play_exception");
            if (playExceptionObject != null) {
                GoPlayException goPlayException = (GoPlayException) playExceptionObject;
                what = goPlayException.errorCode;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        listener.onInfo(1014, what, 0, (Object) null);
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        // Also runs on the main thread. A null mode is ignored; otherwise the mode is sent as the
        // first extra of code 1020.
        Integer mode = (Integer) event.data;
        if (mode != null) {
            OnInfoListener listener = getListener(this);
            if (listener != null) {
                listener.onInfo(1020, mode, 0, null);
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRelease(Event event) {
        if (getListener(this) != null) {
            getListener(this).onInfo(1031, 0, 0, null);
        }
    }

    /**
     * A quality change success maps to 1018, and a failed smooth change maps to 1019 below.
     */
    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoQualityChangeSuccess(Event event) {
        if (getListener(this) != null) {
            getListener(this).onInfo(1018, 0, 0, null);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_quality_smooth_change_fail", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoQualityChangeFailed(Event event) {
        if (getListener(this) != null) {
            getListener(this).onInfo(1019, 0, 0, null);
        }
    }

}
