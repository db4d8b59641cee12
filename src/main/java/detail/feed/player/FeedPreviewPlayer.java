/*
 * Runs a muted inline video preview for one feed item and reports its state back to that item.
 * play() resets per-request fields and fills them from the caller's parameter map and the item's
 * extend data, then builds a PlayVideoInfo and hands it to the player, either directly or on a
 * shared background handler. If the player is not ready yet, play() calls initPlayer with a
 * PendingCallback, returns false, and onPluginsCreateFinish calls play again with the same
 * arguments. Player notifications arrive through annotated event-bus methods that toggle the video
 * view's alpha, plugins and voice, and forward progress to a PlayerListener or, when none is set,
 * to the ComponentItem as messages. Two static maps are shared by all instances: playHistory lets
 * a later play of a vid resume, and startedVids blocks a capped vid from playing again.
 */
package detail.feed.player;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.detail.switches.DetailIntentParser;
import app.video.play.request.ups.ClientCodes;
import app.core.player.settings.clarity.PlayerSettings;
import app.feed.player.util.FeedPlayerUtils;
import app.feed.util2.FeedUtils;
import app.core.context.holder.AppContextHolder;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.player.StatusCodeRegistry;
import app.player.helpers.PlayerUtils2;
import app.player2.Player;
import app.player2.VideoParams;
import app.player.helpers.AxpSwitch;
import app.player2.extra.PlayerExtra;
import app.player.switches.AsyncPluginLoadSwitch;
import app.evnelor.util.GpuSupport;
import detail.util.DetailUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.singleprogram.dto.FeedPlayerItemData;
import com.youku.singleprogram.dto.FeedPlayerItemValue;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance can be reused across plays: each play() call resets the per-request fields, while
 * playerContext, player and the bus registration persist until release.
 */
public class FeedPreviewPlayer implements PreviewPlayer {

    /**
     * When true and maxPlayDuration is positive, on_real_video_start records the vid in
     * startedVids, so later play() calls for that vid return false.
     */
    public boolean playOnce = false;

    /**
     * Set on completion; start() then calls replay() instead of start() and clears the flag, and
     * play() clears it too.
     */
    public boolean needReplay = false;

    /**
     * Also used by the static runnables for their logs and as the prefix of the background thread
     * name.
     */
    private final static String TAG = "OnePlayerPreviewNormalImpl";

    /**
     * Keyed by vid and shared by all instances; values are in seconds, because saveHistory divides
     * the player's milliseconds by 1000. A vid's entry is removed on completion, so the next play
     * starts from zero or from startPoint. The capacity of 10 is only an initial size, not a
     * limit.
     */
    public static final ConcurrentHashMap<String, PlayPosition> playHistory = new ConcurrentHashMap<>(10);
    
    /**
     * Passed to setCutMode, which maps "fitCenter" to 0, "fitXY" to 1, and anything else, null
     * included, to 4.
     */
    public String cutMode = null;
    /**
     * Recomputed in each play(); the on_new_request handler reads it to enable or disable the
     * player_water_mark plugin.
     */
    public boolean waterMark = false;
    public String currentVid;
    /**
     * Chooses the action once the position reaches the cap: true calls replay(), false calls
     * stopPlayback(true).
     */
    public boolean replayMode = true;
    /**
     * Sent as requestQuality. The extend key "quality" maps sd to 2, hd to 1, hd2 to 0 and auto to
     * 3; other strings keep the default 2, and a value of -1 would fall back to
     * PlayerSettings.getDefaultQuality().
     */
    public int quality = 2;
    /**
     * Plain static map shared by every instance; only whether a vid is present is checked, and the
     * stored cap string is never read back.
     */
    public static final HashMap<String, String> startedVids = new HashMap<>();
    /**
     * When non-null it receives all callbacks and the componentItem messages are skipped; play()
     * resets it to null before reading PlayParams.
     */
    public PlayerListener listener;
    public String playerType;
    /**
     * The caller's own map from PlayParams. The on_new_request handler reads it without a null
     * check, so that handler relies on play() having set it first.
     */
    public HashMap<String, Object> paramMap;
    /**
     * When the item extra "sendCustomVV" is "1", the preview click report is sent even if
     * playTrigger is neither "2" nor "100".
     */
    public boolean sendCustomVv = false;
    /**
     * Starts as "-1", is overwritten by the "playtrigger" param, and then by a non-empty item
     * extra "playTrigger".
     */
    public String playTrigger = "-1";
    /**
     * Playback cap in seconds; 0 means no cap. onCurrentPositionChange compares the millisecond
     * position with this value times 1000.
     */
    public int maxPlayDuration = 0;
    /**
     * Set by play() and by every new request or replay; its difference from playStartTime is
     * logged as startup time.
     */
    public long requestStartTime;
    public long playStartTime;
    /**
     * Enables applyBackgroundColor; set only when the "fixBlackCorner" param is "1".
     */
    public boolean fixBlackCorner = false;
    /**
     * Read from the "onActivityReenter" param and consumed once by onFragmentResume.
     */
    public boolean resumeOnReenter = false;
    /**
     * Set by initPlayer; onPluginsCreateFinish casts it back to PendingCallback to retry the play.
     */
    public PlayerMarker marker = null;
    /**
     * Filled again on each play() without being cleared, so keys from an earlier play stay unless
     * the same key is written again.
     */
    public final HashMap<String, String> trackParams = new HashMap<>();
    public ViewGroup playerContainer;
    public Context context;
    public Activity activity;
    /**
     * Static, so every instance posts its delayed play, stop and release work to one looper
     * thread, created on first use by ensureHandler.
     */
    public static Handler handler = null;
    public PlayerContext playerContext;
    public Player player;
    public ComponentItem componentItem;
    public String adReqId;
    /**
     * Gates onPlayStart for on_player_start events: true after completion or stop, false again at
     * on_real_video_start.
     */
    public boolean playCompleted;
    /**
     * When true, restoring alpha to 1.0 fades the view in over 500 ms instead of setting it at
     * once.
     */
    public boolean useAlphaAnim = false;
    public PlayParams playParams;

    /**
     * Paints the primary background color onto player_view_1 inside the container, or falls back
     * to the parent of the player's own view. It does nothing unless fixBlackCorner was set by
     * play().
     */
    public final void applyBackgroundColor() {
        if (!fixBlackCorner) {
            return;
        }
        boolean success = false;
        // Without a context the color is -1, which as an ARGB int is opaque white.
        int resColor = context != null ? context.getResources().getColor(R.color.ykn_primary_background) : -1;
        if (playerContainer != null) {
            final View playerView = playerContainer.findViewById(R.id.player_view_1);
            if (playerView != null) {
                playerView.setBackgroundColor(resColor);
                success = true;
            }
        }
        // The fallback runs only when the container lookup found no view, so the color is never
        // applied twice.
        if (!success && player != null && player.getPlayerView() != null && player.getPlayerView().getParent() != null) {
            ((View) player.getPlayerView().getParent()).setBackgroundColor(resColor);
        }
    }

    /**
     * Returns defaultValue when there is no map, the key is missing, or its value is null;
     * otherwise the value's string goes through DebugModule.parseBoolOrDefault with the same
     * default.
     */
    public final boolean getBooleanParam(String key, boolean defaultValue) {
        if (paramMap == null) {
            return defaultValue;
        }
        if (paramMap.containsKey(key)) {
            final Object obj = paramMap.get(key);
            if (obj != null) {
                return DebugModule.parseBoolOrDefault(obj.toString(), defaultValue);
            }
        }
        return defaultValue;
    }

