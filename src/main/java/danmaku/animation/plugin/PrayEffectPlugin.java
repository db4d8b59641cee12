/*
 * Runs a time-windowed "pray" danmaku effect as a set of plugin states driven by play-position
 * updates. createEnterTask reads the effect's resources, works out a timeline from the typesetting
 * speed and the text width, and starts parallel downloads of four images plus effect danmaku built
 * from a preset list and local and per-minute remote danmaku. The enter task finishes only when
 * the preloading state releases the stored emitter. createExitTask hands the loaded material to
 * the barrage view as a wish animation. createTask stops that animation and moves the end of the
 * timeline to the current position. The states share the plugin's timing fields, the two stored
 * emitters and a pending alpha value that is posted on the event bus.
 */
package danmaku.animation.plugin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.danmaku.log.DanmakuLog;
import app.danmaku.compose.DanmakuSession;
import danmaku.render.DanmakuDisplayController;
import danmaku.render.DanmakuRenderer;
import app.danmaku.playback.PlayerControl;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.request.DanmakuRequestState;
import danmaku.animation.plugin.state.DisabledStateBase;
import danmaku.animation.plugin.state.IdleStateBase;
import danmaku.animation.plugin.state.NamedState;
import danmaku.animation.plugin.state.PluginHost;
import danmaku.animation.plugin.state.PluginState;
import danmaku.animation.plugin.state.PreloadedStateBase;
import danmaku.animation.plugin.state.PreloadingStateBase;
import danmaku.animation.plugin.state.SimplestModeStateBase;
import danmaku.animation.plugin.state.StartedStateBase;
import danmaku.animation.plugin.state.StoppingStateBase;
import app.danmaku.layout.TypesettingInfo;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.barrage.OPRBarrageColor;
import com.youku.android.barrage.OPRBarrageImage;
import com.youku.android.barrage.OPRBarrageWishAnimation;
import com.youku.android.barrage.OPRThinBarrage;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventResponse;
import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Plugin for the pray effect; state objects from createState read and write this instance's public
 * fields, so timing values set in createEnterTask stay valid until resetState runs on entering an
 * idle, disabled or simplest-mode state.
 */
public class PrayEffectPlugin extends DanmakuCustomEffectPlugin {
    /**
     * Public constant; no code in this class reads it.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * Resource locations from the enter message; cleared by resetState. The four image paths below
     * are filled only when their downloads succeed and are reset to null on failure.
     */
    public String presetDanmuUrl;
    public String headImagePath;
    public String backgroundLongImagePath;
    public String backgroundShortImagePath;
    public String tailImagePath;

    /**
     * Effect danmaku produced by the builder chain in createEnterTask and handed to the wish
     * animation by createExitTask.
     */
    public OPRThinBarrage[] effectDanmakuData;
    /**
     * Timeline in play-position milliseconds: effect start, the point where preloading may finish
     * (start minus travel time) and effect end. resetState puts these at negative sentinels so
     * isTimeValid fails until the next enter task sets them.
     */
    public long effectBeginTime;
    public long preloadedTime;
    public long effectEndTime;

    /**
     * Colours parsed from the enter message; lightColor keeps white as the "not set" value, and
     * createExitTask passes a light colour only when it differs from white.
     */
    public int fontColor;
    public int strokeColor;
    public int lightColor = Color.WHITE;

    /**
     * Alpha waiting to be posted, plus a flag that is set only when the value actually changes, so
     * repeated equal values post nothing.
     */
    public float alpha;
    public boolean alphaChanged;

    public String headElement;
    public String bottomLongElement;
    public String bottomShortElement;
    public String tailElement;
    public String guideText;

    /**
     * travelTime is the time one line takes to cross defaultDuration pixels at uniformSpeed;
     * stopDoneTime is when the stopping state may finish; prepareStartTime is when the preloading
     * state enables the plugin.
     */
    public long travelTime;
    public float uniformSpeed;
    public long stopDoneTime;
    public long prepareStartTime;
    public long effectPreloadTime;
    /**
     * Emitters captured from the gate task in createEnterTask and from the stop task in
     * createTask; the states resolve them on position updates and clear them on exit.
     */
    public AsyncTaskHelper.ImageEmitter preloadedResultReceiver;
    public AsyncTaskHelper.ImageEmitter stopResultReceiver;
    /** How far (ms) the play position may stray from the effect's window before it restarts. */
    public int positionTolerance = 2000;
    /**
     * Pairs of source danmaku and rendered barrage, looked up by danmaku id in onHideDanmaku and
     * by index in onGetDanmaku.
     */
    public List<BarrageDanmakuPair> effectDanmakus;
    /** Characters of effect text per pixel (one over the width of one character); set on enter. */
    public float densityFactor;

