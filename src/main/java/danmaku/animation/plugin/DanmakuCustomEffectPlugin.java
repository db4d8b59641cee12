/*
 * Base class for custom danmaku effect plugins, built as a state machine. The current PluginState
 * gets every event, and changeState swaps it in a set order. Bus subscriber methods, config-change
 * callbacks and player-control calls all hand work to that state while holding this object's lock.
 * They share the effect's JSON data and the active flag. Helpers read times, resources and
 * tracking fields from that JSON, load effect files through a cache, report exposure, and publish
 * the loading slot on the shared session.
 */
package danmaku.animation.plugin;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.danmaku.service.AnimFileLoader;
import ad.track.UtTracker;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.settings.DanmakuSettings.SettingsHolder;
import app.danmaku.playback.PlayerControl;
import app.danmaku.core.common.state.PlayerState;
import app.danmaku.util.ListUtils;
import app.core.service.ServiceLocator;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.danmaku.request.DanmakuRequestState;
import app.danmaku.log.DanmakuLog;
import app.danmaku.layout.TypesettingInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.danmaku.core.base.DanmakuMode;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventThreadMode;
import com.youku.danmaku.core.bus.DanmakuSubscribe;
import com.youku.danmaku.core.openglv2.GlBarrageView;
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

import java.util.HashMap;
import java.util.Map;

public abstract class DanmakuCustomEffectPlugin implements PlayerControl, PluginHost, DanmakuContext.ConfigChangeListener {
    /**
     * Copied once from the log switch; it only gates building debug strings.
     */
    public static final boolean debug;
    static {
        debug = DanmakuLog.DEBUG;
    }

    public final Context context;
    public final DanmakuSession globalContext;
    public final DanmakuRequestState danmakuModel;
    public final DanmakuContext danmakuContext;
    public final GlBarrageView barrageView;
    /**
     * Whether the effect may show. Magic effect types follow the context's magic-danmaku setting
     * and all other types stay true, and it picks the disabled state as the rest state.
     */
    public boolean visible;
    public final String effectType;
    public String logTag = "DanmakuCustomEffectPlugin";
    public final TypesettingInfo danmakuConfig;
    public long defaultDuration;

    public final Map<String, PlayerControl> pluginMap;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler;

    /**
     * Set by setData and cleared on entering simplest mode. It is volatile because isActive reads
     * it without the lock.
     */
    public volatile boolean active;
    public JSONObject pluginData;
    public volatile boolean initialized;

    // 播放器相关信息
    public int previousPosition, positionDelta;

    /**
     * The current state. It is replaced only in changeState, and every access shown here holds
     * this object's monitor.
     */
    public PluginState state;

    /**
     * Picks the first state with the same rule as getRestStateName. Because changeState runs here,
     * the state's onEnter runs before any subclass constructor body, and it gets null as the
     * previous state.
     */
    public DanmakuCustomEffectPlugin(String effectType, String logTag, Context context,
                                     DanmakuRequestState danmakuRequestState, DanmakuContext danmakuContext,
                                     DanmakuSession danmakuSession, GlBarrageView barrageView, Map<String, PlayerControl> pluginMap) {
        super();
        this.logTag = logTag;
        if (debug) {
            StringBuilder sb = MiscUtils.concatToBuilder("DanmakuCustomEffectPlugin() - effectType:", effectType, " logTag:", logTag, " context:");
            sb.append(context);
            sb.append(" initDanmakuModel:").append(danmakuRequestState).append(" danmakuContext:").append(danmakuContext);
            sb.append(" danmakuGlobalContext:").append(danmakuSession).append(" danmakuView:").append(barrageView).append(" pluginMap:").append(pluginMap);
            sb.toString();
        }

        this.effectType = effectType;
        this.context = context;
        this.danmakuModel = danmakuRequestState;
        this.danmakuContext = danmakuContext;
        this.globalContext = danmakuSession;
        this.barrageView = barrageView;
        this.pluginMap = pluginMap;

        this.mainHandler = new Handler(Looper.getMainLooper());

        // Null when no DanmakuContext is given.
        this.danmakuConfig = danmakuContext != null ? danmakuContext.getTypesettingInfo() : null;
        this.defaultDuration = SettingsHolder.DanmakuSettingsValues.defaultDuration;

        if (FeatureSwitch.isMagicEffect(effectType)) {
            this.visible = danmakuContext.magicDanmakuVisible;
        } else {
            this.visible = true;
        }

        if (!this.visible) {
            changeState("disabledState");
        } else if (globalContext.isSimplestMode()) {
            changeState("simplestModeState");
        } else {
            changeState("idleState");
        }
    }

