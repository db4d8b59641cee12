/*
 * Plays a cheer-up barrage animation on a GL barrage view during a time window described by JSON
 * plugin data. createEnterTask reads the resources and works out the timeline fields from speeds
 * and text width. It then starts parallel tasks that download an effect material, parse preset
 * danmaku, gather local and per-minute danmaku, and wait for playback to reach preloadEndTime.
 * Nested state classes react to play position, alpha and speed changes: PreloadingState completes
 * the wait through preloadedResultReceiver, PreloadedState prepares the animation, and
 * StoppingState completes the stop task through stopResultReceiver. Idle, disabled and
 * simplest-mode states flush any pending alpha and clear every field with reset2.
 */
package danmaku.animation.plugin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.playback.PlayerControl;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.AsyncTaskHelper.ImageEmitter;
import app.player.support.async.ImageResult;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.barrage.OPRBarrageAnimation;
import com.youku.android.barrage.OPRBarrageCheerUpAnimation;
import com.youku.android.barrage.OPRBarrageCheerUpAnimationLoopParam;
import com.youku.android.barrage.OPRBarrageCheerUpAnimationPrepareParam;
import com.youku.android.barrage.OPRBarrageColor;
import com.youku.android.barrage.OPRPoint;
import com.youku.android.barrage.OPRThinBarrage;
import com.youku.android.barrage.OPRTrackInfo;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventResponse;
import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;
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
import app.danmaku.log.DanmakuLog;
import danmaku.render.DanmakuRenderer;
import app.danmaku.request.DanmakuRequestState;
import app.danmaku.settings.DanmakuSettings;
import danmaku.settings.panel.SettingPanelPlugin;
import app.danmaku.layout.TypesettingInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Effect plugin that plays the cheer-up (call) barrage animation within the effect time window.
 */
public class SeniorDanmakuCallEffectPlugin extends DanmakuCustomEffectPlugin {


    /**
     * Placeholder stored in rightColor and leftColor by reset2 until createEnterTask parses real
     * colors.
     */
    public static final int NO_VALUE = 0;

    /**
     * Environment key handed to the superclass constructor together with the log name.
     */
    private static final String PLUGIN_ENV_KEY_SENIOR_CALL_EFFECT = "dm_senior_danmu_effect_call";

    /**
     * Raw resource values kept from the last createEnterTask; reset2 sets them back to null.
     */
    public String presetDanmakuUrl;
    public String elements;
    /**
     * Local path of the downloaded material, set only when the combined enter task succeeds;
     * PreloadedState uses it as the loop animation url.
     */
    public String effectMaterialPath;

    /**
     * Milliseconds a barrage needs to cover defaultDuration at moveSpeed; it is -1 after reset2,
     * so isTimeValid fails until createEnterTask sets it.
     */
    public long advancedTime;
    /**
     * Multiplier parsed from "rollingSpeed"; createEnterTask accepts it only within 0.5 to 2.0.
     */
    public float speedFactor;
    public float moveSpeed;
    /**
     * 800 divided by the parsed "effectSpeed", e.g. an effectSpeed of 2 gives 400.
     */
    public float loopDuration;
    public int rightColor;
    public int leftColor;

    /**
     * Pairs read by onGetDanmaku, which indexes them by message number minus 10000, and by
     * onHideDanmaku, which matches them by danmaku id.
     */
    public List<BarrageDanmakuPair> danmakuItems;
    /**
     * Barrages handed to the animation in PreloadedState, taken from the second result of the
     * combined enter task.
     */
    public OPRThinBarrage[] effectBarrages;

    /**
     * Effect window read from the plugin data; the preload time is the begin time minus the
     * preload lead, floored at zero.
     */
    public long mEffectPreloadTime;
    public long mEffectBeginTime;
    public long mEffectEndTime;
    /**
     * Derived positions: PreloadingState enables the plugin at playStartTime and completes the
     * wait at preloadEndTime, and StoppingState completes the stop task once playback leaves the
     * span before stopTime.
     */
    public long playStartTime;
    public long preloadEndTime;
    public long stopTime;

    /**
     * Completion callbacks of the two waiting tasks, stored by their fetchers; each is null when
     * no task is waiting and is cleared when its state exits.
     */
    public ImageEmitter stopResultReceiver;
    public ImageEmitter preloadedResultReceiver;

    /**
     * Alpha buffered by applyAlpha and posted later by postAlphaChange; alphaChanged marks a value
     * not yet posted.
     */
    public float alpha;
    public boolean alphaChanged;

    /**
     * Passes the environment key and a log name to the superclass; no fields of this class are set
     * here.
     */
    public SeniorDanmakuCallEffectPlugin(Context context, DanmakuRequestState danmakuModel,
                                         DanmakuContext danmakuConfig,
                                         DanmakuSession danmakuContext,
                                         GlBarrageView barrageView,
                                         Map<String, PlayerControl> pluginMap) {
        super(PLUGIN_ENV_KEY_SENIOR_CALL_EFFECT, "DanmakuCallEffectPlugin",
                context, danmakuModel, danmakuConfig, danmakuContext, barrageView, pluginMap);
    }

