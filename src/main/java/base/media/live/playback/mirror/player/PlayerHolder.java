package base.media.live.playback.mirror.player;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.util.HashMap;
import java.util.Map;

import app.live.player.LivePlayerContext;
import app.main.live.widgets.api.WidgetContext;
import app.media.live.widget.plugin.PluginHost;
import app.player2.VideoParams;

/**
 * The player of a live playback room (OnePlaybackMirror): one live player context with its view,
 * the play parameters sent with each play (live and vod), the tracking parameters, and the
 * room's listeners, which the holder tells about the player's bus events (start, completion,
 * errors, infos, video info).
 *
 * playerContext, context and player are the same live player context under the names the room
 * uses.
 */
public class PlayerHolder {
    /** Plays retried since the room last reset them (shared by all holders). */
    public static int retryCount;
    /** Set when the next play must start from a clean player (shared by all holders). */
    public static boolean needsReset;
    /** How the current room was started: 1 when it was opened from a tiny window. */
    public static int startMode;

    public final LivePlayerContext playerContext;
    public final LivePlayerContext context;
    public final LivePlayerContext player;
    /** The view the player renders into; the room adds it to its player layout. */
    public final View view;
    public WidgetContext widgetContext;
    /** The room's widget host the player was made for. */
    public final PluginHost pluginHost;

    /** The site the plays are sent for (put into the play's extras), or null. */
    public String site;
    /** The live scene shown, sent as "liveSceneId" with a play; empty for the main scene. */
    public String sceneId;
    /** True until the first play request went out. */
    public boolean firstPlay = true;
    /** Whether the current play starts from preloaded TS data, and that data's duration. */
    public boolean preloaded;
    public double preloadDuration;

    /** The platform the plays are reported for, e.g. "youku". */
    public String platform;
    public String bizType;
    public Map<String, String> trackParams;
    /** The live id plays are tracked under, and whether there is one. */
    public String liveId;
    public boolean hasLiveId;
    /** The room's performance id, and whether there is one. */
    public String performanceId;
    public boolean hasPerformanceId;
    /** Whether the room continues a player seamlessly (from the list or a tiny window). */
    public boolean seamless;

    /** The video info of the current play, from the player's last video-info event. */
    public OPVideoInfo videoInfo;
    public String vid;

    /** Told about the play-info requests of the player's plays. */
    public player.PlayInfoListener playInfoListener;
    public PlayStateListener playStateListener;
    public MediaInfoListener infoListener;
    public PlaybackCallback eventListener;
    public PlayErrorListener errorListener;

    public final Params livePlayParams = new Params();
    public final Params vodPlayParams = new Params();
    public final Params statParams = new Params();
    public final Params trackParamsBuilder = new Params();

    public final BusListener busListener = new BusListener();

    /**
     * @param asyncPlugins whether the player's plug-ins are created off the calling thread
     * @param host         the room's widget host
     * @param bizType      the business the plays are tracked under
     * @param trackParams  extra tracking parameters; may be null
     */
    public PlayerHolder(boolean asyncPlugins, Activity activity, PluginHost host, String bizType,
                        Map<String, String> trackParams) {
        LivePlayerContext ctx = new LivePlayerContext(activity, new VideoParams(), asyncPlugins);
        ctx.setPluginHost(host);
        this.playerContext = ctx;
        this.pluginHost = host;
        this.context = ctx;
        this.player = ctx;
        this.bizType = bizType;
        this.trackParams = trackParams != null ? trackParams : new HashMap<String, String>();
        this.view = ctx.getPlayerContainerView();
        ctx.getEventBus().register(busListener);
        // The room's plug-ins (the player core, the screen-mode controls, danmu) from their config,
        // made by the live playback creator; registered above first, so the holder hears them load.
        ctx.setPluginConfigUri(app.common.helpers.MiscUtils.buildResourceUri(activity,
                new StringBuilder().append("android.resource://"), "/raw/live_playback_plugins"));
        ctx.setDefaultCreator(new com.youku.live.dago.oneplayback.player.plugins.LivePluginCreator());
        ctx.loadPlugins();
    }

    public EventBus getEventBus() {
        return playerContext.getEventBus();
    }

    public EventBus getBus() {
        return getEventBus();
    }

    public EventBus eventBus() {
        return getEventBus();
    }

    public EventBus getKubus() {
        return getEventBus();
    }

    public Params getLivePlayParams() {
        return livePlayParams;
    }

    public Params getVodPlayParams() {
        return vodPlayParams;
    }

    public Params statBuilder() {
        return statParams;
    }

    public Params trackBuilder() {
        return trackParamsBuilder;
    }

    /** Plays the live stream vid, with the live play params and extra (may be null). */
    public void play(String vid, Map<String, String> extra) {
        play(OPVideoInfo.PlayType.LIVE, vid, livePlayParams, extra);
    }

    /** Plays the recorded video vid, with the vod play params. */
    public void playVod(String vid) {
        play(OPVideoInfo.PlayType.VOD, vid, vodPlayParams, null);
    }