    /**
     * Subclasses build the async tasks for the effect's enter phase, exit phase and full run from
     * its JSON data.
     */
    public abstract AsyncTaskHelper createEnterTask(JSONObject pluginData);

    public abstract AsyncTaskHelper createExitTask(JSONObject pluginData);

    public abstract AsyncTaskHelper createTask(JSONObject pluginData, boolean active);

    /**
     * The suffix runs from the url's last dot, so "a/b.zip" gives ".zip", and a url with no dot
     * makes substring throw. A cached file gives an already-succeeded task. Otherwise the download
     * starts only when the task fetches, and it ends with the path, the error code, or "cancel".
     */
    public AsyncTaskHelper loadFile(String url) {
        final String suffix = url.substring(url.lastIndexOf("."));
        String localPath = ServiceLocator.get(AnimFileLoader.class).getCachedPath(url, suffix);
        if (TextUtils.isEmpty(localPath)) {
            return new AsyncTaskHelper(new AsyncTaskHelper.ImageFetcher() {
                @Override
                public void fetch(final AsyncTaskHelper.ImageEmitter emitter) {
                    AnimFileLoader.AnimFileLoadCallback callback = new AnimFileLoader.AnimFileLoadCallback() {
                        @Override
                        public void onCompleted(boolean needExtract, long waitingLoadTime, String path) {
                            if (DanmakuCustomEffectPlugin.debug) {
                                String logTag = DanmakuCustomEffectPlugin.this.logTag;
                            }
                            emitter.onSuccess(ImageResult.of(path));
                        }

                        @Override
                        public void onError(int code, String reason) {
                            DanmakuLog.log(DanmakuCustomEffectPlugin.this.logTag, "loadFile() - onError() - code:" + code + " msg:" + reason);
                            emitter.onFailure(ImageResult.of(code));
                        }

                        @Override
                        public void onCanceled() {
                            DanmakuLog.log(DanmakuCustomEffectPlugin.this.logTag, "loadFile() - onCanceled()");
                            emitter.onFailure(ImageResult.of("cancel"));
                        }
                    };
                    ServiceLocator.get(AnimFileLoader.class).load(url, callback, suffix);
                }
            }, AsyncTaskHelper.DEFAULT);
        } else {
            return AsyncTaskHelper.succeeded(ImageResult.of(localPath));
        }
    }

    /**
     * Published as the session label while loading; the base gives none.
     */
    public String getExtraInfo() {
        return null;
    }

    /** The effect's number, shown as the session's loading position while it runs. */
    public abstract int getPluginType();

    /** While enabled, this effect holds the session's loading slot. */
    @Override
    public void setEnabled(boolean enabled) {
        notifyLoading(enabled);
    }

    /** An error of the running effect: the current state decides (the active ones stop). */
    public void notifyError(String msg) {
        DanmakuLog.log(this.logTag, "notifyError() - " + msg);
        onError(msg);
    }