    /**
     * Marks a pending change only when the value differs, so repeating the current alpha does not
     * cause another post.
     */
    public static void applyAlpha(SeniorDanmakuCallEffectPlugin self, float alpha) {
        if (self.alpha != alpha) {
            self.alpha = alpha;
            self.alphaChanged = true;
        }
    }

    /**
     * Posts the buffered alpha once on the change_alpha event and clears the flag, so a second
     * call with no new applyAlpha posts nothing. The idle, disabled and simplest-mode states call
     * it before reset2, because reset2 zeroes alpha and the flag.
     */
    public static void postAlphaChange(SeniorDanmakuCallEffectPlugin self) {
        if (self.alphaChanged) {
            self.alphaChanged = false;
            DanmakuEvent event = new DanmakuEvent("danmakubus://display/change_alpha");
            event.mData = self.alpha;
            self.globalContext.eventBus.post(event);
        }
    }

    /**
     * True only when all eight timing fields are non-negative. Because reset2 sets most of them to
     * -1, it stays false after a reset until createEnterTask fills them in.
     */
    public static boolean isTimeValid(SeniorDanmakuCallEffectPlugin self) {
        return self.advancedTime >= 0
                && self.loopDuration >= 0
                && self.playStartTime >= 0
                && self.preloadEndTime >= 0
                && self.stopTime >= 0
                && self.mEffectPreloadTime >= 0
                && self.mEffectBeginTime >= 0
                && self.mEffectEndTime >= 0;
    }

    /**
     * Returns the effect to its unset values: strings, lists and arrays become null and times go
     * negative so isTimeValid fails. Emitters are dropped, so a pending task can no longer be
     * completed from the states.
     */
    public void reset2() {
        presetDanmakuUrl = null;

        elements = null;
        effectMaterialPath = null;

        advancedTime = -1;
        speedFactor = 0;
        moveSpeed = 0;
        loopDuration = -1;
        rightColor = NO_VALUE;
        leftColor = NO_VALUE;

        danmakuItems = null;
        effectBarrages = null;

        playStartTime = -1;
        preloadEndTime = -1;
        stopTime = -1;
        mEffectPreloadTime = -1;
        mEffectBeginTime = -1;
        mEffectEndTime = 1;

        stopResultReceiver = null;
        preloadedResultReceiver = null;

        alpha = 0;
        alphaChanged = false;

        // pluginData is cleared under the instance lock, the same lock onAddDanmaku holds while
        // reading the current state.
        synchronized (this) {
            pluginData = null;
        }
    }

    /**
     * Only a seek to position zero reapplies the current plugin data with the true flag; other
     * seeks are left to each state's position checks.
     */
    @Override
    public void seekTo(int msec) {
        if (msec == 0) {
            setData(pluginData, true);
        }
    }

    /**
     * Maps seven state names to the nested states below; any other name falls through to the
     * superclass.
     */
    @Override
    public PluginState createState(String name) {
        switch (name) {
            case "idleState":
                return new IdleState(this);
            case "disabledState":
                return new DisabledState(this);
            case "preloadingState":
                return new PreloadingState(this);
            case "preloadedState":
                return new PreloadedState(this);
            case "startedState":
                return new StartedState(this);
            case "stoppingState":
                return new StoppingState(this);
            case "simplestModeState":
                return new SimplestModeState(this);
        }
        return super.createState(name);
    }