    /**
     * Any non-null value is turned into a string, so an Integer 1 yields "1". A key that maps to
     * null yields the default.
     */
    public final String getStringParam(String key, String defaultValue) {
        if (paramMap == null) {
            return defaultValue;
        }
        if (paramMap.containsKey(key)) {
            final Object obj = paramMap.get(key);
            if (obj != null) {
                return obj.toString();
            }
        }
        return defaultValue;
    }

    /**
     * Live items start with a 15-second cap that the extend key liveMaxPlayDuration can replace;
     * other items start uncapped (0), and maxPlayDuration can replace that. Example: a live item
     * without the key gives 15, and one with "30" gives 30.
     */
    public final int getMaxPlayDuration(FeedPlayerItemData itemData) {
        int time = 0;
        String timeStr;
        if (isLiveType(playerType)) {
            time = 15;
            timeStr = getExtendValue(itemData, "liveMaxPlayDuration");
            // Only a non-empty string replaces the default, so an empty value keeps 15 for live
            // items.
            if (!TextUtils.isEmpty(timeStr)) {
                time = DebugModule.parseIntOrZero(timeStr);
            }
        } else {
            timeStr = getExtendValue(itemData, "maxPlayDuration");
            if (!TextUtils.isEmpty(timeStr)) {
                time = DebugModule.parseIntOrZero(timeStr);
            }
        }
        return time;
    }

    /**
     * Null-safe read of the item's extend map; a null item or map gives null.
     */
    public final String getExtendValue(FeedPlayerItemData itemData, String key) {
        if (itemData == null) {
            return null;
        }
        if (itemData.extend != null) {
            return itemData.extend.get(key);
        }
        return null;
    }

    /**
     * Reads extraExtend, whose values are Serializable, and returns their string form, or null
     * when the item, the map or the entry is missing.
     */
    public final String getExtraValue(FeedPlayerItemData itemData, String key) {
        if (itemData == null) {
            return null;
        }
        if (itemData.extraExtend != null && itemData.extraExtend.get(key) != null) {
            final Serializable o = itemData.extraExtend.get(key);
            return o == null ? null : o.toString();
        }
        return null;
    }

    /**
     * Removes the player container view from its parent, then passes both the container and the
     * video view to DebugModule.detachView. It returns early when the context has no layer manager
     * or no container view.
     */
    public final void clearPlayerView() {
        View containerView = null;
        if (playerContext != null && playerContext.getLayerManager() != null) {
            containerView = playerContext.getPlayerContainerView();
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "clearPlayerView containerView:" + containerView);
        }
        // Without a container view there is nothing to detach, so the video view is left where it
        // is.
        if (containerView == null) {
            return;
        }