    private void play(OPVideoInfo.PlayType type, String vid, Map<String, String> params, Map<String, String> extra) {
        this.vid = vid;
        OPVideoInfo info = new OPVideoInfo(type, OPVideoInfo.PlayScene.LIVE_YOUKU, vid);
        for (Map.Entry<String, String> e : params.entrySet()) {
            info.setStringParam(e.getKey(), e.getValue());
        }
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                info.setStringParam(e.getKey(), e.getValue());
            }
        }
        if (!TextUtils.isEmpty(platform)) {
            info.setStringParam("platform", platform);
        }
        if (!TextUtils.isEmpty(bizType)) {
            info.setStringParam("bizType", bizType);
        }
        Event event = new Event("kubus://player/request/play_video");
        event.data = info;
        getEventBus().post(event);
    }

    /**
     * Marks the next live play as a preloaded (fast) start: the flags and the codec of the
     * preloaded stream go with the live play params.
     */
    public void applyPreload(boolean fastPlay, boolean useArchiveUrl, boolean hasTsPreload, String codec) {
        livePlayParams.addArg("fastPlay", fastPlay ? "1" : "0");
        livePlayParams.addArg("useArchiveUrl", useArchiveUrl ? "1" : "0");
        livePlayParams.addArg("tsPreload", hasTsPreload ? "1" : "0");
        if (!TextUtils.isEmpty(codec)) {
            livePlayParams.addArg("codec", codec);
        }
    }

    /**
     * The play control of the recorded video vid came back: the video is played, with the
     * result's entries (e.g. "adJson") as extra play params.
     */
    public void notifyResult(String vid, Map<String, Object> result) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        Map<String, String> extra = new HashMap<String, String>();
        if (result != null) {
            for (Map.Entry<String, Object> e : result.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    extra.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        play(OPVideoInfo.PlayType.VOD, vid, vodPlayParams, extra);
    }

    /** Sends a numbered command with its value to the player (e.g. 354 "0"/"1"). */
    public void sendCommand(int command, String value) {
        if (playerContext.getPlayer() != null) {
            playerContext.getPlayer().setParameter(String.valueOf(command), value);
        }
    }

    /** Stops listening and tears the player context down; the holder is not used afterwards. */
    public void destroy() {
        EventBus bus = getEventBus();
        if (bus.isRegistered(busListener)) {
            bus.unregister(busListener);
        }
        if (playerContext.getPlayer() != null) {
            playerContext.getPlayer().destroy();
        }
        playerContext.onDestroy(null);
    }

    /** Play parameters by name. */
    public static class Params extends HashMap<String, String> {
        public Params addArg(String key, String value) {
            put(key, value);
            return this;
        }
    }

    /** Forwards the player's bus events to the room's listeners. */
    public class BusListener {
        @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.POSTING)
        public void onNewRequest(Event event) {
            if (playInfoListener != null) {
                playInfoListener.onNewRequest();
            }
        }

        @Subscribe(eventType = "kubus://player/notification/on_get_video_info_success", threadMode = ThreadMode.POSTING)
        public void onVideoInfo(Event event) {
            if (event.data instanceof OPVideoInfo) {
                videoInfo = (OPVideoInfo) event.data;
            }
            if (playInfoListener != null) {
                playInfoListener.onPlayInfoSuccess(videoInfo);
            }
        }

        @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed", threadMode = ThreadMode.POSTING)
        public void onVideoInfoFailed(Event event) {
            if (playInfoListener == null) {
                return;
            }
            Object exception = event.data instanceof Map ? ((Map) event.data).get("go_play_exception") : null;
            if (exception instanceof app.video.playback.error.GoPlayException) {
                app.video.playback.error.GoPlayException e = (app.video.playback.error.GoPlayException) exception;
                playInfoListener.onPlayInfoFailed(videoInfo, e.errorCode, e.extra, e.errorMsg);
            } else {
                playInfoListener.onPlayInfoFailed(videoInfo, 0, 0, null);
            }
        }

        @Subscribe(eventType = "kubus://player/notification/on_player_start", threadMode = ThreadMode.POSTING)
        public void onStart(Event event) {
            if (playStateListener != null) {
                playStateListener.onStateChanged(OPVideoInfo.PlayState.STATE_PLAYING);
            }
            if (eventListener != null) {
                eventListener.onPlayStart();
            }
        }

        @Subscribe(eventType = "kubus://player/notification/on_player_completion", threadMode = ThreadMode.POSTING)
        public void onCompletion(Event event) {
            if (playStateListener != null) {
                playStateListener.onStateChanged(OPVideoInfo.PlayState.STATE_COMPLETE);
            }
            if (eventListener != null) {
                eventListener.onPlayComplete();
            }
        }

        @Subscribe(eventType = "kubus://player/notification/on_player_error", threadMode = ThreadMode.POSTING)
        public void onError(Event event) {
            if (errorListener == null) {
                return;
            }
            Map data = event.data instanceof Map ? (Map) event.data : null;
            int what = data != null && data.get("what") instanceof Integer ? (Integer) data.get("what") : 0;
            Object extra = data != null ? data.get("extra") : null;
            errorListener.onError(what, extra == null ? null : String.valueOf(extra));
        }

        @Subscribe(eventType = "kubus://player/notification/on_player_info", threadMode = ThreadMode.POSTING)
        public void onInfo(Event event) {
            if (infoListener == null || !(event.data instanceof Map)) {
                return;
            }
            Map data = (Map) event.data;
            infoListener.onInfo(toInt(data.get("what")), toInt(data.get("arg1")), toInt(data.get("arg2")), data.get("obj"));
        }
    }

    private static int toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