    /**
     * Forwards a newly added danmaku into the running animation as a thin barrage. This happens
     * only while the loading flag is set and the current state is startedState. A null text
     * becomes an empty string, and the barrage id copies the danmaku id.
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
        synchronized (this) {
            state = this.state;
        }
        // The state snapshot taken under the lock is cast to NamedState and compared by name;
        // TextUtils.equals also handles a null name.
        if (!TextUtils.equals(((NamedState) state).stateName, "startedState")) {
            return;
        }

        Object data = event.mData;
        if (data instanceof BaseDanmaku) {
            BaseDanmaku danmaku = (BaseDanmaku) data;
            OPRThinBarrage barrage = new OPRThinBarrage();

            barrage.triggeredByLoginUser = danmaku.isOwner;
            if (danmaku.text == null) {
                barrage.text = "";
            } else {
                barrage.text = danmaku.text.toString();
            }
            barrage.bid = danmaku.id;
            barrageView.insertThinBarrage(barrage);
        }
    }

    @Override
    public void onGetDanmaku(DanmakuEvent event) {
        // Looks up the danmaku for a message id and answers the request with it.
        final List<BarrageDanmakuPair> danmakuItems = this.danmakuItems;
        // The field was copied to a local first, so the checks below and the lookup see the same
        // list. Outside the preloaded, started and stopping states the request goes unanswered.
        if (!(isCurrentState("preloadedState")
                || isCurrentState("startedState")
                || isCurrentState("stoppingState"))) {
            return;
        }

        if (event == null || danmakuItems == null || danmakuItems.isEmpty()) {
            return;
        }

        // Message numbers are offset by 10000: an mMsg of 10002 selects danmakuItems.get(2), and
        // values below 10000 or past the end of the list are ignored.
        int offset = event.mMsg;
        int index = offset - 10000;

        if (index < 0 || index >= danmakuItems.size()) {
            return;
        }

        final BarrageDanmakuPair pair = danmakuItems.get(index);
        if (pair == null) {
            return;
        }

        // A pair without a danmaku gets a new one from the factory with type 1, the barrage text
        // and id 10000. oprBId is then written onto whichever danmaku is answered, so a stored
        // danmaku is changed in place.
        BaseDanmaku dm = pair.danmaku;
        if (dm == null) {
            dm = danmakuContext.danmakuFactory.createDanmaku(1);
            dm.text = pair.barrage.text;
            dm.id = 10000L;
        }

        dm.oprBId = pair.barrage.bid;

        globalContext.eventBus.response(event, dm);
    }

    /**
     * Sets the visibility of every barrage whose paired danmaku has the same id as the event's
     * "danmaku" entry, using the event's "hide" flag. Nothing happens when the event has no
     * danmaku, there are no items, the loading flag is off, or the map has no "hide" key. mData is
     * expected to be a HashMap.
     */
    @Override
    public void onHideDanmaku(DanmakuEvent event) {
        final List<BarrageDanmakuPair> danmakuItems = this.danmakuItems;

        @SuppressWarnings("unchecked")
        final Map<String, Object> data =
                event != null ? (HashMap<String, Object>) event.mData : null;
        final BaseDanmaku dm =
                data != null ? (BaseDanmaku) data.get("danmaku") : null;

        if (dm == null || danmakuItems == null || danmakuItems.isEmpty()) {
            DanmakuLog.warn(logTag, "doHideDanmaku() - invalid event");
            return;
        }

        if (!globalContext.loading) {
            return;
        }

        if (!data.containsKey("hide")) {
            return;
        }

        final boolean hide = (boolean) data.get("hide");

        // Several pairs may share the id; every matching pair with a barrage is changed.
        for (BarrageDanmakuPair pair : danmakuItems) {
            if (pair.danmaku != null && dm.id == pair.danmaku.id && pair.barrage != null) {
                barrageView.hideBarrage(pair.barrage.bid, hide);
            }
        }
    }

    @Override
    public int getPluginType() {
        return 1;
    }

