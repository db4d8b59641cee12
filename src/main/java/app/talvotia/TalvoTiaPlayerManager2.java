/*
 * Runs one preview player inside the container view supplied in a MaterialResult. startPlay builds
 * a PlayerContext, unless isPlayerReady says a usable one already exists. It registers this object
 * on the context's event bus, loads the plugins and attaches the player's container view. After
 * that, the @Subscribe handlers react to player events: they switch control plugins, sync mute
 * state, report errors to the PlayerEventListener, replay or tear down on completion, and track VV
 * with the static analyticsParams. Most handlers read config, player and playerContext, so
 * startPlay must run first; release() unregisters the handlers and clears the context and
 * activity.
 */
package app.talvotia;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.base.util.Logger;
import app.core.debug.api.config.DebugConfig;
import app.core.report.alarm.util.AdUtils2;
import app.detail.switches.DetailIntentParser;
import app.core.plugin.runtime.PlayerContextRegistry;
import app.core.plugin.runtime.PluginFactory;
import app.feed.player.util.FeedPlayerUtils;
import app.log3.Logger2;
import app.player2.Player;
import app.player2.VideoParams;
import app.video.playback.error.GoPlayException;
import feed.playback.controller.PlayerHolder;
import app.player.callback.ExtendedPlayerListener;
import app.core.preview.callback.MaterialResult;
import app.player.callback.PlaybackStartListener;
import app.player.callback.PlayerEventListener;
import app.core.preview.callback.engine.Engine;
import app.player.helpers.PlayerUtils2;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.OnePlayerBaseDefaultCreator;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class TalvoTiaPlayerManager2 {

    /**
     * Set by the constructor and by startPlay when it builds a new context. release() returns at
     * once while this is null and nulls it at the end, so a second release call does nothing.
     */
    public Activity mActivity;
    /**
     * Taken from playerContext.getPlayer() after plugins load and again in onPluginsCreateFinish;
     * the completion handler nulls it. The error and video-info cases call getCurrentVideoInfo on
     * it directly, so they rely on a player being set.
     */
    public Player player;
    /**
     * Holds the flags the handlers read (showControl, showBottomTitle, showProgress, mute,
     * cutMode, loop, showMuteIcon) and the container view. startPlay replaces it on every call and
     * release() drops it.
     */
    public MaterialResult config;
    /**
     * Receives play start, end, interrupt, click and cover callbacks; some handlers also check it
     * for the PlaybackStartListener or ExtendedPlayerListener subtypes.
     */
    public PlayerEventListener playCallback;
    /**
     * Owns the event bus this object registers on and the player container view; release() nulls
     * it after unregistering.
     */
    public PlayerContext playerContext;
    /** 是否处于全屏 */
    public boolean fullScreen = false;
    /**
     * Static, so every instance shares it. startPlay writes playtrigger and play_style into it,
     * and the last call wins; onVVStart and onVVEnd hand the whole map to the tracker.
     */
    public static Map<String, String> analyticsParams = new HashMap<>();
    /**
     * true means the player got enableVoice(0). applyMuteState and muteStatusChange both write it,
     * and the mute-status event ties the two together.
     */
    public boolean voiceEnabled = true;

    /**
     * Only stores the activity; no context or player exists until startPlay.
     */
    public TalvoTiaPlayerManager2(Activity activity) {
        mActivity = activity;
    }

    /**
     * The dedicated handlers below also subscribe to completion, real video start and new request,
     * so those events reach this object twice. Types without a case here, such as loading
     * start/end, pause, release and destroy, fall to default and do nothing.
     */
    @Subscribe(eventType = {
            "kubus://player/notification/on_player_completion",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_error",
            "kubus://player/notification/on_player_error",
            "kubus://player/notification/on_get_video_info_failed",
            "kubus://player/notification/on_get_video_info_success",
            "kubus://player/notification/on_loading_start",
            "kubus://player/notification/on_loading_end",
            "kubus://player/notification/on_player_release",
            "kubus://player/notification/on_player_pause",
            "kubus://player/notification/on_player_start",
            "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_player_destroy",
            "kubus://flow/request/play_3g_tip_pengding_start"
    }, threadMode = ThreadMode.MAIN,priority = 1)
    public void Subscriber(Event event) {
        // Drops events that carry no type, since the switch keys on it.
        if (event == null || TextUtils.isEmpty(event.type)) {
            return;
        }
        switch (event.type) {
            case "kubus://player/notification/on_new_request":
                // Plugin switching needs both config and the context's plugin manager; without
                // either, the plugins keep their current state.
                if (config == null || playerContext == null){
                    break;
                }
                // The flags are tested in the order showControl, showBottomTitle, showProgress, so
                // the first true one decides. For example, showBottomTitle and showProgress both
                // true enables only player_bottom_title. Enables pass 24 and disables pass 40
                // throughout; the names are the plugin keys registered in startPlay.
                if (config.showControl) {
                    playerContext.getPluginManager().enablePlugin("player_control_manager", 24);// 播控
                    playerContext.getPluginManager().enablePlugin("player_gesture", 24);// 手势
                    playerContext.getPluginManager().enablePlugin("player_top", 24);// 非全屏标题
                    playerContext.getPluginManager().enablePlugin("player_small_control", 24);// 非全屏播控
                    playerContext.getPluginManager().enablePlugin("player_system_ui", 24);// system ui
                    playerContext.getPluginManager().enablePlugin("channel_feed_player_small_porgressbar", 24);//小屏进度条
                    playerContext.getPluginManager().enablePlugin("player_full_control", 24);//全屏播控
                    playerContext.getPluginManager().enablePlugin("player_full_screen_top", 24);//全屏标题
                    playerContext.getPluginManager().enablePlugin("player_3g_tip", 24);//3g流量提示
                    playerContext.getPluginManager().disablePlugin("player_bottom_title", 40);
                }else if (config.showBottomTitle){
                    playerContext.getPluginManager().disablePlugin("player_control_manager", 40);// 播控
                    playerContext.getPluginManager().disablePlugin("player_gesture", 40);// 手势
                    playerContext.getPluginManager().disablePlugin("player_top", 40);// 非全屏标题
                    playerContext.getPluginManager().disablePlugin("player_small_control", 40);// 非全屏播控
                    playerContext.getPluginManager().disablePlugin("player_system_ui", 40);// system ui
                    playerContext.getPluginManager().disablePlugin("channel_feed_player_small_porgressbar", 40);//小屏进度条
                    playerContext.getPluginManager().disablePlugin("player_full_control", 40);//全屏播控
                    playerContext.getPluginManager().disablePlugin("player_full_screen_top", 40);//全屏标题
                    playerContext.getPluginManager().disablePlugin("player_3g_tip", 40);//3g流量提示
                    playerContext.getPluginManager().enablePlugin("player_bottom_title", 24);
                }else if (config.showProgress){
                    playerContext.getPluginManager().disablePlugin("player_control_manager", 40);// 播控
                    playerContext.getPluginManager().disablePlugin("player_gesture", 40);// 手势
                    playerContext.getPluginManager().disablePlugin("player_top", 40);// 非全屏标题
                    playerContext.getPluginManager().disablePlugin("player_small_control", 40);// 非全屏播控
                    playerContext.getPluginManager().disablePlugin("player_system_ui", 40);// system ui
                    playerContext.getPluginManager().disablePlugin("player_full_control", 40);//全屏播控
                    playerContext.getPluginManager().disablePlugin("player_full_screen_top", 40);//全屏标题
                    playerContext.getPluginManager().disablePlugin("player_3g_tip", 40);//3g流量提示
                    playerContext.getPluginManager().disablePlugin("player_bottom_title", 40);
                    playerContext.getPluginManager().enablePlugin("channel_feed_player_small_porgressbar", 24);//小屏进度条
                }else {
                    playerContext.getPluginManager().disablePlugin("player_control_manager",40);// 播控
                    playerContext.getPluginManager().disablePlugin("player_gesture", 40);// 手势
                    playerContext.getPluginManager().disablePlugin("player_top",40);// 非全屏标题
                    playerContext.getPluginManager().disablePlugin("player_small_control",40 );// 非全屏播控
                    playerContext.getPluginManager().disablePlugin("player_system_ui",40);// system ui
                    playerContext.getPluginManager().disablePlugin("channel_feed_player_small_porgressbar",40);//小屏进度条
                    playerContext.getPluginManager().disablePlugin("player_full_control",40);//全屏播控
                    playerContext.getPluginManager().disablePlugin("player_full_screen_top",40);//全屏标题
                    playerContext.getPluginManager().disablePlugin("player_3g_tip",40);//3g流量提示
                    playerContext.getPluginManager().disablePlugin("player_bottom_title",40);
                }
                break;
            case "kubus://player/notification/on_player_start":
                // Only listeners that implement PlaybackStartListener hear about this; a plain
                // PlayerEventListener gets nothing here.
                if (playCallback instanceof PlaybackStartListener) {
                    ((PlaybackStartListener) playCallback).onStart();
                }
                break;
            case "kubus://player/notification/on_get_video_info_success":
                // Passes the current video info with the fixed values "7" and "5"; the info-failed
                // case makes the same call.
                DetailIntentParser.setPlayParams(player.getCurrentVideoInfo(), "7", "5");
                break;
            // This case fires when play is held back pending the network tip. It reports an alarm
            // with the fixed code 99999 and extra code 0, then interrupts play and tells an
            // extended listener that loading finished.
            case "kubus://flow/request/play_3g_tip_pengding_start":
                if (DebugConfig.isDebugEnabled()) {
                    MiscUtils.newLogBuilder("interruptPlay : ").append(event.type).append(" event:").append(event).toString();
                    boolean logEnabled = Logger.enabled;
                }

                // The alarm extra holds vid and sid from the current video info plus the two
                // codes, serialized to a JSON string.
                JSONObject extraJson = new JSONObject();
                extraJson.put("vid", player.getCurrentVideoInfo().vid);
                extraJson.put("sid", player.getCurrentVideoInfo().sid);
                extraJson.put("errorCode", 99999);
                extraJson.put("errorExtraCode", 0);
                String extraJsonString = extraJson.toString();
                AdUtils2.reportAlarm("channel-pop-play-manager-error", String.valueOf(99999), "{errorMsg : " + "kubus://flow/request/play_3g_tip_pengding_start" + ", extra : " + extraJsonString + "}");

                if (playCallback != null) {
                    playCallback.interruptPlay();
                }

                if (playCallback instanceof ExtendedPlayerListener) {
                    ((ExtendedPlayerListener) playCallback).onLoadingFinished();
                }
                break;
            // Both error types share one path. event.data must be a Map whose "what" and "extra"
            // entries are Integers; a missing key fails the int cast with a NullPointerException.
            case "kubus://player/notification/on_error":
            case "kubus://player/notification/on_player_error":
                if (DebugConfig.isDebugEnabled()) {
                    MiscUtils.newLogBuilder("interruptPlay : ").append(event.type).append(" event:").append(event).toString();
                    boolean logEnabled = Logger.enabled;
                }

                Map<String, Object> reuslt = (Map<String, Object>) event.data;
                int errorCode = (int) reuslt.get("what");
                int errorExtraCode = (int) reuslt.get("extra");

                JSONObject extra = new JSONObject();
                extra.put("vid", player.getCurrentVideoInfo().vid);
                extra.put("sid", player.getCurrentVideoInfo().sid);
                extra.put("errorCode", errorCode);
                extra.put("errorExtraCode", errorExtraCode);
                String extraString = extra.toString();

                // The error code string is "what", so what=5, extra=0 reports code "5". errorMsg
                // is concatenated from a null literal and reads "null".
                AdUtils2.reportAlarm("channel-pop-play-manager-error", String.valueOf(errorCode), "{errorMsg : " + null + ", extra : " + extraString + "}");

                // interruptPlay goes to any listener; only an ExtendedPlayerListener also gets
                // onError with both codes.
                if (playCallback != null) {
                    playCallback.interruptPlay();
                }

                if (playCallback instanceof ExtendedPlayerListener) {
                    ((ExtendedPlayerListener) playCallback).onError(errorCode, errorExtraCode);
                }

                break;
            // Sets the same play params as the success case, then reports the GoPlayException
            // found under "go_play_exception"; reportPlayError returns quietly when it is absent.
            case "kubus://player/notification/on_get_video_info_failed":
                DetailIntentParser.setPlayParams(player.getCurrentVideoInfo(), "7", "5");
                Map<String, Object> map = (Map<String, Object>) event.data;
                reportPlayError((GoPlayException) map.get("go_play_exception"));

                if (playCallback != null) {
                    playCallback.interruptPlay();
                }

                // An extended listener is told onPlayerPrepared after the interrupt on this path.
                if (playCallback instanceof ExtendedPlayerListener) {
                    ((ExtendedPlayerListener) playCallback).onPlayerPrepared();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按配置决定播放时是否打开声音，并同步静音状态
     */
    public final void applyMuteState() {
        // The voice state is set only when config.mute is on and a player exists; that gives
        // enableVoice(0) and voiceEnabled true. Any other case, including a null config, gives
        // false.
        if (config != null && config.mute && player != null) {
            player.enableVoice(0);
            voiceEnabled = true;
        } else {
            voiceEnabled = false;
        }

        // Applies the result and posts it as a sticky mute-status event: "0" for voice on, "1" for
        // voice off. For example, mute false gives enableVoice(1) and message "1".
        // muteStatusChange turns that back into voiceEnabled false and calls config.muteListener.
        if (player != null && playerContext != null) {
            if (voiceEnabled) {
                player.enableVoice(0);
                Event event = new Event("kubus://popplayermanager_mute_status_change", String.valueOf(0));
                playerContext.getEventBus().postSticky(event);
            } else {
                player.enableVoice(1);
                Event event = new Event("kubus://popplayermanager_mute_status_change", String.valueOf(1));
                playerContext.getEventBus().postSticky(event);
            }
        }
    }

    /**
     * Acts only when cutMode is set and player, config and context all exist. It posts a
     * non-sticky cut-mode event whose data map always carries value 4. Prepared and
     * real-video-start both call it.
     */
    public final void notifyVideoCutMode() {
        if (player == null || config == null || !config.cutMode || playerContext == null) {
            return;
        }
        Event cutModeEvent = new Event("kubus://player/notification/notify_change_video_cut_mode");
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        boolean logEnabled = Logger.enabled;
        HashMap<String, Object> data = new HashMap<>();
        data.put("value", 4);
        cutModeEvent.data = data;
        playerContext.getEventBus().post(cutModeEvent);
    }

    /**
     * 准备销毁了
     */
    @Subscribe(eventType = {"kubus://feed/notify_play_start"})
    public void onFeedPlayStart(Event event) {
        // Any feed playback start tears this preview down completely, including unregistering from
        // the bus.
        release();
    }

    /**
     * Teardown order: clear keep-screen-on, release the player, drop config, forward onDestroy,
     * unregister from the bus, remove the context from the activity registry, then null the
     * context and activity. The registry removal needs the context, so the nulling must stay last.
     */
    public void release() {
        if (mActivity == null) {
            return;
        }
        DetailIntentParser.setContainerKeepScreenOn(false, playerContext);
        boolean ret = isPlayerReady();
        if (player != null) {
            int state = 0;
            state = player.getCurrentState();
        }
        if (DebugConfig.isDebugEnabled()) {
            boolean logEnabled = Logger.enabled;
        }
        // The player is released in every state except 10; a null player skips this.
        if (player != null && player.getCurrentState() != 10) {
            player.release();
        }
        if (config != null) {
            config = null;
        }

        if (DebugConfig.isDebugEnabled()) {
            Thread.currentThread();
            Looper.getMainLooper().getThread();
            boolean logEnabled = Logger.enabled;
        }

        // Forwards the activity's destroy to whatever the context registered for activity
        // callbacks.
        if (playerContext != null && playerContext.getActivityCallbackManager() != null) {
            playerContext.getActivityCallbackManager().onDestroy();
        }

        if (DebugConfig.isDebugEnabled()) {
            boolean logEnabled = Logger.enabled;
        }

        // Checking isRegistered first keeps unregister from being called for an object that was
        // never registered.
        if (playerContext != null && playerContext.getEventBus().isRegistered(this)) {
            if (DebugConfig.isDebugEnabled()) {
                boolean logEnabled = Logger.enabled;
            }
            // 注销事件总线。当前类不再监听任何事件了。
            playerContext.getEventBus().unregister(this);
        }

        // Removes the same context that registerEventBus added, which is why this runs before
        // playerContext is nulled.
        if (mActivity instanceof PlayerContextRegistry) {
            PlayerContextRegistry mRegistry = (PlayerContextRegistry) mActivity;
            mRegistry.removePlayerContext(playerContext);
        }

        playerContext = null;
        mActivity = null;
    }

    /**
     * 播放器是否已经在初始化了
     */
    public boolean isPlayerReady() {
        // True only when the context has a container view, player and context are both set, and
        // the player state is neither 10 nor 11. After completion nulls player, this returns false
        // and the next startPlay builds a fresh context.
        View oldsChild = DetailIntentParser.getPlayerContainerView(playerContext);
        if (oldsChild != null) {
            if (player != null && playerContext != null) {
                int state = player.getCurrentState();
                if (state != 10
                        && state != 11) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * config is replaced on every call. playCallback and the activity are replaced only when a new
     * context has to be built. Registration, view attachment, the click listener and
     * keep-screen-on run on both paths.
     */
    public boolean startPlay(MaterialResult config, Activity activity, PlayerEventListener playCallback) {
        this.config = config;
        View view = null;
        boolean ret = isPlayerReady();
        if (!ret) {
            this.playCallback = playCallback;
            this.mActivity = activity;
            VideoParams params;
            // Falls back to the global application context when no activity, or no application
            // context, is available for the video params.
            if(this.mActivity==null || this.mActivity.getApplicationContext()==null){
                params = PlayerUtils2.createVideoParams(AppContextHolder.context);
            }else {
                params = PlayerUtils2.createVideoParams(this.mActivity.getApplicationContext());
            }

            // Fixed bitrate and quality values of 1 and player source "10" go into the params
            // before the context is built from them.
            params.bitrate = 1;
            params.quality = 1;
            params.extras.putString("playerSource","10");

            // Registers on the new bus before loading plugins, so events posted while plugins load
            // can already reach this object's handlers.
            playerContext = new PlayerContext(mActivity, params);
            playerContext.getExtras().putString("analytics_vv_plugin_config", "pop_preview");
            registerEventBus();

            playerContext.setDefaultCreator(new OnePlayerBaseDefaultCreator());
            // Every plugin key maps to the same Engine instance. The list covers the plugins
            // toggled on new request, plus request loading and mute.
            HashMap<String, PluginFactory> plugins = new HashMap<>();
            Engine popPluginFactory = new Engine();

            plugins.put("player_request_loading", popPluginFactory);
            plugins.put("player_mute", popPluginFactory);
            plugins.put("player_small_control",popPluginFactory);
            plugins.put("player_top",popPluginFactory);
            plugins.put("player_control_manager",popPluginFactory);
            plugins.put("player_gesture",popPluginFactory);
            plugins.put("channel_feed_player_small_porgressbar",popPluginFactory);
            plugins.put("player_full_control",popPluginFactory);
            plugins.put("player_full_screen_top",popPluginFactory);
            plugins.put("player_system_ui",popPluginFactory);
            plugins.put("player_3g_tip",popPluginFactory);
            plugins.put("player_bottom_title",popPluginFactory);
            playerContext.setPluginCreators(plugins);
            Uri uri = MiscUtils.buildResourceUri(mActivity, new StringBuilder().append("android.resource://"), "/raw/new_arch_pop_preview_player_plugins");
            playerContext.setPluginConfigUri(uri);
            playerContext.loadPlugins();
            // Read after loadPlugins; onPluginsCreateFinish reads it again once plugin creation
            // reports done.
            player = playerContext.getPlayer();

            // 打点
            String playtrigger = config.playTrigger;
            String play_style = config.playStyle;
            // The shared map is recreated if it has been set to null, so the puts below always
            // have a target.
            if (analyticsParams == null) {
                analyticsParams = new HashMap<>();
            }
            analyticsParams.put("playtrigger", playtrigger);
            analyticsParams.put("play_style", play_style);
        }

        // Covers the reuse path, where no registration happened above. On the new-context path the
        // isRegistered check prevents a double register, but the registry's addPlayerContext still
        // runs a second time.
        registerEventBus();

        FrameLayout.LayoutParams playerViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // config.container must be non-null; it is made visible before the player view goes in.
        ViewGroup wrapLayout = config.container;
        wrapLayout.setVisibility(View.VISIBLE);
        view = DetailIntentParser.getPlayerContainerView(playerContext);
        if (DebugConfig.isDebugEnabled()) {
            MiscUtils.logWithValue("attachPlayerView containerView:", view);
            boolean logEnabled = Logger.enabled;
        }
        // The container view is first removed from any current parent by clearing all of that
        // parent's children, then it replaces whatever wrapLayout held, filling it with
        // MATCH_PARENT.
        if (view != null) {
            if (view.getParent() != null) {
                if (DebugConfig.isDebugEnabled()) {
                    String message = "attachPlayerView containerView:" + view + " containerView.getParent():" + view.getParent();
                    boolean logEnabled = Logger.enabled;
                }
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            wrapLayout.removeAllViews();
            wrapLayout.addView(view, playerViewParams);
        }

        PlayVideoInfo videoInfo = new PlayVideoInfo(config.vid);
        videoInfo.playType = 1;
        videoInfo.seekPosition = config.point;
        videoInfo.previewMode = true;
        videoInfo.smallWindow = true;
        videoInfo.autoPlay = config.autoPlay;
        // An empty quality maps to -1 and "3" maps to 3; a non-numeric value makes parseInt throw
        // NumberFormatException.
        videoInfo.requestQuality = TextUtils.isEmpty(config.quality) ? -1 : Integer.parseInt(config.quality);
        // The listener captures the playCallback parameter rather than the field, so clicks reach
        // this call's callback even on the reuse path, where the field is not updated.
        config.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playCallback != null) {
                    playCallback.clickVideo();
                }
            }
        });
        
        // Keeps the screen on while playing; release() and completion turn it off again.
        DetailIntentParser.setContainerKeepScreenOn(true, playerContext);
        // Clears the player held by the shared PlayerHolder singleton.
        PlayerHolder.getInstance().clearPlayer();

        return false;
    }

    /**
     * Registers this object once per bus. The registry add runs on every call and passes
     * playerContext as it stands, even when it is null.
     */
    public void registerEventBus() {
        if (DebugConfig.isDebugEnabled()) {
            boolean logEnabled = Logger.enabled;
        }

        if (playerContext != null) {
            if (!playerContext.getEventBus().isRegistered(this)) {
                if (DebugConfig.isDebugEnabled()) {
                    boolean logEnabled = Logger.enabled;
                }
                playerContext.getEventBus().register(this);
            }
        }

        if (mActivity instanceof PlayerContextRegistry) {
            PlayerContextRegistry mRegistry = (PlayerContextRegistry) mActivity;
            mRegistry.addPlayerContext(playerContext);
        }
    }

    /**
     * Lets the listener hide its cover and makes the player container visible again.
     */
    @Subscribe(eventType = {"kubus://pop_preview_hide_cover"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onHideCover(Event event) {
        if (playCallback != null) {
            playCallback.hideCover();
        }
        if (playerContext != null) {
            DebugModule.setViewVisibility(View.VISIBLE, playerContext.getPlayerContainerView());
        }
    }

    /**
     * Runs alongside the on_new_request case in Subscriber. It hides the container, then shows it
     * again 100 ms later through the container's message queue. The runnable re-reads
     * playerContext, so nothing is shown if release() cleared it in between.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onNewRequest(Event event) {
        if (playerContext != null) {
            DebugModule.setViewVisibility(View.INVISIBLE, playerContext.getPlayerContainerView());
        }
        if (config != null && config.container != null) {
            config.container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playerContext != null) {
                        DebugModule.setViewVisibility(View.VISIBLE, playerContext.getPlayerContainerView());
                    }
                }
            }, 100);
        }

        // Each new request re-applies the configured mute state, because a new request may start
        // with a different voice state.
        applyMuteState();
    }

    /**
     * POSTING mode runs this on the thread that posted the event, and it runs with priority 3. It
     * re-applies mute and cut mode and binds the tracker to the context.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_prepared"}, priority = 3, threadMode = ThreadMode.POSTING)
    public void onPlayerPrepared(Event event) {
        if (DebugConfig.isDebugEnabled()) {
            MiscUtils.newLogBuilder("Subscriber Player Event onPlayerPrepared eventType: ").append(event.type)
                    .append(" message: ").append(event.type)
                    .append(" data: ").append(event.data).toString();
            boolean logEnabled = Logger.enabled;
        }
        applyMuteState();
        notifyVideoCutMode();
        if (playerContext != null) {
            PlayerTrackerHelper.bindPlayer(playerContext);
        }
    }

    /**
     * On real video start it re-applies mute and shows the container that onNewRequest hid. It
     * sends cut mode, shows the mute icon if configured, and then reports onPlayStart.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerRealVideoStart(Event event) {
        applyMuteState();
        if (playerContext != null) {
            DebugModule.setViewVisibility(View.VISIBLE, playerContext.getPlayerContainerView());
        }
        notifyVideoCutMode();

        // 静音角标设置了，显示静音角标
        if (config != null && config.showMuteIcon && playerContext != null) {
            Event dialogEvent = new Event("kubus://popplayermanager_mute_icon_show");
            // The mute icon event carries message "1", sent only when showMuteIcon is set.
            dialogEvent.message = "1";
            playerContext.getEventBus().post(dialogEvent);
        }
        // 播放成功回调
        if (playCallback != null) {
            playCallback.onPlayStart();
        }
    }

    /**
     * Message "0" means voice on; any other non-null message means off. A null message keeps the
     * previous value, but the config's muteListener is still told the current state.
     */
    @Subscribe(eventType = {"kubus://popplayermanager_mute_status_change", "kubus://mute_status_change"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void muteStatusChange(Event event) {
        if (event != null && event.message != null) {
            voiceEnabled = event.message.equals(String.valueOf(0));
        }
        if (config != null && config.muteListener != null) {
            config.muteListener.onMuteChanged(voiceEnabled);
        }
        if (DebugConfig.isDebugEnabled()) {
            String message = event.message;
            boolean logEnabled = Logger.enabled;
        }
    }

    /**
     * Once plugins exist, it disables orientation handling through a bus event and refreshes the
     * player reference. It shows the video view and binds the tracker.
     */
    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_finish", threadMode = ThreadMode.MAIN, priority = 1)
    public void onPluginsCreateFinish(Event event) {
        if (playerContext != null) {
            if (DebugConfig.isDebugEnabled()) {
                MiscUtils.newLogBuilder("onPluginsCreateFinish eventType: ").append(event.type).append(" data: ").append(event.data).toString();
                boolean logEnabled = Logger.enabled;
            }
            MiscUtils.postEvent("kubus://screen/notification/orientation_disable", playerContext.getEventBus());
            player = playerContext.getPlayer();
            playerContext.getVideoView().setVisibility(View.VISIBLE);
            if (DebugConfig.isDebugEnabled()) {
                MiscUtils.newLogBuilder("onPluginsCreateFinish mPlayer: ").append(player).toString();
                boolean logEnabled = Logger.enabled;
            }
            if (playerContext != null) {
                PlayerTrackerHelper.bindPlayer(playerContext);
            }
        }
    }

    /**
     * 播放结束的事件回调
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_completion"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onPluginsPlayerCompletion(Event event) {
        // A looping config replays and returns before the teardown; looping needs both player and
        // config present.
        if (player != null) {
            //本地config可以设置播放结束，是否重新播放
            if (playCallback != null && config != null) {
                // Replay or onPlayEnd happens only when both callback and config are present.
                // A loop replays and returns; otherwise the teardown below runs.
                if (config.loop) {
                    player.replay();
                    return;
                } else {
                    playCallback.onPlayEnd();
                }
            }
        }

        // Both landscape full screen and vertical full screen are returned to mode 0 before the
        // view is torn down.
        if (fullScreen) {// 退出全屏状态
            ModeManager.changeScreenMode(playerContext, 0);
        }

        if (ModeManager.isVerticalFullScreen(playerContext)) {// 竖全屏情况下也恢复到小屏
            ModeManager.changeScreenMode(playerContext, 0);
        }

        // Clears keep-screen-on that startPlay set on the container.
        View container = FeedPlayerUtils.getPlayerContainerView(playerContext);
        if (container != null) {
            container.setKeepScreenOn(false);
        }

        long bt = 0, et = 0;
        bt = System.currentTimeMillis();

        // Any pending player info request is cancelled. A player in state 6 is paused before stop;
        // states 10 and 11 skip both calls.
        if (player != null) {
            if (player.getPlayerInfo() != null) {
                player.getPlayerInfo().cancel();
            }
            int state = player.getCurrentState();
            if (state != 11 && state != 10) {
                if (state == 6) {
                    player.pause();
                }
                player.stop();
                state = player.getCurrentState();
            }
        }

        if (DebugConfig.isDebugEnabled()) {
            et = System.currentTimeMillis();
            boolean logEnabled = Logger.enabled;
        }

        // Detaches the container by clearing its parent's children, then hides both the container
        // and the video view.
        View containerView = FeedPlayerUtils.getPlayerContainerView(playerContext);
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("TalvoTiaPlayerManager", "clearPlayerView containerView:" + containerView);
        }
        if (containerView != null) {
            if (containerView.getParent() != null) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose("TalvoTiaPlayerManager", "clearPlayerView containerView:" + containerView + " containerView.getParent():" + containerView.getParent());
                }
                ((ViewGroup) containerView.getParent()).removeAllViews();
            }

            View view = null;
            if (playerContext != null) {
                view = playerContext.getVideoView();
            }

            DebugModule.hideView(containerView);
            DebugModule.hideView(view);
        }

        // The tracker is released and player nulled only when the player still has video info;
        // that null makes isPlayerReady false for the next startPlay.
        if (player != null && player.getVideoInfo() != null) {
            if (playerContext != null) {
                PlayerTrackerHelper.releaseTracker(playerContext, null);
            }
            player = null;
        }
    }

    /**
     * event.data must be an Integer screen mode, and config must be set, since its container is
     * passed on. Mode 1 marks full screen, while 2 clears the flag but still passes true to the
     * orientation helper. Mode 0 passes false, and returns without any layout change while the
     * player is in state 10 or 11.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        if (DebugConfig.isDebugEnabled()) {
            MiscUtils.newLogBuilder("onScreenModeChange eventType: ").append(event.type).append(" data: ").append(event.data).toString();
            boolean logEnabled = Logger.enabled;
        }
        int screenMode = (int) event.data;
        switch (screenMode) {
            case 1:
                fullScreen = true;
                FeedPlayerUtils.onScreenOrientationChanged(true, mActivity, playerContext, config.container);
                break;
            case 2:
                fullScreen = false;
                FeedPlayerUtils.onScreenOrientationChanged(true, mActivity, playerContext, config.container);
                break;
            case 0:
                fullScreen = false;
                boolean forceDecreaseSize = false;
                Player p = player;
                if (p != null) {
                    int playerState = p.getCurrentState();
                    if (playerState == 11 || playerState == 10) {
                        return;
                    }
                }

                FeedPlayerUtils.onScreenOrientationChanged(forceDecreaseSize, mActivity, playerContext, config.container);
                break;
        }
    }

    /**
     * VV开始打点
     */
    @Subscribe(eventType = "kubus://analytics/notification/on_vv_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVStart(Event event) {
        // Starts VV tracking with the shared static analyticsParams filled by startPlay.
        PlayerTrackerHelper.trackVVStart(playerContext, analyticsParams);
    }

    /**
     * vv结束打点
     */
    @Subscribe(eventType = "kubus://analytics/notification/on_vv_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        // Ends VV tracking with the same shared map, so both use whatever the last startPlay
        // wrote.
        PlayerTrackerHelper.trackVVEnd(playerContext, analyticsParams);
    }

    /**
     * Returns without reporting when no exception is given. Otherwise the alarm code is the
     * exception's errorCode: errorCode 5 with extra 0 reports code "5", with its errorMsg in the
     * message and a JSON extra holding vid, sid and both codes.
     */
    public final void reportPlayError(GoPlayException goPlayException) {

        if (goPlayException == null) {
            return;
        }

        JSONObject extra = new JSONObject();
        extra.put("vid", player.getCurrentVideoInfo().vid);
        extra.put("sid", player.getCurrentVideoInfo().sid);
        extra.put("errorCode", goPlayException.errorCode);
        extra.put("errorExtraCode", goPlayException.extra);

        String errorMsg = goPlayException.errorMsg;
        String extraJson = extra.toString();
        AdUtils2.reportAlarm("channel-pop-play-manager-error", String.valueOf(goPlayException.errorCode), "{errorMsg : " + errorMsg + ", extra : " + extraJson + "}");
    }
}