    @Override
    public JSONObject getPluginData() {
        return pluginData;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Same choice as the constructor: disabled if hidden, otherwise simplest mode or idle,
     * depending on the session.
     */
    @Override
    public String getRestStateName() {
        if (!visible) {
            return "disabledState";
        }
        return globalContext.isSimplestMode() ? "simplestModeState" : "idleState";
    }

    /**
     * Subscribes the annotated handlers to the session's event bus and adds this plugin to the
     * danmaku context.
     */
    public void register() {
        globalContext.eventBus.register(this);
        danmakuContext.addPlugin(this);
    }

    /**
     * Stores the data before the state's onLoad runs, so the state can read it through
     * getPluginData.
     */
    public synchronized void load(JSONObject pluginData) {
        this.pluginData = pluginData;
        state.onLoad();
    }

    /**
     * Common stop path: release, reset, prepare, the closed and surface events pass true, and the
     * unload action passes false.
     */
    public synchronized void setData(JSONObject pluginData, boolean active) {
        this.pluginData = pluginData;
        this.active = active;
        state.onStop(active);
    }

    /**
     * Sends one custom tracking event built from the effect's times, type and template id, and
     * does nothing when the data has no resources.
     */
    public void trackExposure(JSONObject pluginData) {
        JSONObject resources = getResources(pluginData);
        if (resources == null) {
            DanmakuLog.log(this.logTag, "trackExposure() - no resource data");
            return;
        }
        long enterTime = getEnterTime(pluginData);
        long exitTime = getExitTime(pluginData);
        String effectType = getContentOf(resources, "effectType");
        String templateId = getContentOf(resources, "templateId");

        Map<String, String> params = new HashMap();
        params.put("vid", this.globalContext.getUploadTitle());
        params.put("aid", this.globalContext.getProgramName());
        params.put("uid", DanmakuUtils.getCurrentUserId());
        // The spm is built with the negation of isLive.
        params.put("spm", ListUtils.buildSpm(globalContext, "danmustyle", !isLive()));
        params.put("danmustylestart", Long.toString(enterTime));
        params.put("danmustyleend", Long.toString(exitTime));
        params.put("danmustyletype", effectType);
        params.put("danmustyleid", templateId);

        // Extra tracking fields are added last, so a key that is also a base key, such as "vid",
        // replaces the base value.
        Map<String, String> trackInfo = getTrackInfo(pluginData);
        if (!trackInfo.isEmpty()) {
            params.putAll(trackInfo);
        }

        String pageName = ListUtils.getPageName(globalContext);
        // For example, page name "page" gives the control name "page_danmustyle".
        String controlName = MiscUtils.concat(pageName, "_", "danmustyle");
        ServiceLocator.get(UtTracker.class).utCustomEvent(pageName, 2201, controlName, "", "", params);
    }

    @Override
    public void notifyLoading(boolean loading) {
        // While loading, the session shows this effect's number and extra info; when not loading
        // they reset to 0 and "".
        globalContext.loading = loading;
        globalContext.position = loading ? getPluginType() : 0;
        globalContext.label = loading ? getExtraInfo() : "";
    }

    public void syncPosition() {
        PlayerState playerState = this.globalContext.source;
        // A missing player or a negative position leaves previousPosition as it was.
        int currPosition = playerState == null ? -1 : playerState.getCurrentPosition();
        if (currPosition >= 0) {
            previousPosition = currPosition;
        }
    }

    public synchronized void onError(String msg) {
        state.onError(msg);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void seekTo(int position) {
    }

    /**
     * Unhooks the config callback and the bus first, then stops with active set to true.
     */
    @Override
    public void prepare() {
        danmakuContext.unregisterConfigCallback(this);
        globalContext.eventBus.unregister(this);
        setData(pluginData, true);
    }

    @Override
    public void release() {
        setData(pluginData, true);
    }

    @Override
    public void reset() {
        setData(pluginData, true);
    }

    @Override
    public boolean onDanmakuConfigChanged(DanmakuContext danmakuContext, DanmakuContext.DanmakuConfigTag danmakuConfigTag, Object... value) {
        if (debug) {
            String logDesc = "onDanmakuConfigChanged() - danmakuContext:" + danmakuContext + " danmakuConfigTag:"
                    + danmakuConfigTag + " values:" + value;
        }
        if (!DanmakuContext.DanmakuConfigTag.MAGIC_DANMAKU_VISIBILIY.equals(danmakuConfigTag) || value == null || !(value[0] instanceof Boolean)) {
            return false;
        }
        boolean newVisible = !FeatureSwitch.isMagicEffect(effectType) || ((Boolean)value[0]).booleanValue();
        boolean visibilityChanged = visible != newVisible;
        // Only a real change reaches the state. For example, a visible magic effect that gets
        // false becomes hidden and calls onDisabled once, and a repeated false does nothing.
        if (visibilityChanged) {
            visible = newVisible;
            if (!newVisible) {
                synchronized (this) {
                    state.onDisabled();
                }
                return false;
            }
            synchronized (this) {
                state.onEnabled();
            }
        }
        return false;
    }

    /**
     * The target is built first so the old state's onExit can see it. The field changes only after
     * onExit, and then the new state's onEnter gets the old one.
     */
    public synchronized void changeState(String state) {
        PluginState newState = createState(state);
        PluginState currentState = this.state;
        if (currentState != null) {
            currentState.onExit(newState);
        }
        this.state = newState;
        newState.onEnter(currentState);
    }

    public PluginState createState(String state) {
        switch (state) {
            case "disabledState":
                return new DisabledStateBase(this);
            case "stoppingState":
                return new StoppingStateBase(this);
            case "preloadedState":
                return new PreloadedStateBase(this);
            case "preloadingState":
                return new PreloadingStateBase(this);
            case "startedState":
                return new StartedStateBase(this);
            case "idleState":
                return new IdleStateBase(this);
            case "simplestModeState":
                return new SimplestModeStateBase(this);
            // An unknown name falls back to the idle state.
            default:
                return new IdleStateBase(this);
        }
    }

    /**
     * Assumes every state is a NamedState, since the cast throws otherwise; the comparison also
     * works with null names.
     */
    public synchronized boolean isCurrentState(String state) {
        String currentState = ((NamedState)this.state).stateName;
        return TextUtils.equals(currentState, state);
    }

    @DanmakuSubscribe(eventType = {"danmakubus://mode_changing_msg", "danmakubus://mode_changed_msg", "danmakubus://danmaku_closed"}, threadMode = DanmakuEventThreadMode.POST)
    public void onDanmakuModeChangeMessage(DanmakuEvent danmakuEvent) {
        if (debug) {
            String mType = danmakuEvent.mType;
        }

        String type = danmakuEvent.mType;
        switch (type) {
            // Closing danmaku stops the effect through setData with active true.
            case "danmakubus://danmaku_closed": {
                setData(pluginData, true);
                break;
            }
            case "danmakubus://mode_changing_msg": {
                DanmakuMode danmakuMode = (DanmakuMode) danmakuEvent.mData;
                // Entering simplest mode clears active before the state hears of it; any other
                // mode is sent as leaving simplest mode.
                if (danmakuMode == DanmakuMode.SIMPLEST) {
                    synchronized (this) {
                        active = false;
                        state.onEnterSimplestMode();
                    }
                } else {
                    synchronized (this) {
                        state.onExitSimplestMode();
                    }
                }
                break;
            }
            // The changed message is received but has no effect.
            case "danmakubus://mode_changed_msg": {
                break;
            }
            default: {
                DanmakuLog.log(this.logTag, "onDanmakuModeChangeMessage() - invalid message:" + danmakuEvent.mType);
            }
        }
    }

    @DanmakuSubscribe(eventType = "danmakubus://custom_effect_view_alpha_changed", threadMode = DanmakuEventThreadMode.MAIN)
    public void onDanmakuViewAlphaChanged(DanmakuEvent danmakuEvent) {
        if (danmakuEvent == null) {
            return;
        }
        // An event with no data is treated as full opacity, 1.0.
        float alpha = danmakuEvent.mData != null ? ((Float) danmakuEvent.mData).floatValue() : 1.0f;
        synchronized (this) {
            state.onAlphaChanged(alpha);
        }
    }

    @DanmakuSubscribe(eventType = "danmakubus://view/gl/surface_destroy", threadMode = DanmakuEventThreadMode.MAIN)
    public void onGlViewSurfaceDestroy(DanmakuEvent danmakuEvent) {
        // The switch defaults to "1", and the effect stops on surface loss only while it is on.
        String enableEffectPauseStop = FeatureSwitch.getValue("enableEffectPauseStop", "1");
        boolean b2 = FeatureSwitch.isOn(enableEffectPauseStop);
        if (b2) {
            setData(pluginData, true);
        }
    }

    /**
     * Empty hooks for subclasses; getDanmaku, hideDanmaku and onAddDanmakuOnTime forward bus
     * events to them.
     */
    public void onHideDanmaku(DanmakuEvent danmakuEvent) {
    }

    public void onAddDanmaku(DanmakuEvent danmakuEvent) {
    }

    public void onGetDanmaku(DanmakuEvent danmakuEvent) {
    }

    @DanmakuSubscribe(eventType = "danmakubus://custom_effect_ctrl_msg", threadMode = DanmakuEventThreadMode.POST)
    public void onCustomEffectControlMessage(DanmakuEvent danmakuEvent) {
        if (debug) {
            String mType = danmakuEvent.mType;
        }
        String message = danmakuEvent.mMessage;
        Object data = danmakuEvent.mData;
        // Any data that is not a HashMap counts as no data.
        Map<String, Object> extraData = data instanceof HashMap ? (HashMap<String, Object>)data : null;

        // Needs a non-empty message, a non-empty "stage" object and a non-empty "subBizType"
        // string. Any of these missing falls through to the "no data" log below.
        if (!TextUtils.isEmpty(message) && extraData != null && extraData.get("stage") instanceof JSONObject) {
            JSONObject pluginData = (JSONObject) extraData.get("stage");
            if (!(pluginData == null || pluginData.isEmpty()) && extraData.get("subBizType") instanceof String) {
                String subBizType = (String) extraData.get("subBizType");
                if (!TextUtils.isEmpty(subBizType)) {
                    // Messages for another effect type return quietly, since the bus sends them to
                    // every plugin.
                    if (!TextUtils.equals(effectType, subBizType)) {
                        return;
                    }
                    String action = null;
                    JSONObject msgJson = JSON.parseObject(message);
                    if (msgJson != null) {
                        action = msgJson.getString("action");
                    }
                    if (TextUtils.isEmpty(action)) {
                        DanmakuLog.log(this.logTag, "onCustomEffectControlMessage() - no action, do nothing");
                        return;
                    }
                    switch (action) {
                        case "unload":
                            setData(pluginData, false);
                            return;
                        case "preload":
                            // Preload stores the data and calls onPreload under the lock, but
                            // leaves active untouched, unlike unload.
                            synchronized (this) {
                                this.pluginData = pluginData;
                                state.onPreload();
                            }
                            return;
                        case "load":
                            load(pluginData);
                            return;
                        default:
                            MiscUtils.logJoined("onGameControlMessage() - invalid action:", action, this.logTag);
                            return;
                    }
                }
            }
        }
        // Reached only when a check above fails; every handled case returns earlier.
        DanmakuLog.log(this.logTag, "onCustomEffectControlMessage() - no data, do nothing");
    }

    @DanmakuSubscribe(eventType = "danmakubus://custom_effect_get_danmaku", threadMode = DanmakuEventThreadMode.POST)
    public void getDanmaku(DanmakuEvent danmakuEvent) {
        onGetDanmaku(danmakuEvent);
    }

    @DanmakuSubscribe(eventType = "danmakubus://custom_effect_hide_danmaku", threadMode = DanmakuEventThreadMode.MAIN)
    public void hideDanmaku(DanmakuEvent danmakuEvent) {
        onHideDanmaku(danmakuEvent);
    }

    @DanmakuSubscribe(eventType = "danmakubus://display/add_danmaku_on_time", threadMode = DanmakuEventThreadMode.MAIN)
    public void onAddDanmakuOnTime(DanmakuEvent danmakuEvent) {
        onAddDanmaku(danmakuEvent);
    }

    @DanmakuSubscribe(eventType = "danmakubus://display/on_position_change", threadMode = DanmakuEventThreadMode.MAIN)
    public void onPlayPositionChanged(DanmakuEvent event) {
        if (event == null) {
            return;
        }
        // The event's position is used only when the player cannot give one. For example, a
        // previous 5000 and a player at 5400 give a delta of 400, and 5400 becomes the new
        // previous.
        int msec = event.mMsg;
        PlayerState playerState = this.globalContext.source;
        int currPosition = playerState == null ? -1 : playerState.getCurrentPosition();
        if (currPosition >= 0) {
            msec = currPosition;
        }
        int previousPosition = this.previousPosition;
        // With no previous position, 0 or less, the delta keeps its old value.
        if (previousPosition > 0) {
            this.positionDelta = msec - previousPosition;
        }
        this.previousPosition = msec;
        synchronized (this) {
            state.onPlayPositionChanged(msec);
        }
    }

    @DanmakuSubscribe(eventType = "danmakubus://custom_effect_player_speed_changed", threadMode = DanmakuEventThreadMode.MAIN)
    public void onPlayerSpeedChanged(DanmakuEvent danmakuEvent) {
        if (danmakuEvent == null) {
            DanmakuLog.log(this.logTag, "onPlayerSpeedChanged() - no event, do nothing");
            return;
        }
        // The data must be a Float; null data is logged and ignored.
        Float speedFactor = (Float) danmakuEvent.mData;
        if (debug) {
            String logMessage = "onPlayerSpeedChanged() - speedFactor:" + speedFactor;
        }
        if (speedFactor == null) {
            DanmakuLog.log(this.logTag, "onPlayerSpeedChanged() - no player speed, do nothing");
            return;
        }
        float speedFactor2 = speedFactor.floatValue();
        synchronized (this) {
            state.onSpeedChanged(speedFactor2);
        }
    }

    /**
     * Prefers "preloadResource" and falls back to "preloadData" when it is missing or its time is
     * 0 or less. For example, a preloadResource of isPreload true and preloadTime 3000 returns
     * 3000. When both are missing the result is 0, and a negative result from the fallback becomes
     * 0.
     */
    public long getPreloadTime(JSONObject pluginData) {
        JSONObject handlerMap = pluginData.getJSONObject("handlerMap");
        if (handlerMap == null) {
            return 0;
        }
        JSONObject resourcePreload = handlerMap.getJSONObject("preloadResource");
        long preloadTime = 0;
        if (resourcePreload == null) {
            resourcePreload = handlerMap.getJSONObject("preloadData");
        } else {
            preloadTime = parsePreloadTime(resourcePreload);
            if (preloadTime <= 0) {
                resourcePreload = handlerMap.getJSONObject("preloadData");
            }
        }
        if (resourcePreload == null) {
            return preloadTime;
        }
        long preloadTime2 = parsePreloadTime(resourcePreload);
        if (preloadTime2 >= 0) {
            return preloadTime2;
        }
        return 0;
    }

    /**
     * "isPreload" wins over "preload". Without either flag, or with a false flag, the result is 0;
     * otherwise it is preloadTime, which is 0 when absent.
     */
    public long parsePreloadTime(JSONObject domain) {
        boolean preload;
        if (domain.containsKey("isPreload")) {
            preload = domain.getBooleanValue("isPreload");
        } else if (domain.containsKey("preload")) {
            preload = domain.getBooleanValue("preload");
        } else {
            return 0;
        }
        if (preload) {
            return domain.getLongValue("preloadTime");
        }
        return 0;
    }

    /**
     * Reads enter.time and gives 0 when either is missing.
     */
    public long getEnterTime(JSONObject pluginData) {
        JSONObject enter = pluginData.getJSONObject("enter");
        if (enter != null) {
            Long time = enter.getLong("time");
            if (time != null) {
                return time;
            }
        }
        return 0;
    }

    /**
     * Reads exit.exitTime and gives 0 when either is missing.
     */
    public long getExitTime(JSONObject pluginData) {
        JSONObject exit = pluginData.getJSONObject("exit");
        if (exit != null) {
            Long time = exit.getLong("exitTime");
            if (time != null) {
                return time;
            }
        }
        return 0;
    }

    /**
     * With exitMode "after_enter" the exit time counts from the enter time, so enter 10000 and
     * exit 5000 give 15000. Any other mode uses the exit time as it is.
     */
    public long getEndTime(JSONObject pluginData) {
        JSONObject exit = pluginData.getJSONObject("exit");
        String exitMode = exit != null ? exit.getString("exitMode") : null;
        long exitTime = getExitTime(pluginData);
        if ("after_enter".equals(exitMode)) {
            return exitTime + getEnterTime(pluginData);
        }
        return exitTime;
    }

    /**
     * Reads domain[key].content, and gives null when the domain or the key is missing.
     */
    public String getContentOf(JSONObject domain, String key) {
        if (domain == null || !domain.containsKey(key)) {
            return null;
        }
        return domain.getJSONObject(key).getString("content");
    }

    /**
     * Gives pluginRenderData.resources, or null when pluginRenderData is missing.
     */
    public JSONObject getResources(JSONObject pluginData) {
        JSONObject pluginRenderData = pluginData.getJSONObject("pluginRenderData");
        if (pluginRenderData != null) {
            return pluginRenderData.getJSONObject("resources");
        }
        return null;
    }

    /**
     * The session counts as live only when it has exactly one line.
     */
    public boolean isLive() {
        return globalContext.lineCount == 1;
    }

    public static class TextMetrics {
        public float width;
    }

    /**
     * Measures one sample glyph in the default bold typeface at the given size and cuts its width
     * to a whole number. The font metrics and height are read but not returned.
     */
    public TextMetrics measureText(float textSize) {
        TextMetrics textMetrics = new TextMetrics();
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.defaultFromStyle(1));
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textMetrics.width = (int) textPaint.measureText("弹");
        float textHeight = fontMetrics.bottom;
        return textMetrics;
    }

    /**
     * Copies extend.trackInfoExtendMap as strings and skips null values. It never returns null,
     * only an empty map.
     */
    public Map<String, String> getTrackInfo(JSONObject pluginData) {
        Map<String, String> result = new HashMap<>();
        JSONObject extend = pluginData.getJSONObject("extend");
        if (extend != null) {
            JSONObject trackInfoExtendMap = extend.getJSONObject("trackInfoExtendMap");
            if (trackInfoExtendMap != null && !trackInfoExtendMap.isEmpty()) {
                for (String key : trackInfoExtendMap.keySet()) {
                    Object object = trackInfoExtendMap.get(key);
                    if (object != null) {
                        result.put(key, object.toString());
                    }
                }
            }
        }
        return result;
    }
}