    /**
     * Reads the resources, works out the effect timeline and returns a task that succeeds only
     * when the material download, effect danmaku preparation and the wait for preloadEndTime all
     * succeed. A missing resource or a parse failure is reported through notifyError and returns a
     * failed task before any download starts.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public AsyncTaskHelper createEnterTask(JSONObject data) {
        JSONObject resources = getResources(data);

        // The preset url goes straight into its field, while elements stays local until all six
        // values are present.
        presetDanmakuUrl = getContentOf(resources, "presetDanmuUrl");
        String elements = getContentOf(resources, "elements");
        String danmakuMoveTime = getContentOf(resources, "rollingSpeed");
        String rightEffectColor = getContentOf(resources, "rightEffectColor");
        String leftEffectColor = getContentOf(resources, "leftEffectColor");
        String effectSpeed = getContentOf(resources, "effectSpeed");

        // Lists the raw values; the text is used only in the "no resource" error.
        final StringBuilder builder = MiscUtils.newBuilder("presetDanmakuUrl:");
        MiscUtils.appendPairs(builder, presetDanmakuUrl, " danmakuMoveTime:", danmakuMoveTime, " effectMaterialUrl:");
        MiscUtils.appendPairs(builder, elements, " rightEffectColor:", rightEffectColor, " leftEffectColor:");
        final String message = MiscUtils.appendAndBuild(builder, leftEffectColor, " effectSpeed:", effectSpeed);

        String error = null;

        // All six resource values must be non-empty; any empty one yields the "no resource" error.
        if (TextUtils.isEmpty(presetDanmakuUrl)
                || TextUtils.isEmpty(danmakuMoveTime)
                || TextUtils.isEmpty(elements)
                || TextUtils.isEmpty(rightEffectColor)
                || TextUtils.isEmpty(leftEffectColor)
                || TextUtils.isEmpty(effectSpeed)) {
            error = MiscUtils.concatPair("no resource, ", message);
            MiscUtils.logWithTag("parseVicMessage() - ", error, logTag);
        } else {
            this.elements = elements;

            try {
                // A rolling speed outside 0.5 to 2.0 fails before the colors are parsed, e.g.
                // "2.5" gives "invalid speedFactor:2.5". A parse exception from parseFloat or
                // Color.parseColor sets the error to the exception message.
                float f = Float.parseFloat(danmakuMoveTime);
                if (f < 0.5f || f > 2.0f) {
                    error = "invalid speedFactor:" + f;
                } else {
                    speedFactor = f;
                    rightColor = Color.parseColor(rightEffectColor);
                    leftColor = Color.parseColor(leftEffectColor);

                    // loopDuration is 800 over the effect speed, e.g. an effectSpeed of 1.6 gives
                    // 500.
                    int originTime = 800;
                    float speed = Float.parseFloat(effectSpeed);
                    loopDuration = originTime / speed;
                }

            } catch (Exception e) {
                e.printStackTrace();
                DanmakuLog.warn(logTag, "parseVicMessage() - caught exception:" + e);
                error = e.getMessage();
            }
        }

        if (!TextUtils.isEmpty(error)) {
            notifyError(error);
            DanmakuLog.warn(logTag, "doPreloadEffect() - error:" + error);
            return AsyncTaskHelper.failed(ImageResult.of(error));
        }

        // The base speed is the typesetting uniform speed, or 0.275 without a config, scaled by
        // speedFactor into moveSpeed. advancedTime is defaultDuration over that speed, e.g. a base
        // of 0.275 and a factor of 2 give 0.55, and a defaultDuration of 5500 then gives 10000 ms.
        float f;
        TypesettingInfo typesetting = this.danmakuConfig;
        if (typesetting != null) {
            f = typesetting.getUniformSpeed();
        } else {
            f = 0.275f;
        }
        float speed = f * speedFactor;

        moveSpeed = speed;
        advancedTime = (long) (defaultDuration / speed);

        // A band 15 percent either side of the base speed, used below to pad the start and stop
        // times.
        float slowSpeed = f * 0.85f;
        float fastSpeed = f * 1.15f;

        this.mEffectBeginTime = getEnterTime(data);
        this.mEffectEndTime = getEndTime(data);
        this.mEffectPreloadTime = Math.max(0, mEffectBeginTime - getPreloadTime(data));

        // The wait ends advancedTime before the effect begins, floored at zero, e.g. a begin of
        // 60000 and an advancedTime of 10000 give 50000.
        preloadEndTime = Math.max(0, mEffectBeginTime - advancedTime);

        float fontSize = DanmakuSettings.SettingsHolder.INSTANCE.getFontSize();
        TextMetrics metrics = measureText(fontSize);
        // width of a 35-character text
        long duration = (long) ((metrics.width * 35.0f) / slowSpeed);

        // The start moves back from preloadEndTime by the slow-speed travel time of the measured
        // width. When speed is above slowSpeed it also moves back by (speed - slowSpeed) *
        // advancedTime / slowSpeed. A further 100 ms is taken off and the result is floored at
        // zero, e.g. 50000 - 8000 - 0 - 100 = 41900.
        if (speed > slowSpeed) {
            long offset = (long) ((speed - slowSpeed) * advancedTime / slowSpeed);
            playStartTime = preloadEndTime - duration - offset;
        } else {
            playStartTime = preloadEndTime - duration;
        }
        playStartTime = Math.max(0, playStartTime - 100);

        // The stop lands after the effect end by the travel time of the same width at the current
        // speed. Below fastSpeed it adds an offset scaled from defaultDuration at fastSpeed, plus
        // a final 100 ms.
        duration = (long) ((metrics.width * 35.0f) / speed);
        if (speed >= fastSpeed) {
            stopTime = mEffectEndTime + duration;
        } else {
            long fastDuration = (long) (defaultDuration / fastSpeed);
            long offset = (long) ((fastSpeed - speed) * fastDuration / speed);
            stopTime = mEffectEndTime + duration + offset;
        }
        stopTime += 100;

        boolean debug = DanmakuCustomEffectPlugin.debug;

        // If playback is already at or past preloadEndTime, initialized is set. The preloading
        // state then completes at once and danmaku collection starts from the current position
        // instead of preloadEndTime.
        syncPosition();
        if (previousPosition >= preloadEndTime) {
            initialized = true;
        }

        // Material download; its error mapper logs, clears the path and maps the result to a
        // failure.
        effectMaterialPath = null;
        AsyncTaskHelper effectMaterialTask = loadFile(elements);
        effectMaterialTask.catchError(new AsyncTaskHelper.ErrorMapper() {
            @Override
            public ImageResult mapError(ImageResult result) {
                DanmakuLog.warn(logTag,
                        "doPreloadEffect() - failed to download effect material, error:" + result);
                effectMaterialPath = null;
                return ImageResult.of(AsyncTaskHelper.failed(result));
            }
        });

        // The preset danmaku file is downloaded, parsed by PresetDanmakuParser, and its errors are
        // handled by PresetErrorHandler.
        effectBarrages = null;
        AsyncTaskHelper presetDmTask = loadFile(presetDanmakuUrl)
                .then(new PresetDanmakuParser(this), null)
                .catchError(new PresetErrorHandler(this));

        // Local danmaku for the span from begin to the effect end are requested over the event
        // bus. On code 200 the list is kept, and begin moves forward to lastDataTimeInMillis when
        // that is later, so the per-minute loads below cover only the rest.
        LinkedList localDanmaku = new LinkedList();
        long begin = this.preloadEndTime;
        long end = this.mEffectEndTime;

        if (initialized) {
            syncPosition();
            begin = previousPosition;
        }

        long lastDataTime = begin;

        Map<String, Object> map = new HashMap<>();
        map.put("id", globalContext.getUploadTitle());
        map.put("beginTimeInMillis", lastDataTime);
        map.put("endTimeInMillis", end);

        DanmakuEvent event = new DanmakuEvent("danmakubus://display/get_danmaku_in_period");
        event.mData = map;
        DanmakuEventResponse resp = globalContext.eventBus.request(event);

        if (resp != null && resp.mCode == 200) {
            Map<String, Object> body = (Map<String, Object>) resp.mBody;
            lastDataTime = (long) body.get("lastDataTimeInMillis");

            List list = (List) body.get("danmakuList");
            if (debug) {
                MiscUtils.newBuilder("prepareDanmakuData() - local danmaku list:")
                        .append(list != null ? (Object) Integer.valueOf(list.size()) : "null").toString();
            }
            localDanmaku.addAll(list);

            if (lastDataTime > begin) {
                begin = lastDataTime;
            }
        }

        // With nothing left to cover, the local list alone is the result. Otherwise there is one
        // task per minute from begin to end inclusive, e.g. 50000 to 130000 gives minutes 0 to 2,
        // three tasks. With caching on, a minute not yet cached gets an already-succeeded empty
        // list. DanmakuListMerger joins all results with the local list.
        AsyncTaskHelper danmakuTask;
        if (end <= begin) {
            danmakuTask = AsyncTaskHelper.succeeded(ImageResult.of(localDanmaku));
        } else {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            int beginMinute = (int) timeUnit.toMinutes(begin);
            int endMinute = (int) timeUnit.toMinutes(end);
            int size = endMinute - beginMinute + 1;

            AsyncTaskHelper[] tasks = new AsyncTaskHelper[size];
            for (int i = 0; i < size; ++i) {
                int minute = i + beginMinute;
                final LinkedList list = new LinkedList();
                DanmakuRequestState server = danmakuModel;
                if (server.enableCache && !server.isMinuteCached(minute)) {
                    tasks[i] = AsyncTaskHelper.succeeded(ImageResult.of(list));
                } else {
                    tasks[i] = new AsyncTaskHelper(
                            new DanmakuLoadTask(this, minute, list),
                            AsyncTaskHelper.directExecutor);
                }
            }

            danmakuTask = AsyncTaskHelper.allOf(tasks)
                    .then(new DanmakuListMerger(this, localDanmaku), null);
        }

        // EffectDanmakuTask builds the effect barrages from the preset and merged results; on
        // failure the mapper logs and clears effectBarrages.
        final AsyncTaskHelper effectDanmakuTask = AsyncTaskHelper.allOf(
                new AsyncTaskHelper[]{presetDmTask, danmakuTask})
                .then(new EffectDanmakuTask(this), null);
        effectDanmakuTask.catchError(new AsyncTaskHelper.ErrorMapper() {
            @Override
            public ImageResult mapError(ImageResult result) {
                DanmakuLog.warn(logTag,
                        "doPreloadEffect() - failed to prepare effect danmaku, error:" + result);
                effectBarrages = null;
                return ImageResult.of(AsyncTaskHelper.failed(result));
            }
        });

        // completes once the play position reaches the preload end time
        AsyncTaskHelper waitForTask = new AsyncTaskHelper(new AsyncTaskHelper.ImageFetcher() {
            @Override
            public void fetch(ImageEmitter emitter) {
                // The fetcher only stores the emitter; PreloadingState later calls onSuccess or
                // onFailure on it.
                preloadedResultReceiver = emitter;
                if (DanmakuCustomEffectPlugin.debug) {
                    MiscUtils.newBuilder("doPreloadEffect() - set mPreloadedResultReceiver:")
                            .append(preloadedResultReceiver).toString();
                }
            }
        }, AsyncTaskHelper.directExecutor);

        // Results arrive in task order: index 0 is the material path and index 1 the effect
        // barrages, both copied into fields before the task resolves to null.
        return AsyncTaskHelper.allOf(new AsyncTaskHelper[]{effectMaterialTask, effectDanmakuTask, waitForTask})
                .then(new AsyncTaskHelper.ResultMapper() {
                    @Override
                    public ImageResult map(ImageResult result) {
                        ImageResult[] results = (ImageResult[]) result.value;
                        effectMaterialPath = (String) results[0].value;
                        effectBarrages = (OPRThinBarrage[]) results[1].value;

                        if (DanmakuCustomEffectPlugin.debug) {
                            StringBuilder builder = MiscUtils.newBuilder("doPreloadEffect() - mEffectMaterialPath:")
                                    .append(effectMaterialPath).append(" mEffectDanmakuData:");
                            OPRThinBarrage[] barrages = effectBarrages;
                            builder.append(barrages != null ? (Object) Integer.valueOf(barrages.length) : "null")
                                    .toString();
                        }

                        return null;
                    }
                }, null);
    }

    /**
     * Starts the prepared cheer-up animation, records exposure for the current plugin data and
     * completes at once.
     */
    @Override
    public AsyncTaskHelper createExitTask(JSONObject data) {
        barrageView.startCheerUpAnimation();

        trackExposure(pluginData);

        return AsyncTaskHelper.succeeded(null);
    }

