/*
 * Runs a multi-view live playback mode as a player plugin. It reads remote switches once at
 * construction, subscribes to player and activity events on the kubus EventBus, and answers them
 * by posting request events that switch streams, relayout or animate the player view, mute, and
 * show or hide the cover, trial and purchase UI through CyviRixLayout. Play control data from
 * play-info results goes through parseLayout into shared maps keyed by scene and stream ids. Most
 * lookups then resolve through currentStreamId and the location at normalized (0,0), so those maps
 * must be filled before scene and stream ids can be resolved. pendingCount is set when a play-info
 * result arrives and is counted down by the separate play-info result and by the real video start;
 * the mute, trial or purchase decision runs only when it reaches zero.
 */
package app.cyvirix.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.device.UTDevice;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.SceneInfo;
import com.youku.android.liveservice.bean.Stream;
import com.youku.arch.solid.Status;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dago.oneplayback.player.plugins.multiscene.bean.LocationInfo;
import com.youku.live.dago.oneplayback.player.plugins.multiscene.bean.RaphaelStream;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player.plugins.playercore.view.PlayerView;

import app.monitor.AppMonitorReporter;
import lib.shared.sdk.solid.DownloadManager2;
import lib.shared.sdk.solid.request.DownloadRequest2;
import app.config.ConfigCenter;
import app.core.live.net.state.PlaybackStateMonitor;
import player.live.control.LivePlayerUtils;
import app.player.animation.Bounds;
import app.player.animation.BoundsEvaluator;
import app.core.live.room.player.ui.DensityUtils;
import app.core.live.room.player.ui.ToastHelper;
import app.main.live.room.player.util.LiveUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.plugin.config.PluginConfig;
import app.player.util4.DebugLog;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as the presenter that CyviRixLayout calls back into. It also receives playback state
 * callbacks from PlaybackStateMonitor. Every view access casts cyviRixView to CyviRixLayout,
 * because the constructor always builds that type.
 */
public class CyviRixPlugin extends AbsPlugin implements CyviRixPresenter, PlaybackStateMonitor.StateListener {

    private static final String TAG = "CyviRixPlugin";

    /**
     * Pixel value of 12dp, written by each construction. It is static, so the latest instance's
     * density wins for all instances; it is used as the default trail UI offset and as the initial
     * background margin.
     */
    public static int margin;
    /**
     * Pixel value of 21dp, subtracted from the x position computed in getViewPosition so the
     * returned point sits that far left of the small window's right edge.
     */
    public static int trailOffset;
    /**
     * Static cache of the library download check: once isRaphaelReady sees the download as
     * complete, it stays true for the process and no further status queries are made.
     */
    public static boolean raphaelReady; //  双流so 是否就绪.

    /**
     * True while the multi-view mode is entered; set on the button path that calls enterCyviRix,
     * and cleared by exitMultiModel and by the portrait handling in configListener. Many event
     * handlers return early when it is false.
     */
    public boolean inMultiView;
    /**
     * Start time of the current scene in milliseconds; reportSceneEvent sets it on any non-end
     * event and resets it to -1 after a "sceneEnd" report, so a second end without a new begin is
     * ignored.
     */
    public long sceneStartTime;
    /**
     * Filled in onPrepared from the first stream edgeParam that carries "rh_server_ip", and reset
     * to null each time multi-view is entered from the button; reConnectIp only re-pulls when this
     * value appears in the changed-ip list.
     */
    public String rhServerIp; //服务器ip
    public boolean replay; // 是否重播过
    public boolean liveStopped; // 直播是否停止
    /**
     * Key into raphaelStreams for the stream now shown. changeToCyviRix, parseLayout and the
     * stream-id notification in onInfo change it, and getCurrentSceneId derives the scene from it.
     */
    public String currentStreamId;
    /**
     * Consumed once by changeToCyviRix, which then sets it to "", so only the first pull after
     * enterCyviRix looks up the stream for this target instead of the chosen scene.
     */
    public String targetSceneId; //当进入双流进入时， 目标页面的sceneid;
    /**
     * Count of play-info results and video starts still expected before the pay/trial decision
     * runs; onPlayerEvent sets it to 1 (or 2 when a second request is sent), and the "alone"
     * result and onPrepared each decrement it and act when it is at or below zero.
     */
    public volatile int pendingCount;