    /**
     * Sets defaultDuration to the shorter screen side in pixels, the distance createEnterTask
     * divides by the scroll speed to get travelTime.
     */
    public PrayEffectPlugin(Context context, DanmakuRequestState danmakuModel, DanmakuContext danmakuContext, DanmakuSession danmakuConfig, GlBarrageView barrageView, Map<String, PlayerControl> dependencies) {
        super("dm_senior_danmu_effect_pray", "DanmakuPrayEffectPlugin", context, danmakuModel, danmakuContext, danmakuConfig, barrageView, dependencies);
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        defaultDuration = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Rejects a timeline that still holds any of the negative values written by resetState; each
     * state checks this before comparing positions.
     */
    public static boolean isTimeValid(PrayEffectPlugin plugin) {
        return plugin.travelTime >= 0L
                && plugin.prepareStartTime >= 0L
                && plugin.preloadedTime >= 0L
                && plugin.stopDoneTime >= 0L
                && plugin.effectPreloadTime >= 0L
                && plugin.effectBeginTime >= 0L
                && plugin.effectEndTime >= 0L;
    }

    /**
     * Records a new alpha only when it differs from the stored one; the value is posted later by
     * notifyAlphaChanged.
     */
    public static void setAlphaValue(PrayEffectPlugin plugin, float alpha) {
        if (plugin.alpha != alpha) {
            plugin.alpha = alpha;
            plugin.alphaChanged = true;
        }
    }

    /**
     * Posts the pending alpha to the display bus once and clears the flag, so a second call
     * without a new value posts nothing.
     */
    public static void notifyAlphaChanged(PrayEffectPlugin plugin) {
        if (plugin.alphaChanged) {
            plugin.alphaChanged = false;
            DanmakuEvent alphaEvent = new DanmakuEvent("danmakubus://display/change_alpha");
            alphaEvent.mData = plugin.alpha;
            plugin.globalContext.eventBus.post(alphaEvent);
        }
    }

    /**
     * Caps barrage text at 11 characters, for example a 16-character string keeps its first 11;
     * null and empty text are returned unchanged.
     */
    public final String truncateText(String s) {
        if (!TextUtils.isEmpty(s) && s.length() > 11) {
            return s.substring(0, 11);
        }
        return s;
    }

    /**
     * Returns the plugin to its pre-enter state: timing fields go to their sentinels, the emitters
     * are dropped so no state can resolve an old task, and pluginData is cleared under the
     * instance lock used for the state as well.
     */
    public void resetState() {
        presetDanmuUrl = null;
        headElement = null;
        bottomLongElement = null;
        bottomShortElement = null;
        tailElement = null;
        travelTime = -1L;
        uniformSpeed = 0;
        effectDanmakus = null;
        effectDanmakuData = null;
        prepareStartTime = -1L;
        preloadedTime = -1L;
        stopDoneTime = -1L;
        effectPreloadTime = -1L;
        effectBeginTime = -1L;
        effectEndTime = 1L;
        stopResultReceiver = null;
        preloadedResultReceiver = null;
        alpha = 0;
        alphaChanged = false;
        synchronized (this) {
            pluginData = null;
        }
    }

    /**
     * Ignores the target position and re-applies the current pluginData through setData with the
     * flag true.
     */
    @Override
    public void seekTo(int ms) {
        setData(pluginData, true);
    }

    /**
     * Maps each state name to this plugin's inner state; any other name falls back to the parent
     * class.
     */
    @Override
    public PluginState createState(String name) {
        switch (name) {
            case "disabledState":
                return new DisabledState(this);
            case "stoppingState":
                return new StoppingState(this);
            case "simplestModeState":
                return new SimplestModeState(this);
            case "preloadedState":
                return new PreloadedState(this);
            case "startedState":
                return new StartedState(this);
            case "preloadingState":
                return new PreloadingState(this);
            case "idleState":
                return new IdleState(this);
            default:
                return super.createState(name);
        }
    }

    @Override
    public int getPluginType() {
        return 4;
    }

    @Override
    public String getExtraInfo() {
        return guideText;
    }

    /**
     * Shows or hides the rendered barrage that matches a danmaku by id. Outside loading it returns
     * without logging; a null event, null data, missing danmaku or an empty effect list falls
     * through to the log line at the end.
     */
    @Override
    public void onHideDanmaku(DanmakuEvent event) {
        // Copies the field once so a concurrent resetState cannot null the list between the
        // emptiness check and the loop.
        final List<BarrageDanmakuPair> list = effectDanmakus;
        if (event != null) {
            HashMap<String, Object> hideData = (HashMap<String, Object>) event.mData;
            if (hideData != null) {
                BaseDanmaku danmaku = (BaseDanmaku) hideData.get("danmaku");
                if (danmaku != null && list != null && !list.isEmpty()) {
                    if (!globalContext.loading) {
                        return;
                    }
                    // Without a "hide" entry nothing changes, but the method still returns before
                    // the log line.
                    if (hideData.containsKey("hide")) {
                        boolean hide = (Boolean) hideData.get("hide");
                        for (BarrageDanmakuPair p : list) {
                            if (danmaku.id == p.danmaku.id) {
                                OPRThinBarrage oprBarrage = p.barrage;
                                if (oprBarrage != null) {
                                    barrageView.hideBarrage(oprBarrage.bid, hide);
                                    long bid = p.barrage.bid;
                                }
                            }
                        }
                    }
                    return;
                }
            }
        }
        DanmakuLog.log(logTag, "doHideDanmaku() - invalid event");
    }

    /**
     * Adds a newly posted danmaku to the running effect as a thin barrage, only while loading and
     * only in the started state; other payload types are ignored.
     */
    @Override
    public void onAddDanmaku(DanmakuEvent event) {
        if (event == null) {
            return;
        }
        if (!globalContext.loading) {
            return;
        }
        PluginState state;
        // Reads the current state under the instance lock, the same lock resetState uses for
        // pluginData.
        synchronized (this) {
            state = this.state;
        }
        if (!TextUtils.equals(((NamedState) state).stateName, "startedState")) {
            return;
        }
        Object o = event.mData;
        if (o instanceof BaseDanmaku) {
            BaseDanmaku danmaku = (BaseDanmaku) o;
            OPRThinBarrage barrage = new OPRThinBarrage();
            barrage.triggeredByLoginUser = danmaku.isOwner;
            if (danmaku.text == null) {
                barrage.text = "";
            } else {
                barrage.text = truncateText(danmaku.text.toString());
            }
            // The barrage reuses the danmaku id as its bid, so onHideDanmaku can later match it by
            // id.
            barrage.bid = danmaku.id;
            barrageView.insertThinBarrage(barrage);
        }
    }

    /**
     * Answers a request for one effect danmaku by index, but only in the preloaded, started or
     * stopping state and only when the effect list is non-empty; other messages get no response.
     */
    @Override
    public void onGetDanmaku(DanmakuEvent event) {
        final List<BarrageDanmakuPair> list = effectDanmakus;
        if ((!isCurrentState("preloadedState") && !isCurrentState("startedState") && !isCurrentState("stoppingState")) || event == null || list == null || list.isEmpty()) {
            return;
        }
        int msg = event.mMsg;
        // message ids from 10000 on address the effect danmaku list by index
        if (msg >= 10000) {
            // For example message 10003 asks for index 3; an index at or beyond the list size gets
            // no response.
            msg -= 10000;
            if (msg < list.size()) {
                BarrageDanmakuPair p = list.get(msg);
                if (p == null) {
                    return;
                }
                BaseDanmaku danmaku = p.danmaku;
                // When a pair has no source danmaku, a placeholder is made from the factory with
                // the barrage text and the fixed id 10000, so callers still receive the barrage
                // bid.
                if (danmaku == null) {
                    danmaku = danmakuContext.danmakuFactory.createDanmaku(1);
                    danmaku.text = p.barrage.text;
                    danmaku.id = 10000L;
                }
                danmaku.oprBId = p.barrage.bid;
                globalContext.eventBus.response(event, danmaku);
            }
        }
    }

    /**
     * Builds the task that loads everything the effect needs and computes its timeline; on missing
     * resources or bad colours it reports the error and returns a failed task at once.
     */
    @Override
    public AsyncTaskHelper createEnterTask(JSONObject customInfo) {
        JSONObject secondaryResourceInfo = getResources(customInfo);
        presetDanmuUrl = getContentOf(secondaryResourceInfo, "presetDanmuUrl");
        String bottomLongElement = getContentOf(secondaryResourceInfo, "bottomLongElement");
        String bottomShortElement = getContentOf(secondaryResourceInfo, "bottomShortElement");
        String fontColor = getContentOf(secondaryResourceInfo, "fontColor");
        String fontStrokeColor = getContentOf(secondaryResourceInfo, "fontStroke");
        String guideText = getContentOf(secondaryResourceInfo, "guideText");
        String headElement = getContentOf(secondaryResourceInfo, "headElement");
        String tailElement = getContentOf(secondaryResourceInfo, "tailElement");
        String templateId = getContentOf(secondaryResourceInfo, "templateId");
        String templateName = getContentOf(secondaryResourceInfo, "templateName");
        String scanningColor = getContentOf(secondaryResourceInfo, "scanningColor");

        String errorMessage;
        StringBuilder builder = new StringBuilder("presetDanmakuUrl:");
        builder.append(presetDanmuUrl)
                .append(" contentLongElement:").append(bottomLongElement)
                .append(" contentShortElement:").append(bottomShortElement)
                .append(" fontColor:").append(fontColor)
                .append(" fontStrokeColor:").append(fontStrokeColor)
                .append(" guideText:").append(guideText)
                .append(" headElement:").append(headElement)
                .append(" tailElement:").append(tailElement)
                .append(" templateId:").append(templateId)
                .append(" templateName:").append(templateName);
        String msg = builder.toString();

        // Every listed resource must be non-empty; guideText and scanningColor are not checked
        // here. The fields are copied before colour parsing, so a parse failure still leaves them
        // set.
        if (!TextUtils.isEmpty(presetDanmuUrl)
                && !TextUtils.isEmpty(bottomLongElement)
                && !TextUtils.isEmpty(bottomShortElement)
                && !TextUtils.isEmpty(fontColor)
                && !TextUtils.isEmpty(fontStrokeColor)
                && !TextUtils.isEmpty(headElement)
                && !TextUtils.isEmpty(tailElement)
                && !TextUtils.isEmpty(templateId)
                && !TextUtils.isEmpty(templateName)) {
            errorMessage = null;
            this.guideText = guideText;
            this.headElement = headElement;
            this.bottomLongElement = bottomLongElement;
            this.bottomShortElement = bottomShortElement;
            this.tailElement = tailElement;
            // The three colours are parsed in order; the first failure stops parsing, leaves the
            // remaining colour fields unchanged and turns the exception message into the error.
            try {
                this.fontColor = Color.parseColor(fontColor);
                strokeColor = Color.parseColor(fontStrokeColor);
                lightColor = Color.parseColor(scanningColor);
            } catch (Exception e) {
                e.printStackTrace();
                DanmakuLog.log(logTag, "parseVicMessage() - caught exception:" + e);
                errorMessage = e.getMessage();
            }
        } else {
            errorMessage = "no resource, " + msg;
            DanmakuLog.log(logTag, "parseVicMessage() - " + errorMessage);
        }

        if (!TextUtils.isEmpty(errorMessage)) {
            notifyError(errorMessage);
            DanmakuLog.log(logTag, "doPreloadEffect() - error:" + errorMessage);
            return AsyncTaskHelper.failed(ImageResult.of(errorMessage));
        }

        TypesettingInfo info = danmakuConfig;
        // Without typesetting info the speed falls back to 0.275 pixels per ms. With a 1080-pixel
        // short side this gives travelTime 1080 / 0.275, about 3927 ms.
        float speed = info != null ? info.getUniformSpeed() : 0.275F;
        uniformSpeed = speed;
        travelTime = (long) (defaultDuration / speed);
        // The low and high speeds are 15 percent below and above the current speed; they widen the
        // lead-in and the stop tail so lines moving faster or slower than the mean still fit in
        // the window.
        float speedLow = 0.85F * speed;
        float speedHigh = 1.15F * speed;

        effectBeginTime = getEnterTime(customInfo);
        effectEndTime = getEndTime(customInfo);
        // Both lead-in points are clamped at 0, so an effect near the start of playback preloads
        // from position 0.
        effectPreloadTime = Math.max(effectBeginTime - getPreloadTime(customInfo), 0);
        preloadedTime = Math.max(effectBeginTime - travelTime, 0);
        // Measures one character at the configured text size; prepareDuration is the time 35 such
        // characters take to pass at the low speed.
        TextMetrics metrics = measureText(DanmakuSettings.Holder.INSTANCE.getTextSize());
        densityFactor = metrics.width > 0 ? 1.0F / metrics.width : 0F;
        long prepareDuration = (long) (metrics.width * 35.0F / speedLow);
        // For any positive speed the first branch runs, adding the extra time a line at the low
        // speed needs over travelTime. Example: begin 20000, travel 3927, character width 40 and
        // speed 0.275 give preloadedTime 16073 and a lead-in of about 5989 plus 693 ms, so
        // prepareStartTime is about 9392 before the 100 ms margin.
        if (speed > speedLow) {
            prepareStartTime = preloadedTime - prepareDuration - (long) ((speed - speedLow) * travelTime / speedLow);
        } else {
            prepareStartTime = preloadedTime - prepareDuration;
        }
        prepareStartTime = Math.max(0, prepareStartTime - 100);
        // The stop tail uses the 35-character time at the nominal speed, about 5090 ms in the
        // example above, plus a calibration of 15 percent of the base travel time at the high
        // speed, plus 100 ms.
        prepareDuration = (long) (metrics.width * 35.0F / speed);
        long calibration;
        if (speed >= speedHigh) {
            calibration = 0;
            stopDoneTime = effectEndTime + prepareDuration + calibration;
        } else {
            long baseTravelTime = (long) (DanmakuSettings.Holder.INSTANCE.baseDuration / speedHigh);
            calibration = (long) ((speedHigh - speed) * baseTravelTime / speed);
            stopDoneTime = effectEndTime + prepareDuration + calibration;
        }
        stopDoneTime += 100;

        // If playback is already past preloadedTime, the effect is marked initialized, and the
        // preloading state then releases the gate at once instead of waiting for the position.
        syncPosition();
        if (previousPosition >= preloadedTime) {
            initialized = true;
        }

        // Each image path is cleared before its download starts; its error mapper logs, clears the
        // path again and passes the failure on, which fails the combined task.
        headImagePath = null;
        AsyncTaskHelper headImageTask = loadFile(headElement);
        headImageTask.catchError(new AsyncTaskHelper.ErrorMapper() {
            public ImageResult mapError(ImageResult imageResult) {
                DanmakuLog.log(logTag, "doPreloadEffect() - failed to download effect material, error:" + imageResult);
                headImagePath = null;
                return ImageResult.of(AsyncTaskHelper.failed(imageResult));
            }
        });

        backgroundLongImagePath = null;
        AsyncTaskHelper backgroundLongImageTask = loadFile(bottomLongElement);
        backgroundLongImageTask.catchError(new AsyncTaskHelper.ErrorMapper() {
            public ImageResult mapError(ImageResult imageResult) {
                DanmakuLog.log(logTag, "doPreloadEffect() - failed to download effect material, error:" + imageResult);
                backgroundLongImagePath = null;
                return ImageResult.of(AsyncTaskHelper.failed(imageResult));
            }
        });

        backgroundShortImagePath = null;
        AsyncTaskHelper backgroundShortImageTask = loadFile(bottomShortElement);
        backgroundShortImageTask.catchError(new AsyncTaskHelper.ErrorMapper() {
            public ImageResult mapError(ImageResult imageResult) {
                DanmakuLog.log(logTag, "doPreloadEffect() - failed to download effect material, error:" + imageResult);
                backgroundShortImagePath = null;
                return ImageResult.of(AsyncTaskHelper.failed(imageResult));
            }
        });

        tailImagePath = null;
        AsyncTaskHelper tailImageTask = loadFile(tailElement);
        tailImageTask.catchError(new AsyncTaskHelper.ErrorMapper() {
            public ImageResult mapError(ImageResult imageResult) {
                DanmakuLog.log(logTag, "doPreloadEffect() - failed to download effect material, error:" + imageResult);
                tailImagePath = null;
                return ImageResult.of(AsyncTaskHelper.failed(imageResult));
            }
        });

        // Preset danmaku are downloaded, turned into data by the loader and routed through the
        // effect data error handler.
        effectDanmakuData = null;
        AsyncTaskHelper presetDanmuTask = loadFile(presetDanmuUrl)
                .then(new PresetDanmakuLoader(this), null)
                .catchError(new EffectDataErrorHandler(this));
        LinkedList<BaseDanmaku> localDanmakuList = new LinkedList<>();
        long beginTime = preloadedTime;
        long endTime = stopDoneTime;

        // When already initialized, only danmaku from the current position onward are fetched.
        if (initialized) {
            syncPosition();
            beginTime = previousPosition;
        }

        HashMap<String, Object> pickRequest = new HashMap<>();
        pickRequest.put("id", globalContext.getUploadTitle());
        pickRequest.put("beginTimeInMillis", beginTime);
        pickRequest.put("endTimeInMillis", endTime);
        DanmakuEvent request = new DanmakuEvent("danmakubus://display/get_danmaku_in_period");
        request.mData = pickRequest;
        DanmakuEventResponse response = globalContext.eventBus.request(request);
        // Local danmaku come from the display bus for the whole range; when the cache reaches past
        // beginTime, beginTime moves up so the remote fetch covers only the uncached tail.
        if (response != null && response.mCode == 200) {
            HashMap<String, Object> result = (HashMap<String, Object>) response.mBody;
            long cacheTime = (Long) result.get("lastDataTimeInMillis");
            List<BaseDanmaku> danmakuList = (List<BaseDanmaku>) result.get("danmakuList");
            if (debug) {
                new StringBuilder("prepareDanmakuData() - local danmaku list:").append(danmakuList != null ? (Object) danmakuList.size() : "null").toString();
            }
            localDanmakuList.addAll(danmakuList);
            if (cacheTime > beginTime) {
                beginTime = cacheTime;
            }
        }

        AsyncTaskHelper remoteDanmakuTask;
        // When the cache covers the whole range, the local list is used as the result with no
        // network work.
        if (endTime <= beginTime) {
            remoteDanmakuTask = AsyncTaskHelper.succeeded(ImageResult.of(localDanmakuList));
        } else {
            // one fetch per minute of the remaining range; uncached minutes are skipped while paused
            int startMinute = (int) TimeUnit.MILLISECONDS.toMinutes(beginTime);
            // Both ends count as whole minutes, inclusive: begin 61000 and end 185000 give minutes
            // 1 to 3, so three fetches.
            int endMinute = (int) TimeUnit.MILLISECONDS.toMinutes(endTime);
            AsyncTaskHelper[] remoteTasks = new AsyncTaskHelper[endMinute - startMinute + 1];
            for (int i = 0; i < remoteTasks.length; i++) {
                final int currentMinute = startMinute + i;
                LinkedList<BaseDanmaku> currentDanmakuList = new LinkedList<>();
                // While the request model is paused, minutes that are not cached resolve to an
                // empty list instead of being fetched.
                remoteTasks[i] = danmakuModel.paused && !danmakuModel.isMinuteCached(currentMinute)
                        ? AsyncTaskHelper.succeeded(ImageResult.of(currentDanmakuList))
                        : new AsyncTaskHelper(new RemoteDanmakuFetcher(this, currentMinute, currentDanmakuList), AsyncTaskHelper.DEFAULT);
            }

            // The per-minute results are merged with the local list once all of them finish.
            remoteDanmakuTask = AsyncTaskHelper.allOf(remoteTasks)
                    .then(new DanmakuListMerger2(this, localDanmakuList), null);
        }
        // The effect danmaku are built only after both the preset and the danmaku-list tasks
        // succeed; a failure clears effectDanmakuData and fails the chain.
        AsyncTaskHelper effectDanmakuTask = AsyncTaskHelper.allOf(new AsyncTaskHelper[]{presetDanmuTask, remoteDanmakuTask})
                .then(new EffectDanmakuBuilder(this), null);
        effectDanmakuTask.catchError(new AsyncTaskHelper.ErrorMapper() {
            public ImageResult mapError(ImageResult imageResult) {
                DanmakuLog.log(logTag, "doPreloadEffect() - failed to prepare effect danmaku, error:" + imageResult);
                effectDanmakuData = null;
                return ImageResult.of(AsyncTaskHelper.failed(imageResult));
            }
        });

        // Six tasks run together; the last one never completes on its own. It only stores its
        // emitter, so the enter task finishes when the preloading state calls onSuccess or
        // onFailure on it.
        return AsyncTaskHelper.allOf(new AsyncTaskHelper[]{headImageTask, backgroundLongImageTask, backgroundShortImageTask, tailImageTask, effectDanmakuTask, new AsyncTaskHelper(new AsyncTaskHelper.ImageFetcher() {
            @Override
            public void fetch(AsyncTaskHelper.ImageEmitter imagePromise) {
                preloadedResultReceiver = imagePromise;
                if (debug) {
                    new StringBuilder("doPreloadEffect() - set mPreloadedResultReceiver:").append(preloadedResultReceiver).toString();
                }
            }
        }, AsyncTaskHelper.DEFAULT)}).then(new AsyncTaskHelper.ResultMapper() {
            public ImageResult map(ImageResult imageResult) {
                // Results come back in array order, so indexes 0 to 4 match the head, long
                // background, short background, tail and danmaku tasks; reordering the array above
                // would swap these fields.
                ImageResult[] results = (ImageResult[]) imageResult.value;
                headImagePath = (String) results[0].value;
                backgroundLongImagePath = (String) results[1].value;
                backgroundShortImagePath = (String) results[2].value;
                tailImagePath = (String) results[3].value;
                effectDanmakuData = (OPRThinBarrage[]) results[4].value;
                if (debug) {
                    OPRThinBarrage[] barrages = effectDanmakuData;
                    new StringBuilder("doPreloadEffect() - mEffectMaterialPath:").append((String) null)
                            .append(" mEffectDanmakuData:").append(barrages != null ? (Object) barrages.length : "null").toString();
                }
                return null;
            }
        }, null);
    }

    /**
     * Starts the wish animation with the loaded danmaku, colours and image paths, records exposure
     * for the current pluginData and completes at once.
     */
    @Override
    public AsyncTaskHelper createExitTask(JSONObject localResources) {
        GlBarrageView view = barrageView;
        OPRBarrageWishAnimation animation = new OPRBarrageWishAnimation();
        animation.danmakus = effectDanmakuData;
        animation.textColor = new OPRBarrageColor();
        animation.textColor.color = fontColor;
        animation.borderColor = new OPRBarrageColor();
        animation.borderColor.color = strokeColor;
        if (lightColor != Color.WHITE) {
            animation.lightColor = new OPRBarrageColor();
            animation.lightColor.color = lightColor;
        }
        animation.headImage = new OPRBarrageImage();
        animation.headImage.url = headImagePath;
        animation.backgroundLongImage = new OPRBarrageImage();
        animation.backgroundLongImage.url = backgroundLongImagePath;
        animation.backgroundShortImage = new OPRBarrageImage();
        animation.backgroundShortImage.url = backgroundShortImagePath;
        animation.tailImage = new OPRBarrageImage();
        animation.tailImage.url = tailImagePath;
        view.startWishAnimation(animation);
        trackExposure(pluginData);
        return AsyncTaskHelper.succeeded(null);
    }

    /**
     * Stops the animation first in every case; with reset true it completes at once and the timing
     * fields stay unchanged.
     */
    @Override
    public AsyncTaskHelper createTask(JSONObject localResources, boolean reset) {
        boolean debug = DanmakuCustomEffectPlugin.debug;

        barrageView.stopWishAnimation();

        if (reset) {
            return AsyncTaskHelper.succeeded(null);
        }

        syncPosition();
        int currentTime = previousPosition;
        // Moves the end to the current position but keeps the same tail length. Example: end
        // 24000, stopDoneTime 30000 and position 21000 give end 21000 and stopDoneTime 27000.
        stopDoneTime = currentTime + (stopDoneTime - effectEndTime);
        effectEndTime = currentTime;
        // The returned task completes only when the stopping state calls the emitter stored here.
        AsyncTaskHelper stopTask = new AsyncTaskHelper(new AsyncTaskHelper.ImageFetcher() {
            @Override
            public void fetch(AsyncTaskHelper.ImageEmitter imageEmitter) {
                stopResultReceiver = imageEmitter;
            }
        }, AsyncTaskHelper.DEFAULT);
        stopTask.then(new AsyncTaskHelper.ResultMapper() {
            @Override
            public ImageResult map(ImageResult imageResult) {
                return null;
            }
        }, null);

        return stopTask;
    }

    /**
     * Flushes any pending alpha, clears all effect data and puts the cheer-up speed back to the
     * context's scroll speed factor; the disabled and simplest-mode states below do the same.
     */
    public class IdleState extends IdleStateBase {

        public IdleState(PluginHost host) {
            super(host);
        }

        @Override
        public void onEnter(PluginState from) {
            super.onEnter(from);
            PrayEffectPlugin.notifyAlphaChanged(PrayEffectPlugin.this);
            PrayEffectPlugin.this.resetState();
            float speed = danmakuContext.scrollSpeedFactor;
            barrageView.updateCheerUpSpeed(speed);
        }
    }

    public class DisabledState extends DisabledStateBase {

        public DisabledState(PluginHost host) {
            super(host);
        }

        @Override
        public void onEnter(PluginState from) {
            super.onEnter(from);
            PrayEffectPlugin.notifyAlphaChanged(PrayEffectPlugin.this);
            PrayEffectPlugin.this.resetState();
            float speed = danmakuContext.scrollSpeedFactor;
            barrageView.updateCheerUpSpeed(speed);
        }
    }

    public class SimplestModeState extends SimplestModeStateBase {
        public SimplestModeState(PluginHost host) {
            super(host);
        }

        @Override
        public void onEnter(PluginState from) {
            super.onEnter(from);
            PrayEffectPlugin.notifyAlphaChanged(PrayEffectPlugin.this);
            PrayEffectPlugin.this.resetState();
            float speed = danmakuContext.scrollSpeedFactor;
            barrageView.updateCheerUpSpeed(speed);
        }
    }

    /**
     * Waits for the play position to reach the point where the preloaded task may finish, enabling
     * the plugin on the way.
     */
    public class PreloadingState extends PreloadingStateBase {
        public PreloadingState(PluginHost host) {
            super(host);
        }

        @Override
        public void onEnter(PluginState from) {
            super.onEnter(from);
            // Drops the flag but keeps the stored alpha, so a value set before preloading is not
            // posted when the plugin next resets.
            alphaChanged = false;
        }

        @Override
        public void onExit(PluginState to) {
            super.onExit(to);
            // Cleared so a late position update cannot resolve a task this state no longer owns.
            preloadedResultReceiver = null;
        }

        @Override
        public void onPlayPositionChanged(int currentPosition) {
            // An effect that was already underway on enter releases the gate at once; it is
            // enabled only while the global context is not loading.
            if (((DanmakuCustomEffectPlugin) host).initialized) {
                if (!((DanmakuCustomEffectPlugin) host).globalContext.loading) {
                    host.setEnabled(true);
                }
                AsyncTaskHelper.ImageEmitter receiver = preloadedResultReceiver;
                if (receiver != null) {
                    receiver.onSuccess(null);
                }
                return;
            }
            if (!PrayEffectPlugin.isTimeValid(PrayEffectPlugin.this)) {
                ((DanmakuCustomEffectPlugin) host).notifyError("invalid time");
                return;
            }
            // The allowed window runs from the preload time minus the tolerance, clamped at 0, to
            // the begin time plus the tolerance. Example: preload 15000, begin 20000 and tolerance
            // 2000 allow 13000 to 22000, so 25000 fails the enter task.
            int positionTolerance = PrayEffectPlugin.this.positionTolerance;
            long leftTime = Math.max(effectPreloadTime - positionTolerance, 0);
            long rightTime = effectBeginTime + positionTolerance;
            if (currentPosition > rightTime || currentPosition < leftTime) {
                String exceptionMessage = new StringBuilder("play position exceed, pos:").append(currentPosition).append(" mEffectBeginTime:").append(effectBeginTime).append(" mEffectPreloadTime:").append(effectPreloadTime).toString();
                DanmakuLog.log(logTag, "onPlayPositionChanged() - " + exceptionMessage);
                AsyncTaskHelper.ImageEmitter receiver = preloadedResultReceiver;
                if (receiver != null) {
                    receiver.onFailure(ImageResult.of(exceptionMessage));
                }
                return;
            }
            // The plugin is enabled from prepareStartTime, before preloading completes at
            // preloadedTime, which gives the renderer the lead-in computed in createEnterTask.
            if (currentPosition >= prepareStartTime && !((DanmakuCustomEffectPlugin) host).globalContext.loading) {
                host.setEnabled(true);
            }
            if (currentPosition >= preloadedTime) {
                new StringBuilder("onPlayPositionChanged() - preloading will done, mPreloadedResultReceiver:").append(preloadedResultReceiver).toString();
                AsyncTaskHelper.ImageEmitter receiver = preloadedResultReceiver;
                if (receiver != null) {
                    receiver.onSuccess(null);
                }
            }
        }

        @Override
        public void onAlphaChanged(float alpha) {
            // While preloading, alpha changes are kept only when the global context is loading.
            if (((DanmakuCustomEffectPlugin) host).globalContext.loading) {
                PrayEffectPlugin.setAlphaValue(PrayEffectPlugin.this, alpha);
            }
        }
    }

    /**
     * Holds the loaded effect until playback reaches it; it re-applies the data when the position
     * leaves the window.
     */
    public class PreloadedState extends PreloadedStateBase {

        public PreloadedState(PluginHost host) {
            super(host);
        }

        @Override
        public void onEnter(PluginState from) {
            super.onEnter(from);
            float speed = danmakuContext.scrollSpeedFactor;
            barrageView.updateCheerUpSpeed(speed);
        }

        @Override
        public void onPlayPositionChanged(int currentPosition) {
            // Once initialized, this state calls load with the current pluginData on each update.
            if (((DanmakuCustomEffectPlugin) host).initialized) {
                DanmakuCustomEffectPlugin plugin = (DanmakuCustomEffectPlugin) host;
                plugin.load(plugin.pluginData);
                return;
            }
            if (!PrayEffectPlugin.isTimeValid(PrayEffectPlugin.this)) {
                ((DanmakuCustomEffectPlugin) host).notifyError("invalid time");
                return;
            }
            int positionTolerance = PrayEffectPlugin.this.positionTolerance;
            long leftTime = Math.max(effectPreloadTime - positionTolerance, 0);
            long rightTime = effectBeginTime + positionTolerance;
            // Uses the same window as the preloading state; outside it setData is called again
            // with the flag false.
            if (currentPosition > rightTime || currentPosition < leftTime) {
                String exceptionMessage = new StringBuilder("play position exceed, pos:").append(currentPosition).append(" mEffectBeginTime:").append(effectBeginTime).append(" mEffectPreloadTime:").append(effectPreloadTime).toString();
                DanmakuLog.log(logTag, "onPlayPositionChanged() - " + exceptionMessage);
                DanmakuCustomEffectPlugin plugin = (DanmakuCustomEffectPlugin) host;
                plugin.setData(plugin.pluginData, false);
            }
        }

        @Override
        public void onAlphaChanged(float alpha) {
            PrayEffectPlugin.setAlphaValue(PrayEffectPlugin.this, alpha);
        }

        @Override
        public void onSpeedChanged(float speed) {
            barrageView.updateCheerUpSpeed(speed);
        }
    }

    /**
     * While the effect plays, the position must stay within the tolerance of the begin and end
     * times; otherwise the data is re-applied with setData.
     */
    public class StartedState extends StartedStateBase {

        public StartedState(PluginHost host) {
            super(host);
        }

        @Override
        public void onPlayPositionChanged(int currentPosition) {
            if (!PrayEffectPlugin.isTimeValid(PrayEffectPlugin.this)) {
                ((DanmakuCustomEffectPlugin) host).notifyError("invalid time");
                return;
            }
            int positionTolerance = PrayEffectPlugin.this.positionTolerance;
            long leftTime = effectBeginTime - positionTolerance;
            long rightTime = Math.max(effectEndTime + positionTolerance, 0);
            if (currentPosition > rightTime || currentPosition < leftTime) {
                String exceptionMessage = new StringBuilder("play position exceed, pos:").append(currentPosition).append(" mEffectBeginTime:").append(effectBeginTime).append(" mEffectEndTime:").append(effectEndTime).toString();
                DanmakuLog.log(logTag, "onPlayPositionChanged() - " + exceptionMessage);
                DanmakuCustomEffectPlugin plugin = (DanmakuCustomEffectPlugin) host;
                plugin.setData(plugin.pluginData, false);
            }
        }

        @Override
        public void onAlphaChanged(float alpha) {
            PrayEffectPlugin.setAlphaValue(PrayEffectPlugin.this, alpha);
        }

        @Override
        public void onSpeedChanged(float speed) {
            barrageView.updateCheerUpSpeed(speed);
        }
    }

    /**
     * Waits for the stop tail to pass and then releases the task from createTask.
     */
    public class StoppingState extends StoppingStateBase {

        public StoppingState(PluginHost host) {
            super(host);
        }

        @Override
        public void onExit(PluginState to) {
            super.onExit(to);
            // Each link is null-checked before the renderer is set back to mode 0, so exiting
            // without a view or worker does nothing there.
            GlBarrageView view = barrageView;
            if (view != null) {
                DanmakuDisplayController controller = view.worker;
                if (controller != null) {
                    DanmakuRenderer renderer = controller.renderer;
                    if (renderer != null) {
                        renderer.setMode(0);
                    }
                }
            }
            stopResultReceiver = null;
        }

        @Override
        public void onPlayPositionChanged(int currentPosition) {
            if (!PrayEffectPlugin.isTimeValid(PrayEffectPlugin.this)) {
                ((DanmakuCustomEffectPlugin) host).notifyError("invalid time");
                return;
            }
            long position = currentPosition;
            // Finishes when playback passes stopDoneTime, or jumps back more than the tolerance
            // before the new end time, for example below 19000 when the end is 21000.
            if (position < effectEndTime - PrayEffectPlugin.this.positionTolerance || position >= stopDoneTime) {
                new StringBuilder("onPlayPositionChanged() - stopping will done, mStopResultReceiver:").append(stopResultReceiver).toString();
                AsyncTaskHelper.ImageEmitter receiver = stopResultReceiver;
                if (receiver != null) {
                    receiver.onSuccess(null);
                }
            }
        }

        @Override
        public void onAlphaChanged(float alpha) {
            PrayEffectPlugin.setAlphaValue(PrayEffectPlugin.this, alpha);
        }

        @Override
        public void onSpeedChanged(float speed) {
            barrageView.updateCheerUpSpeed(speed);
        }
    }
}