    /**
     * Exits and stops the animation. While seeking it completes immediately; otherwise it waits
     * for StoppingState through stopResultReceiver.
     */
    @Override
    public AsyncTaskHelper createTask(JSONObject data, boolean seeking) {
        barrageView.exitCheerUpAnimation();
        barrageView.stopCheerUpAnimation();

        if (seeking) {
            return AsyncTaskHelper.succeeded(null);
        }

        syncPosition();
        // Moves the end to the current position and shifts stopTime by the same amount, keeping
        // the tail length, e.g. end 120000, stop 130100 and position 100000 give stop 110100 and
        // end 100000.
        this.stopTime = previousPosition + stopTime - mEffectEndTime;
        this.mEffectEndTime = previousPosition;

        AsyncTaskHelper stopTask = new AsyncTaskHelper(new AsyncTaskHelper.ImageFetcher() {
            @Override
            public void fetch(ImageEmitter emitter) {
                stopResultReceiver = emitter;
            }
        }, AsyncTaskHelper.directExecutor);
        stopTask.then(new AsyncTaskHelper.ResultMapper() {
            @Override
            public ImageResult map(ImageResult result) {
                return null;
            }
        }, null);

        return stopTask;
    }

    /**
     * Entered when the effect goes idle: it posts any pending alpha before reset2 zeroes it,
     * clears the effect and resets the cheer-up speed to the session scroll factor.
     */
    public class IdleState extends IdleStateBase {

