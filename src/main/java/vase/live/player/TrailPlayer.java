/*
 * Adapts a PlayerContext-based player to the MutablePlayer interface for live and on-demand
 * playback. The constructor registers this object on the context bus and loads plugins through a
 * factory that creates LivePlayerPlugin. It then takes the core event bus that the plugin stored
 * and registers an inner listener on it. Playback, error, completion and monitor events are passed
 * on to the registered PlayerListeners. Release unregisters from the context bus, and the core-bus
 * listener removes itself after release, once the "12003" monitor point passes.
 */
package vase.live.player;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;

import live.room.resource.LiveResourceUtils;
import app.log3.ViewUtils;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.player.controller.MutablePlayer;
import app.player.controller.PlayerListener;
import app.player.controller.model.PlayRequest;
import app.player2.VideoParams;
import app.video.playback.error.GoPlayException;
import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.core.resource.util.DimenUtils;
import app.video.VideoUrlUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrailPlayer implements MutablePlayer {

    /**
     * onVideoStream casts this to LivePlayManager.StreamCallback, so only that type can be
     * assigned here.
     */
    public PlayInfoCallback streamCallback;

    /**
     * A marker type with no methods. It exists only so the field above can be typed.
     */
    public interface PlayInfoCallback {
    }

    public PlayerContext playerContext;
    /**
     * A value of 2 makes the next play call pad the video view. Any other value removes the
     * padding.
     */
    public int gravity = 0;
    /**
     * Listeners are notified in the order they were added, and the same listener can appear more
     * than once.
     */
    public List<PlayerListener> listeners = new ArrayList<>();

    public TrailPlayer(Activity activity, final VideoParams params) {
        playerContext = new PlayerContext(activity, params, false, true);
        // Registering here lets the @Subscribe methods on this class receive context-bus events
        // until releasePlayer unregisters them.
        playerContext.getEventBus().register(this);
        Uri uri = MiscUtils.buildResourceUri(activity, new StringBuilder().append("android.resource://"),
                "/raw/vase_player_plugins");
        playerContext.setPluginConfigUri(uri);
        // Only a config named "player" produces a plugin, a LivePlayerPlugin. Every other name
        // returns null.
        playerContext.setDefaultCreator(new PluginFactory() {
            @Override
            public AbsPlugin create(PlayerContext playerContext2, PluginConfig pluginConfig) {
                String name = pluginConfig.name;
                switch (name) {
                    case "player":
                        return new LivePlayerPlugin(playerContext2, pluginConfig);
                }
                return null;
            }
        });
        // The plugins must be loaded before the next line, because the LivePlayerPlugin
        // constructor is what puts "axpCoreEventBus" into the context.
        playerContext.loadPlugins();
        eventBus = (EventBus) playerContext.get("axpCoreEventBus");
        eventListener = new PlayerEventListener();
        // Monitor and stream events arrive on the core bus, which is separate from the context bus
        // this object is registered on.
        eventBus.register(eventListener);
    }

    public EventBus eventBus;

    public PlayerEventListener eventListener;

    public final class PlayerEventListener {

        /**
         * Only "onePlay" points are rewritten, using the playType that fillMonitorParams adds. For
         * example, playType "begin" with beginStage "2" parses to 2.0 and becomes "12002". Any
         * playType "end" becomes "12003". Other begin stages keep "onePlay". Any exception, such
         * as a missing or non-numeric beginStage, is swallowed, and the event is then dropped.
         */
        @Subscribe(eventType = "kubus://player/notification/on_monitor_point", priority = 1, threadMode = ThreadMode.MAIN)
        public void onMonitorEvent(Event event) {
            try {
                Map<String, Object> param = (Map<String, Object>) event.data;
                String monitorPoint = (String) param.get("monitorPoint");
                if ("onePlay".equals(monitorPoint)) {
                    Event videoInfoEvent = new Event("kubus://player/request/get_op_video_info");
                    OPVideoInfo opVideoInfo = (OPVideoInfo) app.log4.ViewUtils.requestValue(playerContext, videoInfoEvent);
                    // fillMonitorParams may return a different map, so param is replaced by its
                    // result before the point is written back.
                    param = DatabaseHelperLogger.fillMonitorParams(opVideoInfo == null ? null : opVideoInfo.playInfo, param);
                    String playType = (String) param.get("playType");
                    if ("begin".equals(playType)) {
                        double v = Double.valueOf((String) param.get("beginStage"));
                        if (2.0 == v) {
                            monitorPoint = "12002";
                        }
                    } else if ("end".equals(playType)) {
                        monitorPoint = "12003";
                    }
                    param.put("monitorPoint", monitorPoint);
                }
                for (PlayerListener listener : listeners) {
                    listener.onMonitorPoint(monitorPoint, (Map) param);
                }
                // After release() has run, the first "12003" point removes the single listener
                // given to setListener from the list and unregisters this inner listener from the
                // core bus.
                if (released && "12003".equals(monitorPoint)) {
                    // 关闭
                    if (listener != null) {
                        listeners.remove(listener);
                    }
                    if (eventBus != null) {
                        eventBus.unregister(eventListener);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Subscribe(eventType = "kubus://player/notification/on_request_playInfo_result", priority = 1, threadMode = ThreadMode.MAIN)
        public void onVideoStream(Event event) {
            if (streamCallback != null) {
                LivePlayManager.StreamCallback callback = (LivePlayManager.StreamCallback) streamCallback;
                callback.livePlayManager.event = event;
            }
        }
    }

    @Override
    public View getView() {
        return playerContext.getPlayerContainerView();
    }

    @Override
    public boolean isStarted() {
        if (playerContext.getPlayer() == null) {
            return false;
        }
        return playerContext.getPlayer().isPlaying();
    }

    /**
     * liveType 1 builds a live request with playType 4 from liveId and liveExtra. Any other value
     * builds an on-demand request with playType 2 from the normalized vid. Either path marks the
     * live play scene and copies mutedPlay.
     */
    @Override
    public void play(PlayRequest playRequest) {
        PlayVideoInfo videoInfo;

        if (playRequest.liveType == 1) {
            /* live */
            videoInfo = new PlayVideoInfo(playRequest.liveId);
            videoInfo.playType = 4;
            videoInfo.liveExtra = playRequest.liveExtra;
            videoInfo.clientCode = "live01010301";
        } else {
            videoInfo = new PlayVideoInfo(VideoUrlUtils.normalizeVid(playRequest.vid));
            videoInfo.playType = 2;
            // The on-demand client code depends on the application's package name, and unknown
            // packages get the same code as the first match.
            String packageName = playerContext.getContext().getApplicationInfo().packageName;
            if ("com.youku.phone".equals(packageName)) {
                videoInfo.clientCode = "01010101";
            } else if ("com.huawei.hwvplayer.youku".equals(packageName)) {
                videoInfo.clientCode = "0101011E";
            } else {
                videoInfo.clientCode = "01010101";
            }
        }
        videoInfo.putExtra("opPlayScene", OPVideoInfo.PlayScene.LIVE_YOUKU);
        videoInfo.mutedPlay = playRequest.mutedPlay;
        if (LivePlayManager.instance.needPostponeTransition) {
            playerContext.getVideoView().setTransitionName("PlayerView");
            // The listener starts the activity's postponed enter transition on the first pre-draw
            // and removes itself, so it runs only once. Returning true lets the frame draw.
            playerContext.getVideoView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        playerContext.getActivity().startPostponedEnterTransition();
                        playerContext.getVideoView().getViewTreeObserver().removeOnPreDrawListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }
        // Padding is set on every play call, so changing gravity takes effect at the next play.
        if (gravity == 2) {
            int padding = DimenUtils.getDimen(playerContext.getContext(), R.dimen.resource_size_7);
            ViewUtils.applyPadding(playerContext.getVideoView(), padding);
        } else {
            ViewUtils.applyPadding(playerContext.getVideoView(), 0);
        }
        // Playback is started by handing the video info to the context's player.
        playerContext.getPlayer().setVideoInfo(videoInfo);
    }

    /**
     * Set by release() and read on the main thread by the monitor callback, so the flag is
     * volatile.
     */
    public volatile boolean released = false;

    /**
     * Order of steps: release the underlying player, then unregister through releasePlayer, then
     * mark the object released. With no player the method returns early and released stays false.
     */
    @Override
    public void release() {
        if (playerContext.getPlayer() == null) {
            return;
        }
        playerContext.getPlayer().release();
        releasePlayer();
        released = true;
    }

    @Override
    public void pause() {
        if (playerContext.getPlayer() == null) {
            return;
        }
        playerContext.getPlayer().pause();
    }

    @Override
    public void start() {
        if (playerContext.getPlayer() == null) {
            return;
        }
        playerContext.getPlayer().start();
    }

    /**
     * While true, releasePlayer does nothing, so the player stays registered across a transition.
     */
    public boolean notStopFlag = false;

    @Subscribe(eventType = "transition_set_notstopflag")
    public void setNotStopFlag(Event event) {
        notStopFlag = true;
    }

    /**
     * Clears the flag first; otherwise releasePlayer would return immediately.
     */
    @Subscribe(eventType = "transition_release_player")
    public void setTransitionReleasePlayer(Event event) {
        notStopFlag = false;
        releasePlayer();
    }

    @Override
    public void stop() {
        if (playerContext.getPlayer() == null) {
            return;
        }
        playerContext.getPlayer().stop();
    }

    @Override
    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    /**
     * Passes start and completion notifications to every listener. Other event types match no case
     * and are ignored.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/on_player_completion"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoEvent(Event event) {
        String type = event.type;
        switch (type) {
            case "kubus://player/notification/on_real_video_start":
                for (PlayerListener listener : listeners) {
                    listener.onRealVideoStart();
                }
                break;
            case "kubus://player/notification/on_player_completion":
                for (PlayerListener listener : listeners) {
                    listener.onComplete();
                }
                break;
        }
    }

    /**
     * The error data is read again for each listener. "what" defaults to 0 and the message to an
     * empty string when there is no data. A cast failure is swallowed and skips the remaining
     * listeners.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_error", priority = 1, threadMode = ThreadMode.MAIN)
    public void onError(Event event) {
        try {
            Integer what = 0;
            String message = "";
            for (PlayerListener listener : listeners) {
                Map<String, Object> error = (Map<String, Object>) event.data;
                if (error != null) {
                    what = (Integer) error.get("what");
                    message = (String) error.get("msg");
                }
                listener.onError(what, message);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The failure is passed on only when the event map holds a GoPlayException under
     * "go_play_exception". Without one, or when a cast fails, listeners hear nothing.
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_video_info_failed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoFailed(Event event) {
        try {
            Map<String, Object> error = (Map<String, Object>) event.data;
            GoPlayException goPlayException = (GoPlayException) error.get("go_play_exception");
            if (goPlayException == null) return;
            for (PlayerListener listener : listeners) {
                listener.onDataFail(goPlayException.code, goPlayException.message, null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores a single listener without adding it to the list. The monitor callback uses this field
     * to remove the listener from the list after release.
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public PlayerListener listener;

    /**
     * Skipped while notStopFlag is set. When the remote setting returns "1" (the default is "0"),
     * it also destroys the activity callbacks. Unregistering from the context bus stops the start,
     * completion and error callbacks, while the inner core-bus listener stays registered until its
     * "12003" cleanup.
     */
    public final void releasePlayer() {
        if (notStopFlag) {
            return;
        }
        if ("1".equals(LiveResourceUtils.getRemoteConfigString("live_channel_player", "live_channel_leave_call_destroy", "0"))) {
            if (playerContext.getActivityCallbackManager() != null) {
                playerContext.getActivityCallbackManager().onDestroy();
            }
        }
        if (playerContext.getEventBus() != null) {
            playerContext.getEventBus().unregister(this);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (playerContext.getPlayer() == null) {
            return;
        }
        // Looping is mapped onto the player's auto-play setting.
        playerContext.getPlayer().setAutoPlay(looping);
    }

    @Override
    public void setMuted(boolean muted) {
        // Mute is requested through the bus rather than on the player directly, so the change only
        // happens if a subscriber handles the event.
        Event event = new Event("kubus://player/request/set_mute");
        event.data = muted;
        playerContext.getEventBus().post(event);
    }

    public void setGravity(int gravity) {
        if (playerContext.getEventBus() == null) {
            return;
        }
        // gravity is stored only when the bus exists. The posted event always carries 1 whatever
        // the argument, and the stored value only affects padding at the next play call.
        this.gravity = gravity;

        Event event = new Event("kubus://player/request/set_gravity");
        event.data = 1;
        playerContext.getEventBus().post(event);
    }
}