    /**
     * Parsed layout streams keyed by streamId; parseLayout clears and refills it only when it
     * finds usable edge parameters, so older entries survive an empty result.
     */
    public ConcurrentHashMap<String, RaphaelStream> raphaelStreams = new ConcurrentHashMap<>();
    /**
     * Stream metadata keyed by sceneId, or by liveId when the play control has live streams; a
     * scene's presence here decides whether its location is shown (canShow) and whether
     * removeCyviRixItem can switch to it.
     */
    public ConcurrentHashMap<String, Stream> streamsBySceneId = new ConcurrentHashMap<>(); //scene与stream对应的地方
    /**
     * Keys have the form sceneId_templateType. For example, stream "s1" of template "1" whose
     * (0,0) location is scene "A" is stored as "A_1" -> "s1", and getStreamIdByScene("A", "1")
     * returns "s1".
     */
    public ConcurrentHashMap<String, String> streamIdsByScene = new ConcurrentHashMap<>(); //scene与stream对应的地方
    /**
     * Filled only for rooms without live streams, from sceneInfos where userPaid == 1; parseLayout
     * copies it into each location's userPaid, treating a missing entry as unpaid.
     */
    public androidx.collection.ArrayMap<String, Boolean> scenePaidMap = new androidx.collection.ArrayMap<>();//是否已付费
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Latest LivePlayControl per sceneId, stored from play-info results; onError, isTryPlayable
     * and onPrepared read trial and payment fields from it.
     */
    public ConcurrentHashMap<String, LivePlayControl> playControls = new ConcurrentHashMap<>(); // 存储各个scene的livePlayControl
    /**
     * Start of the running loading measurement in milliseconds, or -1 when none is running;
     * reportLoadingEvent reports once and then resets it.
     */
    public long loadingStartTime = -1L;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the plugin. onNetworkChanged only sends it delayed empty messages; each one
     * re-pulls the multi-view stream for the scene current at that moment.
     */
    public Handler networkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String sceneId = getCurrentSceneId();
            logMessage("onNetworkChange... : changeToCyvirix " + sceneId);
            // No ip list is passed, so the request carries no raphael_ips key and the stream is
            // pulled for the current scene only.
            changeToCyviRix(sceneId, null);
        }
    };

    /**
     * Returned to the layout through getConfigurationListener. Only a change to portrait while
     * inMultiView is set has an effect; the whole teardown is inside a catch so a failure in any
     * step only prints a stack trace.
     */
    public ConfigurationListener configListener = new ConfigurationListener() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            if (newConfig == null) {
                return;
            }
            try {
                isCyviRixEnabled();
                // Order matters: the flag is cleared first so this block does not run twice,
                // bounds are reset to full size before mixed mode is exited, and the first
                // stream's scene is restored before the overlay is hidden.
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (inMultiView) {
                        inMultiView = false;
                        streamsBySceneId.clear();

                        // Width and height of -1 make setOverlayBounds post the relayout directly,
                        // with no animation.
                        setOverlayBounds(0, 0, -1, -1);
                        exitMixedMode();

                        resetFirstStream();

                        ((CyviRixLayout) cyviRixView).hide();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public CyviRixView cyviRixView;
    public EventBus eventBus; // 事件总线
    public PlaybackStateMonitor bgPlayHelper;
    /**
     * Margin applied to the video background when refreshMainDisplay shows a mixed stream; it
     * starts equal to margin and nothing in this class changes it afterwards.
     */
    public int currentMargin;

    public CyviRixPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);

        // The layout gets the layer id and placeholder of this plugin and keeps this plugin as its
        // presenter, so its clicks and surface callbacks come back through the CyviRixPresenter
        // methods below.
        CyviRixLayout layout = new CyviRixLayout(playerContext, playerContext.getPluginManager().getLayerManager(),
                mLayerId,
                R.layout.cyvirix_container_layout,
                playerContext.getPluginManager().getViewPlaceholder(mName));
        cyviRixView = layout;
        layout.presenter = this;

        mAttachToParent = true;

        eventBus = playerContext.getEventBus();
        bgPlayHelper = new PlaybackStateMonitor(playerContext.getContext().getApplicationContext());
        bgPlayHelper.start();
        // The listener is set after start() has been called, so the monitor holds no listener
        // until this line runs.
        bgPlayHelper.listener = this;

        // Registering on the bus is what makes the @Subscribe methods below receive events; it
        // happens after the maps and helpers are ready.
        eventBus.register(this);

        // Density conversion happens per construction; both values are static and are read by all
        // later layout math.
        margin = DensityUtils.dpToPx(12, mContext);
        trailOffset = DensityUtils.dpToPx(21, mContext);
        currentMargin = margin;

        MultiViewManager manager = MultiViewManager.INSTANCE;
        Context context = playerContext.getContext();
        // fansPlay is enabled by any value other than "0", while the other switches below need
        // exactly "1". A missing fansPlay key falls back to "0", which disables the whole plugin
        // through isCyviRixDisabled.
        manager.fansPlayEnabled = !"0".equals(ConfigCenter.getInstance().getString("live_multi_view_config", "fansPlay", "0"));
        // Defaults differ per key when the key is missing: showCloseBtn and bgPlayNewCode default
        // to off, while loading_vpm, use_server_bg, useFirstSei and mixedFullSwitch default to on;
        // each switch is on only for exactly "1".
        manager.showCloseButton = "1".equals(ConfigCenter.getInstance().getString("live_multi_view_config", "showCloseBtn", "0"));
        manager.reportVpmLog = "1".equals(ConfigCenter.getInstance().getString("live_multi_view_config", "loading_vpm", "1"));
        manager.useServerBackground = "1".equals(ConfigCenter.getInstance().getString("live_multi_view_config", "use_server_bg", "1"));
        manager.useFirstSei = "1".equals(ConfigCenter.getInstance().getString("live_multi_view_config", "useFirstSei", "1"));
        manager.mixedFullSwitch = "1".equals(ConfigCenter.getInstance().getString("live_multi_view_config", "mixedFullSwitch", "1"));
        "1".equals(ConfigCenter.getInstance().getString("live_multi_view_config", "showPlayControlUi", "0"));
        manager.bgPlayNewCode = "1".equals(ConfigCenter.getInstance().getString("live_multi_view_config", "bgPlayNewCode", "0"));

        // The DNS resolution runs on a CPU task through TaskScheduler, outside the constructor; an
        // empty or missing host list skips it entirely.
        String hosts = ConfigCenter.getInstance().getString("live_multi_view_config", "grtnHosts", "");
        if (!TextUtils.isEmpty(hosts)) {
            DnsResolveTask task = new DnsResolveTask(manager, hosts);
            TaskScheduler.runTask("MultiViewManager", "initGrtnHosts", TaskType.CPU, Priority.NORMAL, task);
        }

        // useGrtn is reset to false first, so a missing utdid, a rate of 0 or an empty string
        // leaves it off. A non-numeric rate makes parseInt throw out of the constructor.
        String rate = ConfigCenter.getInstance().getString("live_multi_view_config", "grtnRate", "0");
        manager.useGrtn = false;
        if (!TextUtils.isEmpty(rate)) {
            int grtnRate = Integer.parseInt(rate);
            if (grtnRate > 0) {
                String utdid = UTDevice.getUtdid(context);
                if (!TextUtils.isEmpty(utdid)) {
                    // Worked example: a hash of 12345 gives 12345 % 100 + 1 = 46, and a hash of
                    // -250 gives 250 % 100 + 1 = 51. With grtnRate 50, the first device uses it
                    // and the second does not, and the same device always lands in the same
                    // bucket.
                    int hashCode = utdid.hashCode();
                    // 按设备分桶，1~100
                    int bucket = (hashCode < 0 ? Math.abs(hashCode) : hashCode) % 100 + 1;
                    boolean present = DebugLog.verbose;
                    manager.useGrtn = bucket <= grtnRate;
                }
            }
        }
        // Read as a plain string with default "2"; it is only sent to the player when useGrtn is
        // true (see changeToCyviRix).
        manager.grtnPlayModel = ConfigCenter.getInstance().getString("live_multi_view_config", "grtnPlayModel", "2");
    }

    /**
     * Forwards a render surface and its rectangle to the player as a raphael_set_params request
     * with key 201; removeRenderSurface sends the same request type with key 202 and only the
     * surface.
     */
    @Override
    public void setRenderSurface(Surface surface, float x, float y, float w, float h) {
        HashMap data = new HashMap();
        data.put("x", x);
        data.put("y", y);
        data.put("w", w);
        data.put("h", h);
        data.put("surface", surface);
        data.put("key", 201);
        Event event = new Event("kubus://player/request/raphael_set_params");
        event.data = data;
        getPlayerContext().getEventBus().post(event);
    }

    @Override
    public String getCurrentSceneId() {
        // The current scene is the scene placed at normalized (0,0) in the current stream's
        // layout, so it is null until parseLayout has stored that stream.
        return getSceneIdOfStream(currentStreamId);
    }

    @Override
    public ConfigurationListener getConfigurationListener() {
        return configListener;
    }

    /**
     * 点击退出双流.
     */
    public final void exitMultiModel() {
        // It touches views and the activity's orientation, so calls from other threads are logged
        // and dropped rather than posted.
        if (!isMainThread()) {
            Log.e(TAG, "backExitMultiModel... isMainThread false!");
            return;
        }
        exitMixedMode();
        inMultiView = false;

        streamsBySceneId.clear();

        resetFirstStream();
        // Forcing portrait triggers configListener, but inMultiView is already false at that
        // point, so the portrait teardown there does not run a second time.
        mPlayerContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ((CyviRixLayout) cyviRixView).hide();
        // Trail UI goes back to the default offset on both axes, and the background margin goes to
        // 0, which removes the multi-view background image.
        float trailMargin = margin;
        updateTrailUi(trailMargin, trailMargin);
        setOverlayBounds(0, 0, -1, -1);
        updateVideoBackground(0);
    }

    /**
     * Switches the player back to the scene of the current stream, falling back to the sceneId on
     * the video info's T when the stream map cannot resolve it. It unmutes even when no scene is
     * found, and any exception is swallowed.
     */
    public final void resetFirstStream() {
        try {
            String id = getSceneIdOfStream(currentStreamId);

            if (TextUtils.isEmpty(id) && getVideoInfo() != null && getVideoInfo().T != null) {
                id = getVideoInfo().T.sceneId;
            }
            logMessage("changeFirstStreamId " + currentStreamId + " , sceneId : " + id);

            if (!TextUtils.isEmpty(id)) {
                LivePlayerUtils.switchScene(getPlayerContext(), id);
            }
            mute(false);
        } catch (Exception e) {

        }
    }

    /**
     * A stream counts as paid content when its main location, the first at normalized (0,0), needs
     * payment and the user has not paid. Both flags are written by parseLayout, so this returns
     * false before a layout is parsed.
     */
    @Override
    public boolean isPaid() {
        if (TextUtils.isEmpty(currentStreamId)) {
            return false;
        }
        RaphaelStream stream = raphaelStreams.get(currentStreamId);
        LocationInfo locationInfo = null;
        if (stream != null) {
            for (LocationInfo info : stream.locationInfo) {
                if (info.x == 0 && info.y == 0) {
                    locationInfo = info;
                    break;
                }
            }
        }

        return (locationInfo != null && locationInfo.needPay && !locationInfo.userPaid);
    }

    /**
     * 切换界面，切换摄像头时的调用.
     */
    public final void changeStream(String streamId) {
        // Posts a set_filter request of type 102 carrying the target streamId, plus the stream's
        // currentArtcUrl as grtnPlayUrl when that stream is already parsed; an empty id only logs
        // whether the player is currently playing.
        if (!TextUtils.isEmpty(streamId)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("streamId", streamId);

            if (raphaelStreams != null && raphaelStreams.containsKey(streamId)) {
                RaphaelStream raphaelStream = raphaelStreams.get(streamId);
                if (raphaelStream != null) {
                    map.put("grtnPlayUrl", raphaelStream.currentArtcUrl);
                }
            }

            Event event = new Event("kubus://player/request/set_filter");
            HashMap data = new HashMap();
            data.put("type", 102);
            data.put("params", map);
            event.data = data;
            getPlayerContext().getEventBus().post(event);
        } else {
            OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
            Log.e(TAG, "change stream failed with playing "
                    + (videoInfo != null && videoInfo.S == OPVideoInfo.PlayState.STATE_PLAYING)
                    + " to stream:" + streamId);
        }
    }

    /**
     * Asks the player to pull the multi-view stream for a scene. The request carries the scene, an
     * optional ip list, the GRTN flags and, when a mapping exists, the template "1" stream id,
     * which also becomes currentStreamId.
     */
    public final void changeToCyviRix(String sceneId, String ips) {
        Event event = new Event("kubus://player/request/change_to_cyvirix");
        HashMap data = new HashMap();
        logMessage("changeToCyvirix choose scene:" + sceneId);
        boolean present = DebugLog.verbose;

        String streamId;

        // 这个是进入直播间的sceneId.
        if (!TextUtils.isEmpty(targetSceneId)) {
            String target = targetSceneId;
            present = DebugLog.verbose;
            // The stream id comes from the pending target scene while "sceneId" in the request
            // still carries the scene passed in, so the player receives both the entry target and
            // the chosen scene.
            streamId = getStreamIdByScene(target, "1");
            data.put("targetSceneId", targetSceneId);
            targetSceneId = "";
        } else {
            streamId = getStreamIdByScene(sceneId, "1");
        }

        data.put("sceneId", sceneId);
        if (!TextUtils.isEmpty(ips)) {
            data.put("raphael_ips", ips);
        }

        MultiViewManager instance = MultiViewManager.INSTANCE;
        boolean useGrtn = instance.useGrtn;
        // needGrtnUrl is sent as the string "true" or "false"; the resolved hosts and the play
        // model are added only when it is "true".
        data.put("needGrtnUrl", String.valueOf(useGrtn));
        if (useGrtn) {
            data.put("grtn_hosts", instance.resolvedHosts);
            data.put("grtnPlayModel", instance.grtnPlayModel);
        }

        // Without a template "1" mapping for the scene, no raphaelStreamId is sent and
        // currentStreamId keeps its previous value.
        if (streamId != null) {
            data.put("raphaelStreamId", streamId);
            currentStreamId = streamId;
        }

        data.put("playFrom", "RaphaelPlayer");

        event.data = data;
        eventBus.post(event);
    }

    /**
     * The buy event is posted on the caller's thread with the play info map as its data; muting
     * and the full-view purchase style are deferred to the main thread because they touch views.
     */
    public final void enterBuyMode(LivePlayControl livePlayControl, Map<String, Object> playInfo) {
        logMessage("enterBuyModel...");
        Event event = new Event("kubus://player/request/raphael_send_buy_event");
        event.data = playInfo;
        eventBus.post(event);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mute(true);
                ((CyviRixLayout) cyviRixView).setupFullViewStyle();
            }
        });
    }

    /**
     * Requests mixed mode from the player and hides the player controls in the same step, so the
     * controls do not cover the mixed layout.
     */
    public final void enterMixedMode() {
        Event event = new Event("kubus://player/request/raphael_enter_mixed_mode");
        eventBus.post(event);

        mPlayerContext.getEventBus().post(new Event("kubus://player/request/dago_hide_control"));
    }

    /**
     * Gate for handlers that read a Map payload: the fansPlay switch must be on, isCyviRixEnabled
     * must hold (remote switch, room support and a downloaded library), and the data must be a
     * Map.
     */
    public final boolean isValidEvent(Event event) {
        if (isCyviRixDisabled()) {
            return false;
        }

        if (!isCyviRixEnabled()) {
            return false;
        }

        Object data = event.data;
        return data != null && data instanceof Map;
    }

    /**
     * Besides leaving mixed mode, it resets the video background margin to 0 and moves the trail
     * UI back to the default offset, so callers need not restore those.
     */
    public final void exitMixedMode() {
        Event event = new Event("kubus://player/request/raphael_exit_mixed_mode");
        eventBus.post(event);
        updateVideoBackground(0);
        int trailMargin = margin;
        updateTrailUi(trailMargin, trailMargin);
    }

    public final RaphaelStream getCurrentStream() {
        if (raphaelStreams != null && !TextUtils.isEmpty(currentStreamId)) {
            return raphaelStreams.get(currentStreamId);
        }
        return null;
    }

    /**
     * Returns the sceneId of the first location at normalized (0,0). parseLayout sorted the
     * locations with SceneComparator, so that sort decides which location wins if several sit at
     * the origin; unknown or empty ids give null.
     */
    public final String getSceneIdOfStream(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return null;
        }
        if (raphaelStreams != null && !raphaelStreams.isEmpty()) {
            RaphaelStream stream = raphaelStreams.get(streamId);
            if (stream == null) {
                return null;
            }
            for (LocationInfo info : stream.locationInfo) {
                if (info.x == 0 && info.y == 0) {
                    return info.sceneId;
                }
            }
        }
        return null;
    }

    /**
     * type is a templateType as parsed in parseLayout: "0" source, "1" mixed and "2" cover. A null
     * sceneId builds the key "null_1", which normally has no entry, so the result is null.
     */
    public final String getStreamIdByScene(String sceneId, String type) {
        String key = sceneId + "_" + type; // sceneId_templateType
        return streamIdsByScene.get(key);
    }

    /**
     * 点击场景，需要切换到对应的场景
     * @param clickedSceneId 当前点击的那个
     */
    @Override
    public void switchScene(LocationInfo locationInfo, boolean isBuy, boolean isTrail, String clickedSceneId) {
        // The buy branch is taken when purchase is needed, it is not a trial click, and the stream
        // either cannot be tried or no trial is running. That branch mutes and shows the purchase
        // style; otherwise the full view is shown.
        String streamId = getStreamIdByScene(clickedSceneId, "1");
        if (!TextUtils.isEmpty(streamId)) {
            if (isBuy && !isTrail && (!isTryPlayable(streamId) || !isTrailing())) {
                mute(true);
                ((CyviRixLayout) cyviRixView).setupFullViewStyle();
            } else {
                ((CyviRixLayout) cyviRixView).showFullView();
            }

            // Rooms without live streams get a separate play-info request for the clicked scene,
            // so payment and trial data for that scene are fetched before the stream switch
            // completes.
            if (!LiveUtils.hasLiveStreams(LiveUtils.getLivePlayControl(getPlayerContext()))) {
                requestPlayInfo(clickedSceneId);
            }

            // The player is told the new scene id before the stream switch is requested.
            Event updateSceneId = new Event("kubus://player/request/raphael_update_scene_id");
            updateSceneId.data = clickedSceneId;
            eventBus.post(updateSceneId);

            changeStream(streamId);
        } else {
            Log.e(TAG, "onVideoItemClicked... streamId is isEmpty");
        }
    }

    /**
     * 当前scene是否能试看。
     * @param streamId
     * @return
     */
    public final boolean isTryPlayable(String streamId) {
        String sceneId = getSceneIdOfStream(streamId);

        if (TextUtils.isEmpty(sceneId)) {
            return false;
        }

        LivePlayControl livePlayControl = playControls.get(sceneId);
        boolean isTrial = false;
        if (livePlayControl != null && !TextUtils.isEmpty(livePlayControl.tryPlayTime)) {
            try {
                int trialTime = Integer.parseInt(livePlayControl.tryPlayTime);
                isTrial = (trialTime > 0);
            } catch (Exception e) {

            }
        }
        return isTrial;
    }

    /**
     * Posts the hide event with the given play info and switches the layout back to its full view.
     */
    public final void hideBuyDialog(Map<String, Object> playInfo) {
        logMessage("hideBuyEvent...");
        Event event = new Event("kubus://player/request/raphael_hide_buy_event");
        event.data = playInfo;
        eventBus.post(event);
        if (cyviRixView != null) {
            ((CyviRixLayout) cyviRixView).showFullView();
        }
    }

    /**
     * Returns true only when the close button switch is on, the current scene has a cover
     * (template "2") stream, and the current stream's first location after sorting is not the
     * current scene. The current scene comes from the (0,0) location, which can differ from index
     * 0.
     */
    @Override
    public boolean isFloatingEnabled() {
        String sceneId = getCurrentSceneId();
        String streamId = getStreamIdByScene(sceneId, "2");
        RaphaelStream cover = streamId == null ? null : raphaelStreams.get(streamId);
        if (MultiViewManager.INSTANCE.showCloseButton && cover != null && cover.isCover) {
            RaphaelStream raphaelStream = raphaelStreams.get(currentStreamId);
            boolean targetIsOriginal = raphaelStream != null && raphaelStream.locationInfo != null && !raphaelStream.locationInfo.isEmpty()
                    && raphaelStream.locationInfo.get(0) != null && raphaelStream.locationInfo.get(0).sceneId != null
                    && raphaelStream.locationInfo.get(0).sceneId.equals(sceneId);

            if (!targetIsOriginal) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前是否运行在主线程上
     */
    public final boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public final boolean isCyviRixEnabled() {
        // This laifeng_config key defaults to "1", so a missing key turns the mode off before the
        // room and library checks run.
        if ("1".equals(ConfigCenter.getInstance().getString("laifeng_config", "close_fans_mode", "1"))) {
            return false;
        }
        return LiveUtils.isMultiViewEnabled(getPlayerContext()) && isRaphaelReady();
    }

    /**
     * A positive result is cached in the static raphaelReady; a negative one is not, so each call
     * queries DownloadManager2 again until the "Raphael" download reports DOWNLOADED.
     */
    public final boolean isRaphaelReady() {
        if (raphaelReady) {
            return true;
        }
        DownloadRequest2 request = new DownloadRequest2();
        request.name = "Raphael";
        raphaelReady = DownloadManager2.getStatus(request) == Status.DOWNLOADED;
        if (!raphaelReady) {
            Log.e(TAG, "isRaphaelReady raphael not downloaded!");
        }
        return raphaelReady;
    }

    /**
     * Exceptions from logging setup or writing are printed and swallowed, so a log call never
     * interrupts the control flow around it.
     */
    public final void logMessage(String string) {
        try {
            DebugConfig.ensureInit();
            AdapterForTLog.loge(TAG, string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the server background only when use_server_bg is on and the play control enables
     * fans mode; fansModeIcon is parsed as JSON and its "fansBgUrl" is used. Otherwise null, which
     * makes updateVideoBackground use its default image.
     */
    @Override
    public String getBackgroundUrl() {
        if (!MultiViewManager.INSTANCE.useServerBackground) {
            return null;
        }

        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
        if (videoInfo == null) {
            return null;
        }
        LivePlayControl livePlayControl = videoInfo.T;
        if (livePlayControl != null && livePlayControl.fansModeEnable >= 1) {
            JSONObject object = JSON.parseObject(livePlayControl.fansModeIcon);
            if (object != null && object.containsKey("fansBgUrl")) {
                return object.getString("fansBgUrl");
            }
        }
        return null;
    }

    /**
     * True when the fansPlay switch read in the constructor is off; most handlers return
     * immediately in that case.
     */
    public final boolean isCyviRixDisabled() {
        return !MultiViewManager.INSTANCE.fansPlayEnabled;
    }

    /**
     * Picks which scene to pull and starts the pull. UI changes run on the main thread; the trail
     * hide and cover view are also applied at once. If the room has no streams or no play control,
     * the scene is "".
     */
    public final void enterCyviRix() {
        if (inMultiView) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isCyviRixEnabled()) {
                        ((CyviRixLayout) cyviRixView).showCoverView();
                        hideTrailUi();
                    }
                }
            });
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cyviRixView != null) {
                        ((CyviRixLayout) cyviRixView).hide();
                    }
                }
            });
        }

        hideTrailUi();

        if (cyviRixView != null) {
            ((CyviRixLayout) cyviRixView).showCoverView(); // 设置为封面图（可以用来遮盖其他的流）
        }

        String targetId = LiveUtils.getLiveOrSceneId(getPlayerContext());
        String selectSceneId;

        LivePlayControl livePlayControl = LiveUtils.getLivePlayControl(getPlayerContext());
        if (livePlayControl != null) {
            if (LiveUtils.hasLiveStreams(livePlayControl)) {
                if (livePlayControl.liveStreams != null && !livePlayControl.liveStreams.isEmpty()) {
                    selectSceneId = null;
                    // For live streams: an unpaid stream whose liveId equals the target wins at
                    // once; otherwise the first unpaid stream with a non-zero liveStatus is kept.
                    // For example, with target "B" and streams [A unpaid, B unpaid], B wins; with
                    // [A unpaid, B paid], A wins.
                    for (Stream stream : livePlayControl.liveStreams) {
                        if (stream == null) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(targetId) && targetId.equals(stream.liveId) && !stream.paid) {
                            selectSceneId = stream.liveId;
                            break;
                        }

                        if (!stream.paid && TextUtils.isEmpty(selectSceneId) && stream.liveStatus != 0) {
                            selectSceneId = stream.liveId;
                        }
                    }
                } else {
                    selectSceneId = "";
                }
            } else {
                if (livePlayControl.streams != null && !livePlayControl.streams.isEmpty()) {
                    selectSceneId = null;
                    // Same rule on scene streams, keyed by sceneId and without the liveStatus
                    // check; if every stream is paid or null, selectSceneId stays null and
                    // changeToCyviRix gets null.
                    for (Stream stream : livePlayControl.streams) {
                        if (stream == null) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(targetId) && targetId.equals(stream.sceneId) && !stream.paid) {
                            selectSceneId = stream.sceneId;
                            break;
                        }

                        if (!stream.paid && TextUtils.isEmpty(selectSceneId)) {
                            selectSceneId = stream.sceneId;
                        }
                    }
                } else {
                    selectSceneId = "";
                }
            }
        } else {
            selectSceneId = "";
        }

        logMessage("playVideoToCyviRix targetId::selectSceneId => " + targetId + "::" + selectSceneId);

        // Remember the entry target only when a different scene was selected, so
        // changeToCyviRix can look up the target's stream.
        if (!TextUtils.isEmpty(selectSceneId) && !selectSceneId.equals(targetId)) {
            targetSceneId = targetId;
        } else {
            targetSceneId = null;
        }

        changeToCyviRix(selectSceneId, null);
    }

    @Override
    public void onNetworkChanged() {
        // Only reconnections matter; a lost connection is logged and nothing is scheduled.
        if (!isCyviRixEnabled()) {
            return;
        }
        boolean isConnected = LiveUtils.isNetworkConnected(mContext);
        logMessage("onNetworkChange...isConnected : " + isConnected);

        if (isConnected) {
            // This debounces connectivity changes. Each connection event cancels the pending one,
            // so a burst ends in a single changeToCyviRix 1 s after the last event.
            networkHandler.removeCallbacksAndMessages(null);
            Message msg = networkHandler.obtainMessage();
            networkHandler.sendMessageDelayed(msg, 1000L);
        }
    }

    /**
     * Relayouts the main picture to the main location of the current stream by posting a
     * set_filter request of type 203 with x, y, w and h as strings. For mixed streams it also
     * applies the background margin and moves the trail UI.
     */
    public final void refreshMainDisplay() {
        if (TextUtils.isEmpty(currentStreamId)) {
            logMessage("refreshMainDisplay ... mCurrentStreamId is null");
            return;
        }
        RaphaelStream stream = raphaelStreams.get(currentStreamId);
        logMessage("refreshMainDisplay ... mCurrentStreamId " + currentStreamId);
        if (stream == null) {
            logMessage("refreshMainDisplay ... stream is null, return! ");
            return;
        }
        // 主画面为位置在(0,0)的那一路
        for (LocationInfo info : stream.locationInfo) {
            if (info.x != 0 || info.y != 0) {
                continue;
            }
            HashMap params = new HashMap();
            params.put("x", "" + info.x);
            params.put("y", "" + info.y);
            params.put("w", "" + info.w);
            params.put("h", "" + info.h);
            Event event = new Event("kubus://player/request/set_filter");
            HashMap data = new HashMap();
            data.put("type", 203);
            data.put("params", params);
            event.data = data;
            getPlayerContext().getEventBus().post(event);
            break;
        }
        if (stream.isMixed) {
            // Posting on the view runs the background update later on the UI thread, after the
            // current work finishes.
            cyviRixView.getView().post(new Runnable() {
                @Override
                public void run() {
                    updateVideoBackground(currentMargin);
                }
            });
            View fullView = ((CyviRixLayout) cyviRixView).fullView;
            // Bottom offset uses the shorter screen side as the height. For example, a 2340x1080
            // screen, a full view at y 100 with height 800 and a margin of 36 give 1080 - 100 -
            // 800 + 36 = 216.
            float left = fullView.getX() + margin;
            int screenHeight = DensityUtils.getScreenHeight(mContext);
            int screenWidth = DensityUtils.getScreenWidth(mContext);
            updateTrailUi(left, (screenWidth < screenHeight ? screenWidth : screenHeight) - fullView.getY() - fullView.getHeight() + margin);
        }
    }

    /**
     * Answers with the icon to show for the multi-view button, or "" to hide it. fansModeEnable
     * must be at least 1; when fansModeIcon is JSON with a "nativeIcon" key that value is used,
     * otherwise the raw fansModeIcon string is returned.
     */
    @Subscribe(eventType = {"kubus://player/request/raphael_can_show_cyvirix_button"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void canCyvirixButtonShow(Event event) {
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
        if (!isCyviRixDisabled() && videoInfo != null) {
            LivePlayControl livePlayControl = videoInfo.T;
            if (livePlayControl != null) {
                if (livePlayControl.fansModeEnable <= 0) {
                    eventBus.response(event, "");
                    return;
                }
                String fansModeIcon = livePlayControl.fansModeIcon;
                JSONObject object = JSON.parseObject(fansModeIcon);
                String icon = object != null && object.containsKey("nativeIcon") ? object.getString("nativeIcon")
                        : fansModeIcon;
                eventBus.response(event, icon);
                return;
            }
        }
        eventBus.response(event, "");
    }

    /**
     * Counterpart of setRenderSurface: the same request type with key 202 and only the surface.
     */
    @Override
    public void removeRenderSurface(Surface surface) {
        HashMap data = new HashMap();
        data.put("surface", surface);
        data.put("key", 202);
        Event event = new Event("kubus://player/request/raphael_set_params");
        event.data = data;
        getPlayerContext().getEventBus().post(event);
    }

    /**
     * 设置改变bound.
     * @param left
     * @param top
     * @param width
     * @param height
     */
    @Override
    public void setOverlayBounds(int left, int top, int width, int height) {
        Event event = new Event("kubus://player/request/raphael_relayout_playerview");
        HashMap data = new HashMap();
        data.put("x", left);
        data.put("y", top);
        data.put("w", width);
        data.put("h", height);
        event.data = data;

        logMessage("reLayoutMainDisplay x " + left + " , w : " + width);

        MultiViewManager multiViewManager = MultiViewManager.INSTANCE;
        PlayerContext playerContext = getPlayerContext();
        boolean animatored = false;
        if (width != -1 && height != -1) { // 全屏切换时不进行动画.
            View videoView = playerContext.getVideoView();
            if (videoView != null) {
                ViewParent parent = videoView.getParent();
                if (parent != null && parent.getParent() != null && parent.getParent() instanceof PlayerView) {
                    PlayerView playerView = (PlayerView) parent.getParent();
                    float x = playerView.getX();
                    float y = playerView.getY();
                    Bounds from = new Bounds((int) x, (int) y, playerView.getWidth(), playerView.getHeight());
                    float dx = Math.abs(x - left);
                    float dy = Math.abs(y - top);
                    // For example, a player at (0, 0) moving to (30, 40) animates, while a move to
                    // (0, 1) with a new size only posts the relayout, because size changes alone
                    // are never animated.
                    if (!(dx <= 1.0F) || !(dy <= 1.0F)) {
                        Bounds to = new Bounds(left, top, width, height);
                        BoundsEvaluator evaluator = new BoundsEvaluator();
                        animatored = true;
                        ValueAnimator animator = ValueAnimator.ofObject(evaluator, from, to);
                        animator.setDuration(500L);
                        animator.addUpdateListener(new SurfaceAnimatorListener(multiViewManager, playerView));
                        animator.start();
                    }
                }
            }
        }

        if (!animatored) {
            getPlayerContext().getEventBus().post(event);
        }
    }

    /**
     * Sends the standalone play-info request for a scene with fields d and e from the video info
     * and playType "live"; nothing is posted when there is no video info.
     */
    public final void requestPlayInfo(String id) {
        Event event = new Event("kubus://player/request/request_playInfo_alone");
        HashMap data = new HashMap();
        OPVideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            data.put("playid", videoInfo.d);
            data.put("sceneId", id);
            data.put("ccode", videoInfo.e);
            data.put("playType", "live");
            event.data = data;
            eventBus.post(event);
        }
    }

    /**
     * Pushes the current stream's locations and a layout mode to the view. Cover takes priority
     * over mixed, and any stream that is neither gives mode 0. Because parseLayout sets the three
     * flags from one templateType, mode 1 means template "1".
     */
    public final void refreshView(boolean animate) {
        if (TextUtils.isEmpty(currentStreamId)) {
            return;
        }
        final RaphaelStream stream = raphaelStreams.get(currentStreamId);
        if (stream == null) {
            Log.e(TAG, "refreshView ... stream is null : " + currentStreamId);
            return;
        }
        // 0: 原始流 1: 混合流 2: 封面流
        int mode = 0;
        if (stream.isCover) {
            mode = 2;
        } else if (!stream.isSource && stream.isMixed) {
            mode = 1;
        }
        // Layout changes must run on the main thread, so off-thread callers get a posted update
        // and return before the view changes.
        if (!isMainThread()) {
            final int layoutMode = mode;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((CyviRixLayout) cyviRixView).updateLayout(layoutMode, stream.locationInfo, animate);
                }
            });
            Log.e(TAG, "refreshView runnable...");
        } else {
            ((CyviRixLayout) cyviRixView).updateLayout(mode, stream.locationInfo, animate);
        }
    }

    /**
     * 退出双流播放.
     */
    @Override
    public void exitCyviRix() {
        RaphaelStream stream = getCurrentStream();
        if (stream != null && stream.isMixed) {
            exitMultiModel();
            reportSceneEvent("sceneEnd");
        }
        reportLoadingEvent("onBackBtnClicked");
    }

    /**
     * Notification for the trial hint UI; it is posted on every exit, error and cover path so the
     * hint never stays over a stream it does not belong to.
     */
    public final void hideTrailUi() {
        Event event = new Event("kubus://player/notification/trail_hide_ui");
        eventBus.post(event);
    }

    @Override
    public Activity getCurrentActivity() {
        return mPlayerContext.getActivity();
    }

    /**
     * Responds with the full view's position and size, or the whole screen when the layout has no
     * full view; coordinates are truncated to int.
     */
    @Subscribe(eventType = {"kubus://player/request/raphael_get_playerview_location_new"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getPlayerViewLocaiton(Event event) {
        HashMap data = new HashMap();
        View view = ((CyviRixLayout) cyviRixView).fullView;
        if (view != null) {
            data.put("x", (int) view.getX());
            data.put("y", (int) view.getY());
            data.put("w", view.getWidth());
            data.put("h", view.getHeight());
        } else {
            data.put("x", 0);
            data.put("y", 0);
            data.put("w", DensityUtils.getScreenWidth(mContext)); //Full width
            data.put("h", DensityUtils.getScreenHeight(mContext)); //Full height
        }
        getPlayerContext().getEventBus().response(event, data);
    }

    @Override
    public OPVideoInfo getVideoInfo() {
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
        if (videoInfo != null)
            return videoInfo;
        return null;
    }

    /**
     * 设置视频边距及多流背景图.
     *
     * @param margin
     */
    public final void updateVideoBackground(int margin) {
        View videoView = mPlayerContext.getVideoView();
        View firstChild = null;
        videoView.setBackground(null);
        ViewGroup parentView = (ViewGroup) videoView.getParent();
        if (margin > 0) {
            parentView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            parentView.setBackground(null);
        }
        DensityUtils.setViewMargin(videoView, margin);

        boolean showBackground = margin > 0;
        CyviRixLayout layout = (CyviRixLayout) cyviRixView;
        if (parentView.getParent() instanceof ViewGroup) {
            ViewParent playerView = parentView.getParent();
            if (playerView != null) {
                ViewParent container = playerView.getParent();
                if (container != null && container instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) container;
                    if (group.getChildCount() > 0) {
                        firstChild = group.getChildAt(0);
                    }
                    if (showBackground) {
                        if (!(firstChild instanceof TUrlImageView) || !"cyvirix_bg".equals(firstChild.getTag())) {
                            String url = layout.presenter.getBackgroundUrl();
                            // An empty server URL, for example when use_server_bg is off, falls
                            // back to a fixed default image.
                            String imageUrl = TextUtils.isEmpty(url)
                                    ? "https://images.example/cyvirix/default_bg.jpg"
                                    : url;
                            layout.backgroundImage.setImageUrl(imageUrl);
                            layout.backgroundImage.setTag("cyvirix_bg");
                            group.addView(layout.backgroundImage, 0);
                        }
                    } else {
                        if (firstChild instanceof TUrlImageView && "cyvirix_bg".equals(firstChild.getTag())) {
                            group.removeView(firstChild);
                        }
                        group.setBackgroundColor(Color.BLACK);
                    }
                }
            }
        }
    }

    /**
     * 多流数据成功请求后，解析出这些特殊的布局
     */
    public final void parseLayout(LivePlayControl livePlayControl) {
        List<Stream> streams;
        if (livePlayControl == null) {
            streams = null;
        } else if (LiveUtils.hasLiveStreams(livePlayControl)) {
            streams = livePlayControl.liveStreams;
        } else {
            streams = livePlayControl.streams;
        }
        if (streams == null) {
            return;
        }
        boolean isMixRoom = LiveUtils.hasLiveStreams(livePlayControl);
        String selectStreamId = livePlayControl.sceneId;
        if (isMixRoom) {
            selectStreamId = livePlayControl.liveId;
        }

        String params = "";
        for (Stream stream : streams) {
            String streamId = stream.sceneId;
            if (isMixRoom) {
                streamId = stream.liveId;
            }
            streamsBySceneId.put(streamId, stream);

            if (!TextUtils.isEmpty(selectStreamId) && selectStreamId.equals(streamId)) {
                params = stream.edgeParam;
            }
        }

        if (!isMixRoom) { // 组装已支付信息
            List<SceneInfo> sceneInfos = livePlayControl.sceneInfos;
            if (sceneInfos != null) {
                for (SceneInfo info : sceneInfos) {
                    scenePaidMap.put(info.sceneId, info.userPaid == 1);
                }
            }
        }

        // Without edge parameters for the selected id the method stops here, so raphaelStreams
        // keeps whatever an earlier parse stored.
        if (TextUtils.isEmpty(params)) {
            return;
        }

        logMessage("parseLayout .. ");
        raphaelStreams.clear();

        JSONObject jsonObject = JSON.parseObject(params);
        String streamStr = jsonObject.getString("streams");
        // With bgPlayNewCode on, a mixed room keeps a currentStreamId it already has, so the
        // stream shown is not reset to the server's default when the layout is parsed again.
        if (!MultiViewManager.INSTANCE.bgPlayNewCode) {
            currentStreamId = jsonObject.getString("streamId");
        } else if (!isMixRoom || TextUtils.isEmpty(currentStreamId)) {
            currentStreamId = jsonObject.getString("streamId");
        }
        logMessage("streams: mCurrentStreamId " + currentStreamId);

        if (TextUtils.isEmpty(currentStreamId)) {
            logMessage("parseLayout .. mCurrentStreamId is null");
            return;
        }

        if (TextUtils.isEmpty(streamStr)) {
            logMessage("parseLayout .. streamsStr is null");
            return;
        }

        // This local list shadows the field; the field is reached through this.raphaelStreams
        // below.
        List<RaphaelStream> raphaelStreams = JSON.parseArray(streamStr, RaphaelStream.class);
        SceneComparator comparator = new SceneComparator();
        comparator.streamMap = streamsBySceneId;

        for (RaphaelStream stream : raphaelStreams) {
            Collections.sort(stream.locationInfo, comparator);

            this.raphaelStreams.put(stream.streamId, stream);
            // templateType "1" marks mixed, "0" source and "2" cover; any other value leaves all
            // three false, which refreshView treats as mode 0.
            stream.isMixed = "1".equals(stream.templateType);
            stream.isSource = "0".equals(stream.templateType);
            stream.isCover = "2".equals(stream.templateType);
        }

        for (RaphaelStream stream : raphaelStreams) {
            // Defaults of 1920x1080 apply when the definitions do not parse. If only the height
            // fails, the parsed width is kept with height 1080.
            int w = 1920;
            int h = 1080;
            try {
                w = Integer.parseInt(stream.definitionW);
                h = Integer.parseInt(stream.definitionH);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stream.width = w;
            stream.height = h;

            for (LocationInfo info : stream.locationInfo) {
                // positionNormalized holds x then y; windowNormalized is used for both width and
                // height, so each window is given the same normalized width and height.
                info.x = info.positionNormalized.get(0).floatValue();
                info.y = info.positionNormalized.get(1).floatValue();
                info.w = info.windowNormalized;
                info.h = info.windowNormalized;

                // Locations whose scene is absent from the stream metadata are hidden, treated as
                // free and given status 1.
                if (streamsBySceneId.containsKey(info.sceneId)) {
                    Stream streamInfo = streamsBySceneId.get(info.sceneId);
                    info.coverImg = streamInfo.imgMUrl;
                    info.needPay = streamInfo.paid;
                    info.sceneDescription = streamInfo.name;
                    info.canShow = true;
                    info.status = streamInfo.liveStatus;
                } else {
                    info.canShow = false;
                    info.needPay = false;
                    info.status = 1; //不可见即未直播
                }

                info.userPaid = scenePaidMap.get(info.sceneId) == null ? false : scenePaidMap.get(info.sceneId).booleanValue();

                // Only the main location registers a mapping, keyed by scene and template type; if
                // several streams share a scene and type, the last one parsed wins.
                if (info.x == 0 && info.y == 0) {
                    streamIdsByScene.put(info.sceneId + "_" + stream.templateType, stream.streamId);
                }
            }
        }
    }

    /**
     * Replaces event.data with a map of the current mode state (stream, mixed flag, scene, room
     * type, replay and stopped flags, scene name), while the value sent with the response is
     * whether the mode is enabled.
     */
    @Subscribe(eventType = {"kubus://player/request/raphael_is_cyvirix_mode"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void isCyviRix(Event event) {
        String sceneId = "";
        if (event.data != null && event.data instanceof String) {
            sceneId = (String) event.data;
        }

        HashMap<String, Object> data = new HashMap<>();
        event.data = data;
        data.put("isRaphael", inMultiView);
        data.put("streamId", currentStreamId);
        RaphaelStream stream = getCurrentStream();
        boolean isMixed = false;
        if (stream != null) {
            isMixed = stream.isMixed;
        }
        data.put("isMixed", isMixed);
        data.put("isFullModel", !isMixed);
        data.put("enterMultiview", inMultiView);
        // The incoming string is resolved with getSceneIdOfStream, so it is looked up as a stream
        // id; a value that matches no parsed stream sets sceneId to null and no scene name is
        // added.
        sceneId = getSceneIdOfStream(sceneId);
        data.put("sceneId", sceneId);
        data.put("isMixRoom", LiveUtils.hasLiveStreams(LiveUtils.getLivePlayControl(getPlayerContext())));
        data.put("replay", replay);
        data.put("liveStopped", liveStopped);

        if (!TextUtils.isEmpty(sceneId) && streamsBySceneId.containsKey(sceneId)) {
            data.put("sceneName", streamsBySceneId.get(sceneId).name);
        }

        eventBus.response(event, Boolean.valueOf(isCyviRixEnabled()));
    }

    /**
     * Computes a screen point next to the small window of the current layout, or returns null when
     * the activity is gone or the stream has fewer than two locations. The video is fitted into
     * the visible frame and centered; the first location with windowNormalized below 1 supplies
     * the position and size, with 0.73, 0.59 and 0.25 as fallbacks.
     */
    @Override
    public Map<String, Integer> getViewPosition(int[] location) {
        Activity activity = getCurrentActivity();
        HashMap<String, Integer> data = null;
        if (activity != null && !activity.isFinishing()) {
            RaphaelStream stream = getCurrentStream();
            if (stream != null) {
                List<LocationInfo> locationInfo = stream.locationInfo;
                if (locationInfo != null && locationInfo.size() >= 2) {
                    data = new HashMap<>();
                    Rect rect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int rectWidth = rect.right - rect.left;
                    int rectHeight = rect.bottom - rect.top;

                    int width = stream.width;
                    int height = stream.height;
                    // Fit example: a 2340x1080 frame and a 1920x1080 stream give videoWidth 1920
                    // and videoHeight 1080. A 1000x1080 frame gives videoWidth 1920, which is too
                    // wide, so the width becomes 1000 and the height 1000 * 1080 / 1920 = 562.
                    int videoWidth = (int) (width * 1.0F / height * rectHeight);
                    int videoHeight;
                    if (videoWidth > rectWidth) {
                        videoHeight = (int) (rectWidth * 1.0F * height / width);
                        videoWidth = rectWidth;
                    } else {
                        videoHeight = rectHeight;
                    }

                    float scaleX = 0.73F;
                    float scaleY = 0.59F;
                    float windowScale = 0.25F;
                    try {
                        for (LocationInfo info : stream.locationInfo) {
                            float windowNormalized = info.windowNormalized;
                            if (windowNormalized < 1.0F) { // 寻找小窗口的locationInfo
                                windowScale = windowNormalized;
                                scaleX = info.positionNormalized.get(0).floatValue();
                                scaleY = info.positionNormalized.get(1).floatValue();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With the fallbacks on the 2340x1080 frame: top = 0.59 * 1080 + 0 = 637, left
                    // = 0.98 * 1920 + 210 - trailOffset = 2091.6 - trailOffset, truncated to int.
                    int newTop = (int) (scaleY * videoHeight + (rectHeight - videoHeight) / 2);
                    int newLeft = (int) ((scaleX + windowScale) * videoWidth + (rectWidth - videoWidth) / 2 - trailOffset);
                    data.put("x", newLeft);
                    data.put("y", newTop);
                }
            }
        }
        return data;
    }

    /**
     * 更新提示ui位置.
     * @param x
     * @param y
     */
    public final void updateTrailUi(float x, float y) {
        Event event = new Event("kubus://player/notification/trail_update");
        HashMap data = new HashMap();
        event.data = data;
        data.put("left", x);
        data.put("bottom", y);
        event.data = data;
        eventBus.post(event);
        logMessage("updateTrailUi left : " + x + " , bottom : " + y);
    }

    /**
     * loading 耗时上报
     * @param type loading 结束的来源
     */
    public final void reportLoadingEvent(String type) {
        if (!MultiViewManager.INSTANCE.reportVpmLog) {
            logMessage("vpmLoadingEvent :: mReportVpmLog is false, return ");
            return;
        }
        if (loadingStartTime <= 0L) {
            return;
        }
        long loadTime = System.currentTimeMillis() - loadingStartTime;
        loadingStartTime = -1L;
        logMessage("vpmLoadingEvent :: loadingTime " + loadTime + " , type : " + type);

        try {
            HashMap<String, String> dimen = new HashMap<>();
            if (getVideoInfo() != null && getVideoInfo().T != null) {
                dimen.put("liveId", getVideoInfo().T.liveId);
            }
            dimen.put("sceneId", getCurrentSceneId());
            dimen.put("streamId", currentStreamId);
            RaphaelStream stream = getCurrentStream();
            if (stream != null) {
                dimen.put("templateType", stream.templateType);
            }

            dimen.put("loadingType", type);

            HashMap<String, Double> measure = new HashMap<>();
            measure.put("loadingTime", (double) loadTime);

            boolean enabled = AppMonitorReporter.enabled;
            AppMonitorReporter reporter = AppMonitorReporter.Holder.INSTANCE;
            // The dimension and measure names are registered before each commit, using the key
            // sets of the maps just built.
            reporter.register("vpm", "mvv_impairment", dimen.keySet(), measure.keySet());
            reporter.commit("vpm", "mvv_impairment", dimen, measure); // 发送数据
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * "sceneEnd" reports the time since the last begin and clears the start. Any other type
     * records a new start and commits a 0 duration at once. An end with no recorded start, or with
     * a non-positive duration, is dropped.
     */
    public final void reportSceneEvent(String type) {
        if (sceneStartTime <= 0L && "sceneEnd".equals(type)) {
            return;
        }

        long duration;
        if ("sceneEnd".equals(type)) {
            duration = System.currentTimeMillis() - sceneStartTime;
            sceneStartTime = -1L;
        } else {
            sceneStartTime = System.currentTimeMillis();
            duration = 0L;
        }

        if (duration <= 0L && "sceneEnd".equals(type)) {
            return;
        }
        try {
            HashMap<String, String> dimen = new HashMap<>();
            if (getVideoInfo() != null && getVideoInfo().T != null) {
                dimen.put("liveId", getVideoInfo().T.liveId);
            }
            dimen.put("sceneId", getCurrentSceneId());
            dimen.put("streamId", currentStreamId);
            RaphaelStream stream = getCurrentStream();
            if (stream != null) {
                dimen.put("templateType", stream.templateType);
            }

            dimen.put("eventName", type);

            HashMap<String, Double> measure = new HashMap<>();
            measure.put("duration", (double) duration);

            logMessage("vpmSceneVVEvent :: type : " + type + " streamID： " + currentStreamId + " ， duration ： " + duration);
            boolean enabled = AppMonitorReporter.enabled;
            AppMonitorReporter reporter = AppMonitorReporter.Holder.INSTANCE;
            reporter.register("vpm", "mvv_scene_id_vv", dimen.keySet(), measure.keySet());
            reporter.commit("vpm", "mvv_scene_id_vv", dimen, measure); // 发送数据
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The mute flag is sent as the event data itself, not wrapped in a map.
     */
    public final void mute(boolean mute) {
        Event event = new Event("kubus://player/request/set_mute");
        event.data = mute;
        eventBus.post(event);
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_liveactivity_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event) {
        logMessage("onActivityDestroy...");
        // The monitor is stopped once and the field set to null, so a second destroy notification
        // does nothing.
        PlaybackStateMonitor monitor = bgPlayHelper;
        if (monitor != null) {
            monitor.stop();
            bgPlayHelper = null;
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_stop"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityStop(Event event) {
        // Only an active multi-view session closes its loading and scene timing and marks replay,
        // which isCyviRix reports and a successful play-info result clears.
        if (!inMultiView) {
            return;
        }
        if (!MultiViewManager.INSTANCE.bgPlayNewCode) {
            // Without bgPlayNewCode the parsed streams are dropped, so the next play-info result
            // parses the layout again even in a mixed room.
            raphaelStreams.clear();
        }
        logMessage("onActivityStop...");
        reportLoadingEvent("onActivityStop");
        reportSceneEvent("sceneEnd");
        replay = true;
    }

    /**
     * 试看完成后进行购买
     * @param event
     */
    @Subscribe(eventType = {"kubus://player/notification/trail_finish"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onBuyEvent(Event event) {
        // After a trial ends, play info for the current scene is requested again so its payment
        // state is refreshed.
        if (isCyviRixDisabled()) {
            return;
        }

        requestPlayInfo(getCurrentSceneId());
    }

    @Override
    public void onCloseBtnClicked() {
        // Switches to the source (template "0") stream of the current scene and leaves mixed mode;
        // nothing happens when the scene has no source stream.
        String streamId = getStreamIdByScene(getCurrentSceneId(), "0");
        if (!TextUtils.isEmpty(streamId)) {
            logMessage("onCloseBtnClicked  change streamId to " + streamId);
            changeStream(streamId);
            exitMixedMode();
        } else {
            logMessage("onCloseBtnClicked streamId isEmpty ");
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_loading_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onEndLoading(Event event) {
        // Ends the loading measurement only inside multi-view, since onStartLoading also only
        // starts one there.
        if (!inMultiView) {
            return;
        }
        logMessage("onEndLoading...");
        reportLoadingEvent("onEndLoading");
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_error"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onError(Event event) {
        if (!isValidEvent(event)) {
            return;
        }

        // A missing or non-integer errorCode ignores the event before any timing is reported.
        Object obj = ((Map) event.data).get("errorCode");
        if (!(obj instanceof Integer)) {
            return;
        }
        reportLoadingEvent("onError");
        reportSceneEvent("sceneEnd");
        int errorCode = (int) obj;
        logMessage("onError : " + errorCode);
        // Codes from 55000 through 56999 cover the stream, clear the stored payScenes of the
        // current scene and hide its buy dialog, then hide the trial hint; other codes only end
        // the timings.
        if (errorCode >= 55000 && errorCode <= 56999) {
            if (cyviRixView != null) {
                ((CyviRixLayout) cyviRixView).showCoverView();
            }

            String sceneId = getCurrentSceneId();
            if (!TextUtils.isEmpty(sceneId)) {
                LivePlayControl livePlayControl = playControls.get(sceneId);
                if (livePlayControl != null && !TextUtils.isEmpty(livePlayControl.payScenes)) {
                    livePlayControl.payScenes = "";
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("liveplaycontrol", livePlayControl);
                    hideBuyDialog(data);
                }
            }

            hideTrailUi();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_info"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onInfo(Event event) {
        if (event == null || !(event.data instanceof Map)) {
            return;
        }
        if (isCyviRixDisabled()) {
            return;
        }

        Map data = (Map) event.data;
        int what = (int) data.get("what");
        int extra1 = (int) data.get("arg1");
        int extra2 = (int) data.get("arg2");
        Object obj = data.get("obj");
        if (what == 110017) {
            String sei = (String) obj;

            // With useFirstSei on, only strings that also contain "isFirstFrame" count. For
            // example "streamId=s2&isFirstFrame=1" yields "s2", while "streamId=s2" alone is
            // ignored.
            if (!sei.contains("streamId") || (MultiViewManager.INSTANCE.useFirstSei && !sei.contains("isFirstFrame"))) {
                return;
            }

            String nString = "";
            String[] infos = sei.split("&");
            for (String string : infos) {
                // The first pair starting with "streamId" is used even if it has no value, in
                // which case the id becomes "".
                if (string != null && string.startsWith("streamId")) {
                    String[] array = string.split("=");
                    if (array != null && array.length > 1) {
                        nString = array[1];
                    }
                    break;
                }
            }

            if (TextUtils.equals(nString, currentStreamId)) {
                return;
            }

            reportSceneEvent("sceneEnd");

            // The layout change is animated only when the previous stream was missing or not
            // mixed.
            boolean useMatrix = false;
            RaphaelStream stream = getCurrentStream();
            if (stream == null || !stream.isMixed) {
                useMatrix = true;
            }

            // currentStreamId must change before the reports and refresh below, since they all
            // read the stream and scene from it.
            currentStreamId = nString;
            logMessage("update video layout for stream " + currentStreamId);

            reportLoadingEvent("onPlayerRecvSei");
            reportSceneEvent("sceneBegin");

            refreshView(useMatrix);
            refreshMainDisplay();
        }
    }

    @Subscribe(eventType = {"kubus://player/request/live_room_state_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onLiveStateChanged(Event event) {
        if (!isValidEvent(event)) {
            return;
        }
        Object data = event.data;
        if (!(data instanceof Boolean)) {
            return;
        }
        liveStopped = !(Boolean) data;
    }

    /**
     * 返回按钮点击中.
     *
     * @param event
     */
    @Subscribe(eventType = {"kubus://player/request/raphael_cyvirix_back"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiViewFullBackClick(Event event) {
        if (!isValidEvent(event)) {
            return;
        }

        exitMultiModel();
        reportSceneEvent("sceneEnd");
    }

    @Subscribe(eventType = {"kubus://player/request/raphael_cyvirix_clicked"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onCyvirixButtonClicked(Event event) {
        if (isCyviRixDisabled()) {
            return;
        }

        // A library that is not downloaded shows a toast and stops before any state changes.
        if (!isRaphaelReady()) {
            logMessage("onCyvirixButtonClicked failed, raphaelSoIsReady false!");
            ToastHelper.show(mContext, "配置更新中，请稍后再试~");
            return;
        }
        liveStopped = false;
        logMessage("enter multiview by btn ...");

        String videoInfo = null;
        if (event != null && event.data instanceof String) {
            videoInfo = (String) event.data;
        }

        mPlayerContext.getEventBus().post(new Event("kubus://player/request/dago_hide_control"));

        if (isCyviRixEnabled()) {
            if (getCurrentStream() != null) {
                String streamId = getStreamIdByScene(getCurrentSceneId(), "1");
                if (!TextUtils.isEmpty(streamId)) {
                    enterMixedMode();
                    changeStream(streamId);

                    CyviRixLayout layout = (CyviRixLayout) cyviRixView;
                    ViewGroup sceneList = layout.sceneList;
                    if (sceneList != null) {
                        sceneList.setLayoutAnimation(layout.animController);
                        layout.sceneList.scheduleLayoutAnimation();
                    }
                } else {
                    Log.e(TAG, "onCyvirixButtonClicked changeStream streamId isEmpty ");
                }
            }
        } else {
            if (cyviRixView != null) {
                ((CyviRixLayout) cyviRixView).showCoverView();
            }

            inMultiView = true;

            OPVideoInfo opVideoInfo = getVideoInfo();
            if (opVideoInfo != null) {
                LivePlayControl livePlayControl = opVideoInfo.T;
                if (livePlayControl != null) {
                    livePlayControl.payScenes = "";
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("liveplaycontrol", livePlayControl);
                    hideBuyDialog(data);
                }
            }

            // Clearing the streams here forces the next play-info result to parse the layout
            // again, even in a mixed room.
            rhServerIp = null; // ip每次进入时候重置
            raphaelStreams.clear();

            enterCyviRix();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request", "kubus://player/notification/on_request_playInfo_result",
            "kubus://player/notification/on_request_playInfo_result_alone"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerEvent(Event event) {
        if (event == null) {
            return;
        }

        if (isCyviRixDisabled()) {
            return;
        }

        if ("kubus://player/notification/on_new_request".equals(event.type)) {
            if (cyviRixView != null) {
                logMessage("onPlayerEvent : onNewRequest.. ");
                // A new request inside multi-view shows the cover only when the mode has become
                // unavailable; outside multi-view the overlay is hidden.
                if (inMultiView) {
                    if (!isCyviRixEnabled()) {
                        ((CyviRixLayout) cyviRixView).showCoverView();
                        hideTrailUi();
                    }
                } else {
                    if (cyviRixView != null) {
                        ((CyviRixLayout) cyviRixView).hide();
                    }
                }
            }
            return;
        }

        if ("kubus://player/notification/on_request_playInfo_result".equals(event.type)) {
            if (!inMultiView) {
                return;
            }

            logMessage("onPlayerEvent : " + event.type);
            Map data1 = (Map) event.data;
            Object successObj = data1.get("success");
            boolean success = false;
            if (successObj instanceof Boolean) {
                success = (boolean) successObj;
            }
            OPVideoInfo data = null;
            Object infoObj;
            if (data1.containsKey("opVideoInfo") && (infoObj = data1.get("opVideoInfo")) instanceof OPVideoInfo) {
                data = (OPVideoInfo) infoObj;
            }

            if (data != null && data.T != null) {
                if (!TextUtils.isEmpty(data.T.sceneId)) {
                    // The control is stored per scene even when the request failed, so trial and
                    // pay lookups can use the latest data.
                    playControls.put(data.T.sceneId, data.T);
                }
            }

            logMessage(event.type + " , success : " + success);

            if (success) {
                Log.e(TAG, "onDataReady...");
                if (data != null && data.T != null) {
                    LivePlayControl livePlayControl = data.T;
                    boolean isMixRoom = LiveUtils.hasLiveStreams(livePlayControl);

                    if (isMixRoom) {
                        if (eventBus != null) {
                            eventBus.post(new Event("kubus://player/request/player_update_water"));
                        }
                    }

                    String sceneId;
                    // Without bgPlayNewCode, a mixed room that already has parsed streams skips
                    // parsing; sceneId becomes "" and pendingCount is left as it was.
                    if (!MultiViewManager.INSTANCE.bgPlayNewCode) {
                        if (isMixRoom && !raphaelStreams.isEmpty()) {
                            sceneId = "";
                        } else {
                            parseLayout(livePlayControl);
                            sceneId = getCurrentSceneId();
                            pendingCount = 1;
                        }
                    } else {
                        parseLayout(livePlayControl);
                        sceneId = getCurrentSceneId();
                        pendingCount = 1;
                    }

                    // 请求的 scene 与播放的scene不一致。
                    if (!isMixRoom && !TextUtils.isEmpty(livePlayControl.sceneId) && !livePlayControl.sceneId.equals(sceneId)) {
                        logMessage("onDataReady 请求的sceneId 与 实际想要的不同，去刷新下数据 now::target => " + livePlayControl.sceneId + "::" + sceneId);
                        pendingCount = 2;
                        requestPlayInfo(sceneId);
                    }

                    replay = false;
                }
            } else {
                int errorCode = 0;
                if (data1.containsKey("errorCode")) {
                    Object obj = data1.get("errorCode");
                    if (obj instanceof Integer) {
                        errorCode = (int) obj;
                    }
                }
                String errorMsg = null;
                if (data1.containsKey("errormsg")) {
                    Object obj = data1.get("errormsg");
                    if (obj instanceof String) {
                        errorMsg = (String) obj;
                    }
                }
                logMessage("onDataFail ... " + errorCode + " :: " + errorMsg);

                // The absolute value matches both +55404 and -55404; a toast is shown and
                // PresenterRunnable is posted to run 2 seconds later.
                if (Math.abs(errorCode) == 55404) {
                    ToastHelper.show(mContext, "服务被挤爆了，请稍后再试~");
                    mainHandler.postDelayed(new PresenterRunnable(this), 2000L);
                }
            }
            return;
        }

        if ("kubus://player/notification/on_request_playInfo_result_alone".equals(event.type)) {
            // Stores the scene's control, parses its layout and decrements pendingCount. When it
            // reaches zero, a result without an "errorcode" key that is either not a trial or has
            // a running trial unmutes, refreshes and hides the buy dialog; any other result enters
            // buy mode.
            if (!isCyviRixEnabled()) {
                return;
            }

            logMessage("onPlayerEvent : " + event.type);
            Map data = (Map) event.data;
            LivePlayControl livePlayControl = null;

            if (data.containsKey("liveplaycontrol")) {
                livePlayControl = (LivePlayControl) data.get("liveplaycontrol");
            }
            if (livePlayControl == null) {
                return;
            }

            boolean isTrail = false;
            if (data.containsKey("isTrail")) {
                isTrail = (boolean) data.get("isTrail");
            }

            playControls.put(livePlayControl.sceneId, livePlayControl);

            parseLayout(livePlayControl);

            logMessage("alone result : mCountDownLatch " + pendingCount);
            pendingCount--;
            if (pendingCount <= 0) {
                if (!data.containsKey("errorcode") && (!isTrail || isTrailing())) {
                    mute(false);
                    refreshView(false);
                    hideBuyDialog(data);

                    // The trial hint is shown with this control only for a running trial; any
                    // other success path hides it.
                    if (isTrail && isTrailing()) {
                        Event showUi = new Event("kubus://player/notification/trail_show_ui");
                        showUi.data = livePlayControl;
                        eventBus.post(showUi);
                    } else {
                        hideTrailUi();
                    }
                } else {
                    enterBuyMode(livePlayControl, data);
                    refreshView(false);
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPrepared(Event event) {
        // Runs when the real video starts: it records the server ip, lays out the main display and
        // view with animation, enters mixed mode and begins the scene timing. The overlay is shown
        // 200 ms later, and pendingCount is decremented toward the pay decision.
        if (isCyviRixDisabled()) {
            return;
        }
        if (!isCyviRixEnabled()) {
            return;
        }

        RaphaelStream stream = getCurrentStream();
        if (stream == null) {
            logMessage("onPrepared raphaelStream is null, returned!");
            return;
        }
        logMessage("onPrepared ... ");

        String serverIp = null;
        LivePlayControl livePlayControl = LiveUtils.getLivePlayControl(getPlayerContext());
        if (livePlayControl != null) {
            List<Stream> livingStreams;
            if (LiveUtils.hasLiveStreams(livePlayControl)) {
                livingStreams = livePlayControl.liveStreams;
            } else {
                livingStreams = livePlayControl.streams;
            }
            if (livingStreams != null && !livingStreams.isEmpty()) {
                for (Stream liveStream : livingStreams) {
                    // The raw edgeParam is checked for the key before it is parsed as JSON; the
                    // first non-empty "rh_server_ip" found is used, and none found resets
                    // rhServerIp to null.
                    if (liveStream.edgeParam != null && liveStream.edgeParam.contains("rh_server_ip")) {
                        String serverIpStr = JSON.parseObject(liveStream.edgeParam).getString("rh_server_ip");
                        if (!TextUtils.isEmpty(serverIpStr)) {
                            serverIp = serverIpStr;
                            break;
                        }
                    }
                }
            }
        }
        rhServerIp = serverIp;
        logMessage("initUdpServerIp => " + rhServerIp + " : " + rhServerIp);

        refreshMainDisplay();
        refreshView(true);
        enterMixedMode();

        reportSceneEvent("sceneBegin");

        if (stream.isMixed) {
            CyviRixLayout layout = (CyviRixLayout) cyviRixView;
            ViewGroup sceneList = layout.sceneList;
            if (sceneList != null) {
                sceneList.setLayoutAnimation(layout.animController);
                layout.sceneList.scheduleLayoutAnimation();
            }
        }

        // The delay lets the relayout and mixed-mode requests posted above go out before the
        // overlay is shown and the cover is hidden.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cyviRixView != null) {
                    ((CyviRixLayout) cyviRixView).show();
                    View coverView = ((CyviRixLayout) cyviRixView).coverView;
                    if (coverView != null) {
                        coverView.setVisibility(View.GONE);
                    }
                }
            }
        }, 200L);

        logMessage("onPrepared : mCountDownLatch " + pendingCount);
        pendingCount--;
        if (pendingCount <= 0) {
            // At zero pending: unpaid content unmutes; paid content with a trial shows the trial
            // hint and unmutes; paid content without a trial enters buy mode. If the scene has no
            // stored control, the sound stays as it was.
            if (isPaid()) {
                LivePlayControl sceneControl = playControls.get(getCurrentSceneId());
                if (sceneControl != null) {
                    if (isTryPlayable(currentStreamId) && isTrailing()) {
                        Event showTrailUi = new Event("kubus://player/notification/trail_show_ui");
                        showTrailUi.data = sceneControl;
                        eventBus.post(showTrailUi);

                        mute(false);
                    } else {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("liveplaycontrol", sceneControl);
                        enterBuyMode(sceneControl, data);
                    }
                }
            } else {
                mute(false);
            }
        }
    }

    /**
     * 重播方法
     * @param event
     */
    @Subscribe(eventType = {"kubus://player/request/multiview_replay"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onReplay(Event event) {
        // Replay reruns the full scene selection and pull, the same as entering from the button.
        enterCyviRix();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_loading_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartLoading(Event event) {
        // The loading start is recorded only inside multi-view, and a new start overwrites one
        // that was never reported.
        if (!inMultiView) {
            return;
        }
        logMessage("onStartLoading...");
        loadingStartTime = System.currentTimeMillis();
    }

    @Subscribe(eventType = {"kubus://player/request/raphael_ip_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void reConnectIp(Event event) {
        logMessage("reConnectIp...");
        if (!isValidEvent(event)) {
            return;
        }
        Map data = (Map) event.data;
        if (!data.containsKey("ips")) {
            return;
        }
        String ips = (String) data.get("ips");
        logMessage("reConnectIp...ips : " + ips + " , mRhServerIp : " + rhServerIp);
        if (!TextUtils.isEmpty(ips) && !TextUtils.isEmpty(rhServerIp)) {
            String[] ipList = ips.split(";");
            boolean matched = false;
            for (int i = 0; i < ipList.length; i++) {
                if (rhServerIp.equals(ipList[i])) {
                    matched = true;
                    break;
                }
            }
            // 当前服务器ip在变更列表中时重新拉流
            if (matched) {
                changeToCyviRix(getCurrentSceneId(), ips);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/raphael_cyvirix_item_removed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void removeCyviRixItem(Event event) {
        logMessage("removeCyviRixItem...");
        if (!isValidEvent(event)) {
            return;
        }
        Map data = (Map) event.data;
        if (!data.containsKey("sceneId")) {
            return;
        }
        String removeSceneId = (String) data.get("sceneId");
        logMessage("removeCyviRixItem...removeSceneId : " + removeSceneId);
        if (streamsBySceneId.containsKey(removeSceneId)) {
            streamsBySceneId.remove(removeSceneId);
            logMessage("removeCyviRixItem...deleted : removeSceneId : " + removeSceneId);
            // Iterating the ConcurrentHashMap key set is weakly consistent, so concurrent changes
            // to raphaelStreams do not throw here.
            for (String streamId : ((AbstractMap<String, RaphaelStream>) raphaelStreams).keySet()) {
                RaphaelStream stream = raphaelStreams.get(streamId);
                if (stream != null && stream.locationInfo != null && !stream.locationInfo.isEmpty()) {
                    for (LocationInfo info : stream.locationInfo) {
                        if (streamsBySceneId.containsKey(info.sceneId)) {
                            info.canShow = true;
                        } else {
                            info.canShow = false;
                        }
                    }
                }
            }
            String currentSceneId = getCurrentSceneId();
            if (!TextUtils.isEmpty(currentSceneId) && currentSceneId.equals(removeSceneId)) {
                // 当前场景被移除时，切换到第一个仍可用的场景
                for (LocationInfo info : getCurrentStream().locationInfo) {
                    if (streamsBySceneId.containsKey(info.sceneId)) {
                        changeStream(getStreamIdByScene(info.sceneId, "1"));
                        return;
                    }
                }
                return;
            }
            refreshView(false);
        }
    }

    @Override
    public void requestPurchase() {
        if (TextUtils.isEmpty(currentStreamId)) {
            return;
        }
        RaphaelStream streamModel = raphaelStreams.get(currentStreamId);
        String sceneId = getCurrentSceneId();

        String nStreamId = getStreamIdByScene(sceneId, "2");
        if (TextUtils.isEmpty(nStreamId)) {
            // This switch is read on each call rather than cached in the constructor, so a config
            // change applies to the next purchase request.
            boolean switchSource = "1".equals(ConfigCenter.getInstance().getString("live_multi_view_config", "fullSwitchSource", "0"));
            if (switchSource) {
                nStreamId = getStreamIdByScene(sceneId, "0");
                logMessage("cover streamID is null, get source streamId " + nStreamId);
            } else {
                logMessage("cover streamID is null, switchSourceStream is false ");
            }
        }

        if (!TextUtils.isEmpty(nStreamId)) {
            logMessage("stream " + streamModel.streamId + " change to " + nStreamId);
            changeStream(nStreamId);
            exitMixedMode();

            String scene = getSceneIdOfStream(nStreamId);
            if (LiveUtils.hasLiveStreams(LiveUtils.getLivePlayControl(getPlayerContext()))) {
                if (MultiViewManager.INSTANCE.mixedFullSwitch) {
                    Context context = mContext;
                    Intent playerIntent = new Intent("com.youku.phone.yklive.liveroom.jumpto");
                    playerIntent.putExtra("roomId", scene);
                    playerIntent.putExtra("jumpUri", "");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(playerIntent);
                }
            }
        } else {
            logMessage("full screen url is empty for stream ");
        }
    }

    @Override
    public boolean isTrailing() {
        Event event = new Event("kubus://player/request/trail_status");
        Object data;
        boolean trailing;
        if (200 == eventBus.request(event).code && (data = event.data) != null && data instanceof Boolean) {
            trailing = (Boolean) data;
        } else {
            trailing = false;
        }
        logMessage("isTrailing  trail" + trailing);
        return trailing;
    }

    @Override
    public boolean isCurrentTryPlayable() {
        return isTryPlayable(currentStreamId);
    }

    /** The stream playing now. */
    @Override
    public String getStreamId() {
        return currentStreamId;
    }
}