        public IdleState(PluginHost host) {
            super(host);
        }

        @Override
        public void onEnter(PluginState fromState) {
            super.onEnter(fromState);
            postAlphaChange(SeniorDanmakuCallEffectPlugin.this);
            reset2();
            float speed = danmakuContext.scrollSpeedFactor;
            barrageView.updateCheerUpSpeed(speed);
        }
    }

    /**
     * Same entry steps as IdleState, run when the plugin is disabled.
     */
    public class DisabledState extends DisabledStateBase {

        public DisabledState(PluginHost host) {
            super(host);
        }

        @Override
        public void onEnter(PluginState fromState) {
            super.onEnter(fromState);
            postAlphaChange(SeniorDanmakuCallEffectPlugin.this);
            reset2();
            float speed = danmakuContext.scrollSpeedFactor;
            barrageView.updateCheerUpSpeed(speed);
        }
    }

    public class PreloadingState extends PreloadingStateBase {

        public PreloadingState(PluginHost host) {
            super(host);
        }

        /**
         * Alpha is buffered here only while the loading flag is set.
         */
        @Override
        public void onAlphaChanged(float alpha) {
            if (!((DanmakuCustomEffectPlugin) host).globalContext.loading) {
                return;
            }

            applyAlpha(SeniorDanmakuCallEffectPlugin.this, alpha);
        }

        @Override
        public void onEnter(PluginState fromState) {
            super.onEnter(fromState);
            // Clears any pending flag on entry, so an alpha change buffered before this preload is
            // not posted later.
            alphaChanged = false;
        }

        @Override
        public void onExit(PluginState toState) {
            super.onExit(toState);
            // Drops the emitter so later position updates cannot complete a wait task that has
            // already finished.
            preloadedResultReceiver = null;
        }