        View playerView = null;
        if (containerView != null && containerView.getParent() != null) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "clearPlayerView containerView:" + containerView + " containerView.getParent():" + containerView.getParent());
            }
            // An exception from removeView is ignored so that detachView below still runs.
            try {
                ((ViewGroup) containerView.getParent()).removeView(containerView);
            } catch (Exception e) {
            }
        }

        if (playerContext != null) {
            playerView = playerContext.getVideoView();
        }
        DebugModule.detachView(containerView);
        DebugModule.detachView(playerView);
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Handles the player lifecycle notifications on the main thread. The release branch runs first
     * in its own try block, then the switch runs for every listed type, release included.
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
            "kubus://player/notification/on_player_replay"
    }, priority = 1, threadMode = ThreadMode.MAIN)
    public void Subscriber(Event event) {
        // Events without a type are dropped before any state is touched.
        if (event == null || TextUtils.isEmpty(event.type)) {
            return;
        }
        try {
            // On player release, the vv is sent unless the item config isFeedPreviewSendVv is
            // something other than "1". When useAxpPlayer is true this is also where the instance
            // leaves the bus, because release() unregisters only when useAxpPlayer is false.
            if ("kubus://player/notification/on_player_release".equals(event.type)) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "ON_PLAYER_RELEASE " + this + " playerType:" + this.playerType + " mIItem:" + this.componentItem);
                }
                final String o = ConfigLookup.getConfigStringOrDefault(componentItem, "isFeedPreviewSendVv", "1");
                if ("1".equals(o)) {
                    PlayerTrackerHelper.sendVv(playerContext, null);
                }
                if (this.useAxpPlayer()) {
                    this.unregisterBus();
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        switch (event.type) {
            // Completion drops the vid's saved position so a later play starts at zero or
            // startPoint, and sets needReplay so the next start() replays.
            case "kubus://player/notification/on_player_completion": {
                this.playCompleted = true;
                if (this.currentVid != null) {
                    try {
                        if (playHistory != null) {
                            playHistory.remove(this.currentVid);
                        }
                    } catch (Throwable e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                }
                needReplay = true;
                if (this.listener != null) {
                    listener.onComplete();
                } else if (componentItem != null) {
                    // Without a listener the item is told to stop and release, with "complete" set
                    // to "1" so it can tell completion apart from an error or a stop.
                    componentItem.onMessage("kubus://playstate/notify_stop_and_release", Collections.singletonMap("complete", "1"));
                }
                break;
            }
            // Both video-info outcomes are reported to the player tracker; on failure the alpha is
            // restored first so the view is not left near invisible.
            case "kubus://player/notification/on_get_video_info_success": {
                this.reportPlayerTracker();
                break;
            }
            case "kubus://player/notification/on_get_video_info_failed": {
                setVideoViewAlpha(1.0f);
                this.reportPlayerTracker();
                break;
            }
            // A new request or a replay makes the video view almost transparent (0.01) until
            // on_real_video_start, a failure, or player info 1024 sets it back to 1.0.
            case "kubus://player/notification/on_new_request":
            case "kubus://player/notification/on_player_replay": {
                this.requestStartTime = System.currentTimeMillis();
                setVideoViewAlpha(0.01f);
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "ON_NEW_REQUEST " + this + " playerType:" + this.playerType + " mIItem:" + this.componentItem);
                }
                try {
                    if (playerContext != null && playerContext.getPluginManager() != null) {
                        // The watermark plugin follows the waterMark value computed in the last
                        // play(). Each plugin call has its own try block, so a failure in one does
                        // not skip the danmaku step.
                        if (waterMark) {
                            try {
                                playerContext.getPluginManager().enablePlugin("player_water_mark", 18);
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                playerContext.getPluginManager().disablePlugin("player_water_mark", 40);
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        try {
                            // The danmaku_holder plugin is enabled only when the item's preview
                            // has a non-empty majorVid, and disabled otherwise.
                            if (componentItem != null && componentItem.getProperty() != null && componentItem.getProperty() instanceof FeedPlayerItemValue && ((FeedPlayerItemValue) componentItem.getProperty()).getFeedPlayerItemData().preview != null && !TextUtils.isEmpty(((FeedPlayerItemValue) componentItem.getProperty()).getFeedPlayerItemData().preview.majorVid)) {
                                playerContext.getPluginManager().enablePlugin("danmaku_holder", 18);
                            } else {
                                playerContext.getPluginManager().disablePlugin("danmaku_holder", 40);
                            }
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
                // Outside full screen the player view is attached again using the size and index
                // from paramMap; a missing key gives -1, and a value that is present goes through
                // DebugModule.parseIntOrZero.
                if (!DetailUtils.isFullScreenMode(playerContext)) {
                    int playerWidth = -1;
                    int playerHeight = -1;
                    int playerViewIndex = -1;
                    if (paramMap.get("playerWidth") != null) {
                        playerWidth = DebugModule.parseIntOrZero(paramMap.get("playerWidth").toString());
                    }
                    if (paramMap.get("playerHeight") != null) {
                        playerHeight = DebugModule.parseIntOrZero(paramMap.get("playerHeight").toString());
                    }
                    if (paramMap.get("playerViewIndex") != null) {
                        playerViewIndex = DebugModule.parseIntOrZero(paramMap.get("playerViewIndex").toString());
                    }
                    DetailUtils.attachPlayerView(playerContainer, playerContext, playerWidth, playerHeight, playerViewIndex);
                }
                // The voice state from isMutePlay is applied with notify set to false, so the
                // listener and item hear about it only at on_real_video_start.
                applyMute(isMutePlay(), playerContext, false);
                break;
            }
            // Destroy and error events restore full alpha and report completion; unlike
            // on_player_completion, the item message carries no "complete" flag.
            case "kubus://player/notification/on_player_destroy":
            case "kubus://player/notification/on_error":
            case "kubus://player/notification/on_player_error": {
                setVideoViewAlpha(1.0f);
                if (this.listener != null) {
                    this.listener.onComplete();
                } else if (componentItem != null) {
                    final HashMap<String, Object> param = new HashMap<>();
                    componentItem.onMessage("kubus://playstate/notify_stop_and_release", param);
                }
                break;
            }
            // The first real frame shows the view, applies the voice state with notification, and
            // applies the cut mode and background again, then clears playCompleted so later
            // on_player_start events reach the listener.
            case "kubus://player/notification/on_real_video_start": {
                setVideoViewAlpha(1.0f);
                applyMute(isMutePlay(), playerContext,true);
                this.playStartTime = System.currentTimeMillis();
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, ("start play run times: " + (playStartTime - requestStartTime)) + "ms");
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "ON_PLAYER_REAL_VIDEO_START " + this + " playerType:" + this.playerType + " mIItem:" + this.componentItem);
                }
                setCutMode(cutMode);
                applyBackgroundColor();
                playCompleted = false;
                if (this.listener != null) {
                    this.listener.onPlayStart();
                } else if (componentItem != null) {
                    final HashMap<String, Object> param = new HashMap<>();
                    componentItem.onMessage("kubus://playstate/notify_play_start", param);
                }
                // Example: with maxPlayDuration 15, playOnce true and vid "v1", startedVids gets
                // "v1" mapped to "15", and the next play("v1") returns false at the startedVids
                // check.
                if (this.maxPlayDuration > 0) {
                    if (this.currentVid != null && this.playOnce) {
                        startedVids.put(this.currentVid, String.valueOf(this.maxPlayDuration));
                    }
                }
                break;
            }
            case "kubus://player/notification/on_player_pause": {
                if (this.listener != null) {
                    this.listener.onPlayPause();
                }
                break;
            }
            case "kubus://player/notification/on_player_start": {
                // A start event after completion or stop is not forwarded, so the listener does
                // not see a play start while the item is finished.
                if (this.listener != null && !playCompleted) {
                    this.listener.onPlayStart();
                }
                break;
            }
            default: {
                break;
            }
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "message " + event + " " + event.type + " " + event.target + " " + event.data +
                    " " + ((FeedPlayerItemValue) componentItem.getProperty()).getFeedPlayerItemData().title);
        }
    }

    /**
     * Returns true only when a request was sent or scheduled; false covers low-end devices,
     * invalid params, a refused vid, and the case where initialization was started and a retry
     * will follow. The steps run in a fixed order: save the old position, reset fields, validate,
     * read params and extras, resolve the vid, make sure the player exists, build the request,
     * attach the view, and dispatch.
     */
    @Override
    public boolean play(Context context, PlayParams playParams) {
        // Low-end devices never get a preview, and this check runs before any state changes.
        if (DeviceUtils.isLowEndDevice()) {
            return false;
        }
        // This must run before currentVid is replaced further down, since it stores the position
        // of the vid that played before.
        saveHistory();
        requestStartTime = System.currentTimeMillis();
        ensureHandler();
        // Per-request fields are reset before validation, so a call that fails keeps no settings
        // or listener from the previous item.
        this.playTrigger = "-1";
        this.replayMode = true;
        this.cutMode = null;
        this.listener = null;
        this.maxPlayDuration = 0;
        this.quality = 2;
        this.playOnce = false;
        this.fixBlackCorner = false;
        adReqId = null;
        useAlphaAnim = false;
        needReplay = false;

        // The context, PlayParams, its map and its container are all required; the map is the
        // caller's own instance, not a copy.
        if (context == null || playParams == null || playParams.getPlayParams() == null || playParams.getPlayerContainer() == null) {
            return false;
        }
        this.playParams = playParams;
        this.playerContainer = playParams.getPlayerContainer();
        playParams.canSetVolume();
        this.paramMap = playParams.getPlayParams();
        // "iItem" must be a ComponentItem and "playerType" a non-empty value, or nothing is
        // played.
        if (paramMap.get("iItem") == null || !(paramMap.get("iItem") instanceof ComponentItem)) {
            return false;
        }
        if (paramMap.get("playerType") == null || TextUtils.isEmpty(paramMap.get("playerType").toString())) {
            return false;
        }
        this.playerType = paramMap.get("playerType").toString();
        this.componentItem = (ComponentItem) paramMap.get("iItem");
        if (playParams.getOnPlayerListener() != null) {
            this.listener = playParams.getOnPlayerListener();
        }
        this.playTrigger = getStringParam("playtrigger", "-1");
        this.resumeOnReenter = getBooleanParam("onActivityReenter", false);
        this.useAlphaAnim = "1".equals(getStringParam("useAlphaAnim", ""));

        String cutMode = null;
        cutMode = getStringParam("cutMode", null);
        // The item's default feed extra, when non-empty, overrides the "cutMode" param.
        if (!TextUtils.isEmpty(DetailUtils.getDefaultFeedExtra(componentItem))) {
            cutMode = DetailUtils.getDefaultFeedExtra(componentItem);
        }
        this.cutMode = cutMode;

        // The "replayMode" param defaults to "1"; a non-empty item feed extra "replayMode"
        // overrides it, and any value other than "1" turns replay off.
        this.replayMode = "1".equals(getStringParam("replayMode", "1"));
        if ((componentItem != null && DetailUtils.getFeedExtra(componentItem, "replayMode") != null && !TextUtils.isEmpty(DetailUtils.getFeedExtra(componentItem, "replayMode")))) {
            this.replayMode = "1".equals(DetailUtils.getFeedExtra(componentItem, "replayMode"));
        }

        this.fixBlackCorner = "1".equals(getStringParam("fixBlackCorner", ""));
        this.adReqId = getStringParam("ad_reqid", "");

        String pauseMode = null;
        final HashMap<String, Object> currentParams = playParams.getPlayParams();
        if (currentParams != null && currentParams.get("PauseMode") instanceof String) {
            pauseMode = (String) currentParams.get("PauseMode");
        }
        boolean supportPauseMode = getBooleanParam("supportPauseMode", false);

        // Item data is read again from componentItem because the extend and preview fields below
        // come from it.
        final FeedPlayerItemData itemData = DetailUtils.getFeedPlayerItemData2(this.componentItem);
        if (itemData == null) {
            return false;
        }
        this.maxPlayDuration = getMaxPlayDuration(itemData);

        final String playOnceStr = getExtendValue(itemData, "playOnce");
        // Live items play once when livePlayOnce is "1" or missing or empty; other items play once
        // only when playOnce is "1". Example: a live item with livePlayOnce "0" gives false.
        this.playOnce = isLiveType(playerType) ? ("1".equals(getExtendValue(itemData, "livePlayOnce")) || TextUtils.isEmpty(getExtendValue(itemData, "livePlayOnce"))) : "1".equals(playOnceStr);
        final String qualityTmp = getExtendValue(itemData, "quality");
        // Unknown quality strings fall through every branch and keep the default 2.
        if (!TextUtils.isEmpty(qualityTmp)) {
            try {
                if ("sd".equals(qualityTmp)) {
                    this.quality = 2;
                } else if ("hd".equals(qualityTmp)) {
                    this.quality = 1;
                } else if ("hd2".equals(qualityTmp)) {
                    this.quality = 0;
                } else if ("auto".equals(qualityTmp)) {
                    this.quality = 3;
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        // A non-empty item extra "playTrigger" overrides the param value read earlier.
        final String playTriggerExtra = getExtraValue(itemData, "playTrigger");
        if (!TextUtils.isEmpty(playTriggerExtra)) {
            this.playTrigger = playTriggerExtra;
        }
        this.sendCustomVv = "1".equals(getExtraValue(itemData, "sendCustomVV"));
        String vid = null;
        if (isLiveType(playerType)) {
            // live previews play by room id only
            if (itemData.preview != null && !TextUtils.isEmpty(itemData.preview.roomId)) {
                vid = itemData.preview.roomId;
            }
        } else if (itemData.preview != null && !TextUtils.isEmpty(itemData.preview.vid)) {
            vid = itemData.preview.vid;
        }
        // A capped vid that already reached its real start under playOnce is refused, whatever the
        // current playOnce value is.
        if (this.maxPlayDuration > 0 && vid != null && startedVids.get(vid) != null) {
            return false;
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "itemValue.preview.vid: " + vid + " mIItem:" + this.componentItem + " title:" + itemData.title + " isLiveType:" + isLiveType(playerType) + " " +
                    "" + "useSupportLiveOnePlayer:" + this.useAxpPlayer());
        }
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        // fast exit
        if (isPlayerReady() && playerContext != null && playerContext.getDefaultCreator() != null && playerContext.getDefaultCreator() instanceof DetailPlayerCreator && isLiveType(playerType)) {
            // A ready context built with DetailPlayerCreator is not reused for a live preview.
            // That creator is chosen in initPlayer only when useAxpPlayer was false, which cannot
            // happen for a live type.
            return false;
        }
        // When the player is not ready, initialization starts with the page's activity and a
        // PendingCallback that keeps this call's arguments; onPluginsCreateFinish repeats the
        // call. If initPlayer throws, control falls through to ensurePlayer, which ends in false
        // when no player exists.
        if (!isPlayerReady()) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "playVideo oneplayer not init hasPlayerInit, init again...");
            }
            try {
                initPlayer(componentItem.getPageContext().getActivity(), new PendingCallback(this, context, playParams));
                return false;
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag(TAG, "playVideo initPlayer exception:" + e);
                }
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        } else {
            if (componentItem != null) {
                try {
                    // Trigger "2", trigger "100" (compared ignoring case) or sendCustomVv sends a
                    // control click with eff_click "N". Example: spmAB "a.b", spmC "c" and spmD
                    // "d" give the spm "a.b.c.d_preview".
                    if ("2".equals(playTrigger) || "100".equalsIgnoreCase(playTrigger) || sendCustomVv) {
                        ReportExtend vv = DebugModule.getItemReportExtend(componentItem);
                        final HashMap<String, String> map = new HashMap<>();
                        map.put("spm", vv.spmAB + "." + vv.spmC + "." + vv.spmD + "_preview");
                        map.put("scm", vv.scm);
                        map.put("track_info", vv.trackInfo);
                        map.put("utparam", vv.utParam);
                        map.put("eff_click", "N");
                        ServiceFacade.utControlClick(vv.pageName, "" + vv.spmD, map);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (DebugConfig.isDebug()) {
                boolean debugFlag = AppContextHolder.debug;
            }
        }
        // The player may exist in the context before the player field does, so it is fetched here
        // rather than read from the field.
        ensurePlayer();
        if (player == null) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag(TAG, "playVideo init player error");
            }
            return false;
        }

        if (player != null) {
            // Playback always starts muted; the real voice state is applied at on_new_request from
            // isMutePlay.
            player.setMute(true);
        }

        boolean isWifi = FeedPlayerUtils.isWifiNetwork();
        final View playerView = DetailIntentParser.getPlayerView(playerContext);
        if (playerView != null) {
            playerView.setKeepScreenOn(true);
        }
        // Auto-resume is off only when "disableAutoResumePlay" holds a value equal to the String
        // "1"; an Integer 1 does not match.
        boolean supportAutoResume = !"1".equals(paramMap.get("disableAutoResumePlay"));
        PlayPosition memHistory = null;
        int position = 0;
        try {
            memHistory = playHistory.get(vid);
            if (memHistory != null && supportAutoResume) {
                // A saved position is used only when both numbers are positive and it is more than
                // 10 seconds before the end. Example: 50 of 120 resumes at 50, while 115 of 120
                // starts at 0 because 115 is not below 110.
                if (memHistory.position > 0 && memHistory.duration > 0 && memHistory.position < memHistory.duration - 10) {
                    position = memHistory.position;
                }
            }
            if (itemData != null && itemData.extend != null) {
                // When the cap is above startPoint, a position outside the range from startPoint
                // up to the cap is replaced by startPoint. Example: startPoint 5 and cap 30 turn
                // 50 into 5 but keep 12; an uncapped non-live item (cap 0) ignores startPoint.
                int startPosition = DebugModule.parseIntOrZero(itemData.extend.get("startPoint"));
                int maxPosition = getMaxPlayDuration(itemData);
                if (maxPosition > startPosition && !(position >= startPosition && position < maxPosition)) {
                    position = startPosition;
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        // currentVid is set before the request goes out, so saveHistory and the completion handler
        // act on this vid from now on.
        this.currentVid = vid;
        final FeedPlayerItemData playItemData = DetailUtils.getFeedPlayerItemData2(this.componentItem);
        final PlayVideoInfo videoInfo = new PlayVideoInfo(vid, ClientCodes.ccode);
        // The info is marked as a feed play and filled with DetailIntentParser defaults before the
        // fields below override parts of it.
        videoInfo.feedPlay = true;
        DetailIntentParser.applyDefaults(videoInfo);
        final Map<String, Integer> statusCodes = StatusCodeRegistry.codes;
        // switchOff is the inverse of AxpSwitch.isSwitchOn().
        videoInfo.switchOff = !AxpSwitch.isSwitchOn();
        // trackParams records a fixed play trigger "2" and play style "222" for every preview,
        // whatever the playTrigger field holds.
        trackParams.put("templateTag", FeedUtils.getComponentTag(componentItem.getComponent()));
        trackParams.put("playTrigger", "2");
        trackParams.put("playStyle", "222");
        trackParams.put("isWifi", isWifi ? "1" : "0");
        // no cache url is passed here, so the preload branch below is never taken
        final boolean noCacheUrl = TextUtils.isEmpty(null);
        int cachePlay;
        int adPlay;
        ActionBean.ExtraBean extraBean;
        if (!noCacheUrl && isWifi) {
            adPlay = 0;
            try {
                final PlayerExtra extra = videoInfo.extra;
                if (extra != null) {
                    extra.value = null;
                }
                final boolean hasAdUrl = !TextUtils.isEmpty(null);
                videoInfo.vid = videoInfo.vid;
                videoInfo.autoPlay = true;
                videoInfo.playType = 1;
                videoInfo.title = playItemData.title;
                videoInfo.requestQuality = PlayerSettings.getDefaultQuality();
                videoInfo.extraInfo = null;
                DetailIntentParser.setStartPoint(videoInfo, position);
                if (hasAdUrl) {
                    adPlay = 1;
                    videoInfo.useUrl = true;
                    videoInfo.playUrl = null;
                    videoInfo.putExtra("isAd", "1");
                } else {
                    if (!GpuSupport.getInstance().isSupported()) {
                        videoInfo.useUrl = true;
                        videoInfo.playUrl = null;
                    }
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("PlayHelper", "playVideo vid:" + vid + " is not h265_url");
                    }
                    adPlay = 0;
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("PlayHelper", "playVideo preload success cacheUrl:" + null + " title:" + playItemData.title
                            + " point:" + position + " streamType:" + null);
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag("PlayHelper", "playVideo exception preload");
                }
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            cachePlay = 1;
            extraBean = null;
        } else {
            // The online path requests the quality chosen above, autoplays, and sets the start
            // point computed from history and startPoint.
            adPlay = 0;
            try {
                final PlayerExtra extra = videoInfo.extra;
                if (extra != null) {
                    extra.value = null;
                }
                final boolean hasAdUrl = !TextUtils.isEmpty(null);
                videoInfo.vid = videoInfo.vid;
                videoInfo.autoPlay = true;
                videoInfo.playType = 1;
                videoInfo.requestQuality = quality == -1 ? PlayerSettings.getDefaultQuality() : quality;
                videoInfo.extraInfo = null;
                videoInfo.title = playItemData.title;
                DetailIntentParser.setStartPoint(videoInfo, position);
                if (hasAdUrl) {
                    adPlay = 1;
                    videoInfo.useUrl = true;
                    videoInfo.playUrl = null;
                    videoInfo.putExtra("isAd", "1");
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("PlayHelper", "playVideo online with url : null");
                    }
                    if (DebugConfig.isDebug()) {
                        ToastUtil2.showToast("playVideo online with url : null");
                    }
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("PlayHelper", "playVideo online");
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logErrorWithTag("PlayHelper", "playVideo exception");
                }
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            extraBean = null;
            cachePlay = adPlay;
        }
        // The item action's politicsSensitive flag is sent as history_extras only when true;
        // otherwise the key is never added.
        final JSONObject historyExtras = new JSONObject();
        ActionBean action;
        if (playItemData != null) {
            action = playItemData.getAction();
        } else {
            action = null;
        }
        if (action != null) {
            extraBean = action.getExtra();
        }
        final boolean politicsSensitive = extraBean != null && extraBean.getPoliticsSensitive();
        if (politicsSensitive) {
            historyExtras.put("politicsSensitive", Boolean.valueOf(politicsSensitive));
            videoInfo.putExtra("history_extras", historyExtras);
        }
        // The ad and cache flags go into trackParams as "1" or "0", taken from the branch that
        // ran.
        trackParams.put("isAdPlay", adPlay != 0 ? "1" : "0");
        trackParams.put("isCachePlay", cachePlay != 0 ? "1" : "0");
        // Live requests carry the room id as liveId together with a fixed bizType and liveScene.
        if (isLiveType(playerType)) {
            videoInfo.liveId = vid;
            videoInfo.bizType = 4;
            videoInfo.liveScene = "live01010301";
        }
        videoInfo.putExtra("skipCellularInterrupt", Boolean.TRUE);
        // Watermark order: an item with a non-null bid gives false, otherwise the "waterMark"
        // param decides, and a non-empty item extra "waterMark" overrides both. Example: a bid and
        // the extra "1" give true.
        this.waterMark = false;
        if (componentItem != null && componentItem.getProperty() != null && componentItem.getProperty() instanceof FeedPlayerItemValue && ((FeedPlayerItemValue) componentItem.getProperty()).getFeedPlayerItemData().bid != null) {
            this.waterMark = false;
        } else if (paramMap != null && paramMap.get("waterMark") != null) {
            this.waterMark = "1".equals(paramMap.get("waterMark").toString());
        }
        final String waterMarkExtra = getExtraValue(itemData, "waterMark");
        if (!TextUtils.isEmpty(waterMarkExtra)) {
            this.waterMark = "1".equals(waterMarkExtra);
        }
        videoInfo.waterMark = this.waterMark;

        // Only a non-empty ad request id is put into the extras; an empty one leaves them
        // unchanged.
        if (!TextUtils.isEmpty(this.adReqId)) {
            if (this.adReqId != null) {
                videoInfo.extras.put("ad_reqid", this.adReqId);
            } else {
                videoInfo.extras.remove("ad_reqid");
            }
        }

        // The "alphaVideo" param must be exactly "1" to mark the request; initPlayer applies the
        // same test to choose the display mode.
        if (paramMap != null && paramMap.get("alphaVideo") != null && !TextUtils.isEmpty(paramMap.get("alphaVideo").toString()) && "1".equals(paramMap.get("alphaVideo").toString())) {
            videoInfo.extras.put("alphaVideo", "1");
        }

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "playVideo    vid:" + vid + " point:" + position + " memHistory:" + (memHistory != null ? " duration:" + memHistory.duration : " is " +
                    "null"));
        }

        // The view is hidden before the request so nothing shows until the first real frame or a
        // failure.
        setVideoViewAlpha(0.01f);

        // The container attach is skipped in full screen, where the view is placed elsewhere.
        if (this.playerContainer != null && !DetailUtils.isFullScreenMode(playerContext)) {
            int playerWidth = -1;
            int playerHeight = -1;
            int playerViewIndex = -1;
            if (paramMap.get("playerWidth") != null) {
                playerWidth = DebugModule.parseIntOrZero(paramMap.get("playerWidth").toString());
            }
            if (paramMap.get("playerHeight") != null) {
                playerHeight = DebugModule.parseIntOrZero(paramMap.get("playerHeight").toString());
            }
            if (paramMap.get("playerViewIndex") != null) {
                playerViewIndex = DebugModule.parseIntOrZero(paramMap.get("playerViewIndex").toString());
            }
            DetailUtils.attachPlayerView(this.playerContainer, playerContext, playerWidth, playerHeight, playerViewIndex);
        }

        // The item's page name goes into the context extras only when it is non-empty.
        if (playerContext != null && playerContext.getExtras() != null) {
            final String pageName = FeedUtils.getItemPageName(componentItem);
            if (!TextUtils.isEmpty(pageName)) {
                playerContext.getExtras().putString("pageName", pageName);
            }
        }
        if (player != null) {
            // Cut mode and background are applied before the request and again at real start.
            setCutMode(this.cutMode);
            applyBackgroundColor();
            // A vid starting with "http" is played as a direct URL rather than resolved by id.
            if (videoInfo.vid.startsWith("http")) {
                videoInfo.playUrl = videoInfo.vid;
                videoInfo.useUrl = true;
                boolean debugFlag = AppContextHolder.debug;
            }
            // With player tasks on, setVideoInfo runs on the shared worker thread after 20 ms, and
            // play() returns true before the request is made. Both paths carry alphaVideo "1"
            // only when the alphaVideo param was "1".
            if (usePlayerTask()) {
                final PlayVideoRunnable runnable = new PlayVideoRunnable(player, videoInfo);
                ensureHandler();
                handler.postDelayed(runnable, 20);
                return true;
            }
            if ("1".equals(getStringParam("alphaVideo", ""))) {
                videoInfo.extras.put("alphaVideo", "1");
            }
            // Without player tasks the request is made on the calling thread and play() returns
            // only after setVideoInfo.
            player.setVideoInfo(videoInfo);
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "playVideo success");
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the PlayerContext and starts loading plugins; the play retry happens later in
     * onPluginsCreateFinish. It reads paramMap and playerType, so play() must set them before
     * calling it, and it needs a non-null context for getPackageName.
     */
    public final void initPlayer(Context context, PlayerMarker marker) {
        final long startTime = System.currentTimeMillis();
        this.marker = marker;
        this.context = context;
        Context current = context;
        Activity activity = null;
        // The loop unwraps ContextWrapper layers until it finds an Activity; if there is none, the
        // activity stays null and is passed to PlayerContext that way.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                activity = (Activity) current;
                break;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        this.activity = activity;

        VideoParams videoParams = null;
        // Video params are built from the application context, or from the global app context when
        // none is available.
        if (context != null && context.getApplicationContext() != null) {
            videoParams = PlayerUtils2.createVideoParams(context.getApplicationContext());
        } else {
            videoParams = PlayerUtils2.createVideoParams(AppContextHolder.appContext);
        }

        // An "alphaVideo" param of "1" sets displayMode 2 on the video params.
        if (paramMap != null && paramMap.get("alphaVideo") != null && !TextUtils.isEmpty(paramMap.get("alphaVideo").toString()) && "1".equals(paramMap.get("alphaVideo").toString())) {
            videoParams.displayMode = 2;
        }
        videoParams.screenMode = 1;
        // The player source string depends on whether the item is live.
        videoParams.extras.putString("playerSource", isLiveType(this.playerType) ? "25" : "10");

        playerContext = new PlayerContext(this.activity, videoParams);
        playerContext.getExtras().putString("analytics_vv_plugin_config", "preview");

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, ">>>registerBus()");
        }
        // The isRegistered check keeps a second initPlayer from registering this instance twice.
        if (this.playerContext != null && !playerContext.getEventBus().isRegistered(this)) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, ">>>registerBus() register");
            }
            playerContext.getEventBus().register(this);
        }

        if (playerContext != null) {
            playerContext.put("vv_use_custom_vv", Boolean.TRUE);
        }

        // useAxpPlayer decides between PlayerViewCreator and DetailPlayerCreator; for a live type
        // it is always true.
        playerContext.setDefaultCreator(useAxpPlayer() ? new PlayerViewCreator() : new DetailPlayerCreator());
        playerContext.setPluginCreators(new HashMap<>());
        // Plugin definitions are read from the raw resource detailbase_feed_player_preview_plugins
        // in this app's package, with an empty creator map set first.
        playerContext.setPluginConfigUri(Uri.parse("android.resource://" + this.context.getPackageName()
                + "/raw/detailbase_feed_player_preview_plugins"));
        final boolean asyncLoadPlayerPlugin = AsyncPluginLoadSwitch.isEnabled();
        // With async loading on, this returns before plugins exist, which is why play() returns
        // false and waits for on_plugins_create_finish.
        playerContext.loadPlugins(asyncLoadPlayerPlugin);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "initPlayerAndCallBackLoadPluginsFinish " + ("initPlayer run times:" + (System.currentTimeMillis() - startTime)) + " AsyncLoadPlayerPlugin" +
                    ":" + asyncLoadPlayerPlugin);
        }
    }

    /**
     * Creates the static handler's thread on first use; later calls from any instance reuse it.
     */
    public void ensureHandler() {
        if (handler == null) {
            HandlerThread ht = MiscUtils.startHandlerThread(TAG + "Thread");
            handler = new Handler(ht.getLooper());
        }
    }

    /**
     * Ready means the layer manager supplies a container view, the player field is set, and the
     * player state is not 10; isPrepared skips the container check.
     */
    public final boolean isPlayerReady() {
        View playerContainer = null;
        if (this.playerContext != null && this.playerContext.getLayerManager() != null) {
            playerContainer = this.playerContext.getPlayerContainerView();
        }
        return playerContainer != null && this.player != null && this.playerContext != null && this.player.getCurrentState() != 10;
    }

    /**
     * Only the string "3" counts as live; null or any other value does not.
     */
    public final boolean isLiveType(String type) {
        return String.valueOf(3).equals(type);
    }

    /**
     * Copies the context's player into the field once and returns the cached field after that.
     */
    public final Player ensurePlayer() {
        if (player == null && playerContext != null) {
            player = playerContext.getPlayer();
        }
        return player;
    }

    /**
     * Replays after completion, otherwise resumes; player errors are swallowed.
     */
    @Override
    public void start() {
        if (player == null) {
            return;
        }
        try {
            if (needReplay) {
                player.replay();
                needReplay = false;
            } else {
                player.start();
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        if (player == null) {
            return;
        }
        try {
            player.pause();
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the current vid's position and duration in seconds; live items and an empty vid are
     * skipped. Example: 45300 ms stores 45. A null player throws inside the try, and nothing is
     * stored.
     */
    public final void saveHistory() {
        try {
            if (!TextUtils.isEmpty(currentVid) && !isLiveType(playerType)) {
                PlayPosition pos = playHistory
                        .get(currentVid);
                if (pos == null) {
                    pos = new PlayPosition();
                }
                // An existing entry is reused and overwritten in place, so its previous values are
                // lost.
                pos.position = player.getCurrentPosition() / 1000;
                pos.duration = player.getDuration() / 1000;
                playHistory.put(currentVid, pos);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return (player != null && player.isPlaying());
    }

    @Override
    public boolean isPrepared() {
        // Unlike isPlayerReady, this does not require a container view.
        return player != null && playerContext != null && player.getCurrentState() != 10;
    }

    @Override
    public int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * The alpha is applied to the parent of the video view, not the video view itself, and only
     * while the channel_config key one_preview_transparent_play_view is "1", which is also assumed
     * when the lookup throws.
     */
    public final void setVideoViewAlpha(float alpha) {
        try {
            String keyValue;
            try {
                keyValue = OrangeConfigImpl.a.a("channel_config", "one_preview_transparent_play_view", "1");
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
                keyValue = "1";
            }
            if (!"1".equals(keyValue)) {
                return;
            }

            if (playerContext != null && playerContext.getVideoView() != null && playerContext.getVideoView().getParent() instanceof View) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "setVideoViewAlpha alpha:" + alpha);
                }
                // Only the restore to 1.0 is animated when useAlphaAnim is set; hiding to 0.01 is
                // always immediate.
                if (alpha == 1.0f && this.useAlphaAnim) {
                    final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    animator.setDuration(500);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float alpha = (Float) animation.getAnimatedValue();
                            // Each frame looks the video view up again, since it can be detached
                            // during the 500 ms animation.
                            final View videoView = playerContext != null ? playerContext.getVideoView() : null;
                            if (videoView != null && videoView.getParent() instanceof View) {
                                ((View) videoView.getParent()).setAlpha(alpha);
                            }
                        }
                    });
                    animator.start();
                } else {
                    ((View) playerContext.getVideoView().getParent()).setAlpha(alpha);
                }
            }

        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        stopPlayback(false);
    }

    /**
     * saveHistory runs while the player can still report a position, and stopPlayer cancels any
     * pending info request before the stop. complete is true only when the cap is reached with
     * replay off, and it adds "complete" "1" to the item message.
     */
    public void stopPlayback(boolean complete) {
        if (player != null) {
            saveHistory();
            stopPlayer();
            if (useAxpPlayer() && "1".equals(ConfigLookup.getConfigStringOrDefault(componentItem, "isFeedPreviewSendVv", "1"))) {
                PlayerTrackerHelper.sendVv(playerContext, null);
            }
            // With player tasks on, the stop runs 20 ms later on the background thread while the
            // views are cleared and the listener told at once.
            if (usePlayerTask()) {
                final StopPlayerRunnable runnable = new StopPlayerRunnable(ensurePlayer());
                ensureHandler();
                handler.postDelayed(runnable, 20);
            } else {
                player.stop();
            }
        }
        // Set even when there is no player, so a stray on_player_start afterwards is not
        // forwarded.
        playCompleted = true;
        try {
            clearPlayerView();
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        try {
            // Every child of the caller's container is removed, not only the player views.
            if (playParams != null && playParams.getPlayerContainer() != null) {
                playParams.getPlayerContainer().removeAllViews();
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        if (this.listener != null) {
            listener.onPlayerStop();
        } else if (componentItem != null) {
            final HashMap<String, Object> param = new HashMap<>();
            if (complete) {
                param.put("complete", "1");
            }
            componentItem.onMessage("kubus://playstate/notify_stop_and_release", param);
        }
    }

    /**
     * Cancels the pending player-info request, then pauses only in state 6; states 10 and 11 are
     * left alone. It never stops or releases; stopPlayback and release do that afterwards.
     */
    public final void stopPlayer() {
        try {
            final long startTime = System.currentTimeMillis();
            int state = -1;
            if (player != null) {
                if (player.getPlayerInfo() != null) {
                    player.getPlayerInfo().cancel();
                }
                state = player.getCurrentState();
                if (state != 11 && state != 10) {
                    if (state == 6) {
                        player.pause();
                    }
                }
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "stopPlayer before stop state:" + state + " run times:" + (System.currentTimeMillis() - startTime));
            }

        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For non-live items with player tasks on, listeners are told and views cleared at once, and
     * the release runs 20 ms later on the background thread, where ReleasePlayerRunnable also
     * unregisters from the bus when useAxpPlayer is false. Otherwise the same steps run
     * synchronously, with the release first.
     */
    @Override
    public void release() {
        // The position is saved before stopPlayer and the release, while the player can still
        // report it.
        saveHistory();
        stopPlayer();

        if (usePlayerTask() && !isLiveType(playerType)) {
            if (this.listener != null) {
                listener.onComplete();
            } else if (componentItem != null) {
                final HashMap<String, Object> param = new HashMap<>();
                componentItem.onMessage("kubus://playstate/notify_stop_and_release", param);
            }
            try {
                this.clearPlayerView();
            } catch (Exception e) {
            }
            if (playerContext != null && playerContext.getActivityCallbackManager() != null) {
                // The activity callback manager's onDestroy runs on every path, before the player
                // itself is released on the task path.
                playerContext.getActivityCallbackManager().onDestroy();
            }
            final ReleasePlayerRunnable runnable = new ReleasePlayerRunnable(ensurePlayer());
            ensureHandler();
            handler.postDelayed(runnable, 20);
        } else {
            if (ensurePlayer() != null) {
                ensurePlayer().release();
            }
            if (this.listener != null) {
                listener.onComplete();
            } else if (componentItem != null) {
                final HashMap<String, Object> param = new HashMap<>();
                componentItem.onMessage("kubus://playstate/notify_stop_and_release", param);
            }
            try {
                this.clearPlayerView();
            } catch (Exception e) {
            }
            if (playerContext != null && playerContext.getActivityCallbackManager() != null) {
                playerContext.getActivityCallbackManager().onDestroy();
            }
            if (!useAxpPlayer()) {
                unregisterBus();
            }
        }
    }

    @Override
    public void mute(boolean mute) {
        applyMute(mute, playerContext, true);
    }

    /**
     * enableVoice receives 0 for mute and 1 for sound. Both bus events are sticky, so later
     * subscribers receive the last voice state; mute_status_change carries "1" when sound is on.
     */
    public final void applyMute(boolean mute, PlayerContext playerContext, boolean notify) {
        if (playerContext == null || playerContext.getPlayer() == null) {
            return;
        }
        playerContext.getPlayer().enableVoice(mute ? 0 : 1);
        if (playerContext != null && playerContext.getEventBus() != null) {
            playerContext.getEventBus().postSticky(new Event("kubus://mute_status_change", String.valueOf(!mute ? 1 : 0)));
            playerContext.getEventBus().postSticky(new Event("kubus://voice_status_changed", mute ? "kubus://voice_status_mute" : "kubus://voice_status_enable"));
        }
        // notify is false only for the on_new_request call, so listeners hear about the voice
        // state at real start or through mute().
        if (notify) {
            if (this.listener != null) {
                this.listener.onVoiceStatusChange(!mute);
            } else if (componentItem != null) {
                final HashMap<String, Object> param = new HashMap<>();
                param.put("kubus://playstate/notify_voice_status_changed", mute ? "0" : "1");
                componentItem.onMessage("kubus://playstate/notify_voice_status_changed", param);
            }
        }
    }

    /**
     * Runs on whatever thread posts the event. It forwards the millisecond position to the
     * listener or item, then enforces the cap on the UI thread. Example: a cap of 15 and a
     * position of 15020 reach the cap because 15020 is at least 15000.
     */
    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onCurrentPositionChange(Event event) {
        if (player == null) {
            return;
        }
        int currentPos = player.getCurrentPosition();
        int duration = player.getDuration();
        if (this.listener != null) {
            listener.onPositionChanged(currentPos, duration);
        } else if (componentItem != null) {
            final HashMap<String, Object> param = new HashMap<>();
            param.put("duration", duration);
            param.put("currentPos", currentPos);
            componentItem.onMessage("kubus://playstate/notify_current_position_change", param);
        }

        if (this.maxPlayDuration > 0) {
            if (currentPos >= this.maxPlayDuration * 1000) {
                // Without an activity in the player context the cap is not enforced for this
                // event.
                if (playerContext != null && playerContext.getActivity() != null) {
                    playerContext.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (replayMode) {
                                    player.replay();
                                } else {
                                    stopPlayback(true);
                                }
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Only logs prepared events; their priority 3 is higher than the other subscribers' 1.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_prepared", priority = 3, threadMode = ThreadMode.POSTING)
    public void onPlayerPrepared(Event event) {
        if (event == null || TextUtils.isEmpty(event.type)) {
            return;
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "message " + event + " " + event.type + " " + event.target + " " + event.data);
        }
    }

    /**
     * Picks up the player once plugins exist, then reruns the pending play with its saved
     * arguments. The shown caller of initPlayer always passes a PendingCallback, and the cast
     * relies on that.
     */
    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_finish", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPluginsCreateFinish(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onPluginsCreateFinish eventType: " + event.type + " data: " + event.data);
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onPluginsCreateFinish mPlayer: " + (playerContext != null ? playerContext.getPlayer() : null)
                    + " feedPlayView:" + playerContainer);
        }
        if (playerContext != null) {
            player = playerContext.getPlayer();
        }
        if (marker != null) {
            final PendingCallback callback = (PendingCallback) marker;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "callback");
            }
            // retry the play request that triggered the player initialization
            callback.owner.play(callback.context, callback.playParams);
        }
        reportPlayerTracker();
    }

    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVStart(Event event) {
    }

    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
    }

    /**
     * The mapped value goes out as a sticky notify_change_video_cut_mode event, so plugins
     * registered later still see the last mode. Example: null or "centerCrop" gives 4.
     */
    public final void setCutMode(String cutMode_) {

        if (DebugConfig.isDebug()) {
            String message = "setCutMode playerContext:" + playerContext + "cutMode:" + cutMode_;
            boolean debugFlag = AppContextHolder.debug;
        }
        if (playerContext != null && playerContext.getEventBus() != null) {
            final Event event = new Event("kubus://player/notification/notify_change_video_cut_mode");
            final HashMap<String, Object> hashMap = new HashMap<>(1);
            if ("fitCenter".equals(cutMode_)) {
                hashMap.put("value", 0);
            } else if ("fitXY".equals(cutMode_)) {
                hashMap.put("value", 1);
            } else {
                hashMap.put("value", 4);
            }
            event.data = hashMap;
            playerContext.getEventBus().postSticky(event);
        }
    }

    /**
     * Read again on every call, so play, stop and release may take different paths if the
     * channel_config value use_player_task changes between them; the default is "1", and a failed
     * lookup gives false.
     */
    public final boolean usePlayerTask() {
        boolean usePlayerTask;
        try {
            usePlayerTask = "1".equals(OrangeConfigImpl.a.a("channel_config", "use_player_task", "1"));
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
            usePlayerTask = false;
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "jdoe_debug usePlayerTask : " + usePlayerTask);
        }
        return usePlayerTask;
    }

    /**
     * True when the channel_config value normal_use_axp_player is "1" (the default), or whenever
     * the item is live, even when the lookup throws.
     */
    public final boolean useAxpPlayer() {
        boolean fullUseOpl = false;
        try {
            fullUseOpl = "1".equals(RemoteConfig.getConfig("channel_config", "normal_use_axp_player", "1"));
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        boolean useSupportLiveOnePlayer = fullUseOpl || isLiveType(playerType);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "useAxpPlayer: " + fullUseOpl + "isLiveType: " + isLiveType(playerType) + "  useSupportLiveOnePlayer: " + useSupportLiveOnePlayer);
        }
        return useSupportLiveOnePlayer;
    }

    public final void reportPlayerTracker() {
        try {
            if (this.playerContext != null) {
                PlayerTrackerHelper.report(this.playerContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to muted; only a Boolean "isMutePlay" param can unmute, and a String "false" is
     * ignored.
     */
    public boolean isMutePlay() {
        return playParams != null && playParams.getPlayParams() != null && playParams.getPlayParams().get("isMutePlay") instanceof Boolean ?
                (Boolean) playParams.getPlayParams().get("isMutePlay") : true;
    }

    public final void unregisterBus() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, ">>>unregisterBus()");
        }
        // The check avoids unregistering an instance that is not registered, which lets both the
        // release event and release() call this.
        if (playerContext != null && playerContext.getEventBus().isRegistered(this)) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, ">>>registerBus() unregister");
            }
            playerContext.getEventBus().unregister(this);
        }
    }

    @Override
    public void setOnPlayerListener(PlayerListener onPlayerListener) {
    }

    /**
     * Registered without a priority or thread mode. When resumeOnReenter is set, it posts
     * on_player_start once, clears the flag, and leaves the page bus if this instance is
     * registered there.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void onFragmentResume(Event event) {
        try {
            if (resumeOnReenter) {
                if (playerContext != null && playerContext.getEventBus() != null) {
                    playerContext.getEventBus().post(new Event("kubus://player/notification/on_player_start"));
                }
                resumeOnReenter = false;
                if (componentItem != null && componentItem.getPageContext() != null && componentItem.getPageContext().getEventBus() != null && componentItem
                        .getPageContext().getEventBus().isRegistered(this)) {
                    componentItem.getPageContext().getEventBus().unregister(this);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and holding the player captured when the task was posted, so a later change to the
     * outer player field does not affect it.
     */
    public static class StopPlayerRunnable implements Runnable {
        public Player player;

        public StopPlayerRunnable(Player player) {
            this.player = player;

        }

        @Override
        public void run() {
            if (player == null) {
                return;
            }
            try {
                final long startTime = System.currentTimeMillis();
                player.stop();
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "StopPlayerRunnable stop run times:" + (System.currentTimeMillis() - startTime));
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An inner class, unlike the other runnables, because after the release it calls the outer
     * instance's useAxpPlayer and unregisterBus.
     */
    public class ReleasePlayerRunnable implements Runnable {
        public Player player;

        public ReleasePlayerRunnable(Player player) {
            this.player = player;

        }

        @Override
        public void run() {
            if (player == null) {
                return;
            }
            try {
                final long startTime = System.currentTimeMillis();
                player.release();
                if (!useAxpPlayer()) {
                    unregisterBus();
                }
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "ReleasePlayerRunnable release run times:" + (System.currentTimeMillis() - startTime));
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                    // Debug builds rethrow on the handler thread; other builds swallow the
                    // failure.
                    throw e;
                }
            }
        }
    }

    /**
     * Carries a fully built request to the background thread; the 20 ms delay comes from the post
     * in play().
     */
    public static class PlayVideoRunnable implements Runnable {
        public Player player;
        public PlayVideoInfo videoInfo;

        public PlayVideoRunnable(Player player, PlayVideoInfo videoInfo) {
            this.player = player;
            this.videoInfo = videoInfo;

        }

        @Override
        public void run() {
            if (player == null) {
                return;
            }
            try {
                final long startTime = System.currentTimeMillis();
                // Runs on the shared handler thread, not the caller's thread.
                player.setVideoInfo(videoInfo);
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "PlayVideoRunnable play run times:" + (System.currentTimeMillis() - startTime));
                }

            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Expects the data to be a HashMap whose "what" is an Integer; any other type throws. Only
     * what 1024 acts, restoring the view's alpha.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_info", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerInfo(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onPlayerInfo event:" + event + "data:" + (event != null ? event.data : null));
        }
        if (event != null && event.data != null) {
            final Map hashMap = (HashMap) event.data;
            if (hashMap.get("what") == null) {
                return;
            }
            int extra = (Integer) hashMap.get("what");
            switch (extra) {
                case 1024: {
                    setVideoViewAlpha(1.0f);
                    break;
                }
            }
        }
    }

    /**
     * Both values are whole seconds, written by saveHistory and read by play() to choose a resume
     * point.
     */
    public static class PlayPosition {
        public int position;
        public int duration;
    }

    // Keeps the arguments of a play request that waits for the player plugins to be created
    private static class PendingCallback implements PlayerMarker {
        /**
         * The instance whose play() is repeated; the context and params are the ones given to the
         * call that started initialization.
         */
        final FeedPreviewPlayer owner;
        final Context context;
        final PlayParams playParams;

        PendingCallback(FeedPreviewPlayer owner, Context context, PlayParams playParams) {
            this.owner = owner;
            this.context = context;
            this.playParams = playParams;
        }
    }

}