        /**
         * When initialized, the wait completes at the first update, and the plugin is enabled if
         * not loading. Otherwise the timing must be valid and the position must fall between
         * preload minus positionDelta (floored at zero) and begin plus positionDelta, or the wait
         * fails. E.g. preload 45000, begin 60000 and delta 500 accept 44500 to 60500. The plugin
         * is enabled from playStartTime, and the wait completes from preloadEndTime.
         */
        @Override
        public void onPlayPositionChanged(int msec) {
            if (((DanmakuCustomEffectPlugin) host).initialized) {
                final boolean loading = ((DanmakuCustomEffectPlugin) host).globalContext.loading;
                if (!loading) {
                    host.setEnabled(true);
                }
                ImageEmitter receiver = preloadedResultReceiver;
                if (receiver != null) {
                    receiver.onSuccess(null);
                }
                return;
            }
            if (!isTimeValid(SeniorDanmakuCallEffectPlugin.this)) {
                ((DanmakuCustomEffectPlugin) host).notifyError("invalid time");
                return;
            }
            int currentMsec = msec;
            if ((currentMsec > mEffectBeginTime + positionDelta)
                    || currentMsec < Math.max(0, mEffectPreloadTime - positionDelta)) {
                String msg = MiscUtils.newPositionBuilder("play position exceed, pos:", msec,
                        " mEffectBeginTime:").append(mEffectBeginTime)
                        .append(" mEffectPreloadTime:").append(mEffectPreloadTime)
                        .toString();
                MiscUtils.logWithTag("onPlayPositionChanged() - ", msg, logTag);
                ImageEmitter receiver = preloadedResultReceiver;
                if (receiver != null) {
                    receiver.onFailure(ImageResult.of(msg));
                }
                return;
            }

            if (currentMsec >= playStartTime && !((DanmakuCustomEffectPlugin) host).globalContext.loading) {
                host.setEnabled(true);
            }

            if (currentMsec >= preloadEndTime) {
                MiscUtils.newBuilder("onPlayPositionChanged() - preloading will done, mPreloadedResultReceiver:")
                        .append(preloadedResultReceiver).toString();

                ImageEmitter receiver = preloadedResultReceiver;
                if (receiver != null) {
                    receiver.onSuccess(null);
                }
            }
        }
    }

    public class PreloadedState extends PreloadedStateBase {

        public PreloadedState(PluginHost host) {
            super(host);
        }

        /**
         * Builds the animation from effectBarrages. Settings-panel alpha is used only when a
         * config and the panel are present. It sets advancedTime, font size, one track per
         * configured track, loop colors, material url and loop duration, then prepares it and
         * applies the session scroll speed.
         */
        @Override
        public void onEnter(PluginState fromState) {
            super.onEnter(fromState);
            SeniorDanmakuCallEffectPlugin self = SeniorDanmakuCallEffectPlugin.this;
            OPRBarrageCheerUpAnimation animation = new OPRBarrageCheerUpAnimation();
            animation.danmakus = self.effectBarrages;
            OPRBarrageCheerUpAnimationPrepareParam prepareParam = new OPRBarrageCheerUpAnimationPrepareParam();
            animation.prepareParam = prepareParam;
            SettingPanelPlugin settingPanel = (SettingPanelPlugin) self.pluginMap.get("Danmaku_Setting_Panel_Plugin");
            if (self.danmakuConfig != null && settingPanel != null) {
                prepareParam.alpha = settingPanel.getAlpha();
            }
            prepareParam.advancedDuration = self.advancedTime;
            prepareParam.fontSize = (int) DanmakuSettings.SettingsHolder.INSTANCE.getFontSize();
            DanmakuSettings settings = DanmakuSettings.SettingsHolder.INSTANCE;
            OPRTrackInfo[] trackInfos = prepareParam.trackInfo = new OPRTrackInfo[settings.trackCount];
            float trackHeight = settings.getTrackHeight();
            // vertical distance between the tops of two neighbouring tracks
            float trackStep = DanmakuSettings.SettingsHolder.INSTANCE.getTrackMargin() + trackHeight;
            // Track tops step by height plus margin from topOffset, e.g. height 40, margin 10 and
            // topOffset 20 give 20, 70, 120.
            for (int i = 0; i < DanmakuSettings.SettingsHolder.INSTANCE.trackCount; i++) {
                OPRTrackInfo info = new OPRTrackInfo();
                trackInfos[i] = info;
                info.height = DanmakuSettings.SettingsHolder.INSTANCE.getTrackHeight();
                info.key = i;
                OPRPoint point = new OPRPoint();
                info.point = point;
                point.x = 0.0f;
                point.y = i * trackStep + DanmakuSettings.SettingsHolder.INSTANCE.topOffset;
            }
            OPRBarrageCheerUpAnimationLoopParam loopParam = new OPRBarrageCheerUpAnimationLoopParam();
            animation.loopParam = loopParam;
            (loopParam.leftPartColor = new OPRBarrageColor()).color = self.leftColor;
            (loopParam.rightPartColor = new OPRBarrageColor()).color = self.rightColor;
            (loopParam.animation = new OPRBarrageAnimation()).url = self.effectMaterialPath;
            loopParam.loopDuration = self.loopDuration;
            self.barrageView.prepareCheerUpAnimation(animation);
            float speed = danmakuContext.scrollSpeedFactor;
            barrageView.updateCheerUpSpeed(speed);
        }

        @Override
        public void onAlphaChanged(float alpha) {
            applyAlpha(SeniorDanmakuCallEffectPlugin.this, alpha);
        }

        @Override
        public void onSpeedChanged(float speed) {
            barrageView.updateCheerUpSpeed(speed);
        }

        /**
         * When initialized, the plugin data is loaded again. Otherwise a valid timeline is
         * required, and a position outside the preload window, with the same bounds as
         * PreloadingState, reapplies the data with the false flag.
         */
        @Override
        public void onPlayPositionChanged(int msec) {
            if (((DanmakuCustomEffectPlugin) host).initialized) {
                ((DanmakuCustomEffectPlugin) host).load(((DanmakuCustomEffectPlugin) host).pluginData);
                return;
            }
            if (!isTimeValid(SeniorDanmakuCallEffectPlugin.this)) {
                ((DanmakuCustomEffectPlugin) host).notifyError("invalid time");
                return;
            }
            int currentMsec = msec;
            if (currentMsec > mEffectBeginTime + positionDelta || currentMsec < Math.max(0, mEffectPreloadTime - positionDelta)) {
                String msg = MiscUtils.newPositionBuilder("play position exceed, pos:", msec,
                        " mEffectBeginTime:").append(mEffectBeginTime)
                        .append(" mEffectPreloadTime:").append(mEffectPreloadTime)
                        .toString();
                MiscUtils.logWithTag("onPlayPositionChanged() - ", msg, logTag);
                ((DanmakuCustomEffectPlugin) host).setData(((DanmakuCustomEffectPlugin) host).pluginData, false);
            }
        }
    }

    /**
     * Running state: alpha is buffered, speed changes reach the view, and added danmaku are
     * accepted by onAddDanmaku.
     */
    public class StartedState extends StartedStateBase {

        public StartedState(PluginHost host) {
            super(host);
        }

        @Override
        public void onAlphaChanged(float alpha) {
            applyAlpha(SeniorDanmakuCallEffectPlugin.this, alpha);
        }

        @Override
        public void onPlayPositionChanged(int msec) {
            if (!isTimeValid(SeniorDanmakuCallEffectPlugin.this)) {
                ((DanmakuCustomEffectPlugin) host).notifyError("invalid time");
                return;
            }

            int currentMsec = msec;
            // The accepted span runs from begin minus positionDelta to end plus positionDelta
            // (floored at zero); leaving it reapplies the plugin data with the false flag.
            if (currentMsec < mEffectBeginTime - positionDelta || currentMsec > Math.max(mEffectEndTime + positionDelta, 0)) {
                String msg = MiscUtils.newPositionBuilder("play position exceed, pos:", msec,
                        " mEffectBeginTime:").append(mEffectBeginTime)
                        .append(" mEffectEndTime:").append(mEffectEndTime)
                        .toString();
                MiscUtils.logWithTag("onPlayPositionChanged() - ", msg, logTag);
                ((DanmakuCustomEffectPlugin) host).setData(((DanmakuCustomEffectPlugin) host).pluginData, false);
            }
        }

        @Override
        public void onSpeedChanged(float speed) {
            barrageView.updateCheerUpSpeed(speed);
        }
    }

    /**
     * Waits for the animation tail after createTask moved the effect end to the current position.
     */
    public class StoppingState extends StoppingStateBase {

        public StoppingState(PluginHost host) {
            super(host);
        }

        @Override
        public void onAlphaChanged(float alpha) {
            applyAlpha(SeniorDanmakuCallEffectPlugin.this, alpha);
        }

        @Override
        public void onSpeedChanged(float speed) {
            barrageView.updateCheerUpSpeed(speed);
        }

        @Override
        public void onPlayPositionChanged(int msec) {
            if (!isTimeValid(SeniorDanmakuCallEffectPlugin.this)) {
                ((DanmakuCustomEffectPlugin) host).notifyError("invalid time");
                return;
            }

            long pos = msec;
            // Stays while the position is between end minus positionDelta and stopTime; any other
            // position, including a seek back before the end, completes the stop task.
            if (pos >= mEffectEndTime - positionDelta && pos < stopTime) {
                return;
            }

            MiscUtils.newBuilder("onPlayPositionChanged() - stopping will done, mStopResultReceiver:")
                    .append(stopResultReceiver).toString();

            ImageEmitter receiver = stopResultReceiver;
            if (receiver != null) {
                receiver.onSuccess(null);
            }
        }

        @Override
        public void onExit(PluginState toState) {
            // Puts the renderer back to mode 0 when the view, worker and renderer all exist, then
            // drops the emitter.
            super.onExit(toState);
            if (barrageView != null
                    && barrageView.worker != null
                    && barrageView.worker.renderer != null) {

                DanmakuRenderer renderer = barrageView.worker.renderer;
                renderer.setMode(0);
            }

            stopResultReceiver = null;
        }
    }

    /**
     * Same entry steps as IdleState, run in the simplest display mode.
     */
    public class SimplestModeState extends SimplestModeStateBase {

        public SimplestModeState(PluginHost host) {
            super(host);
        }

        @Override
        public void onEnter(PluginState fromState) {
            super.onEnter(fromState);
            postAlphaChange(SeniorDanmakuCallEffectPlugin.this);
            reset2();
            float speed = danmakuContext.scrollSpeedFactor;
            barrageView.updateCheerUpSpeed(speed);
        }
    }
}
