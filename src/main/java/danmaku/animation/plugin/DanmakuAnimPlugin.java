/*
 * Drives a heartbeat animation mode for the danmaku view from event-bus control messages.
 * onAnimationControlMessage reads an action from the message and resources from the event data:
 * "preload" fetches or reuses animation files and records their local paths in the session's
 * animFilePaths, "load" starts the animation and sends a tracking event, and "unload" stops it.
 * startAnimation and stopAnimation share currentAnimation, which allows one animation at a time.
 * Starting sets animation mode, style type 3, default speed and opacity and installs
 * AnimStyleFilter; stopping undoes this. A switch to SIMPLEST mode, hiding magic danmaku, and the
 * prepare, release and reset calls end any running animation.
 */
package danmaku.animation.plugin;

import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.playback.PlayerControl;
import app.danmaku.service.AnimFileLoader;
import ad.track.UtTracker;
import app.danmaku.util.ListUtils;
import app.danmaku.model.VisibleDanmakuList;
import app.danmaku.log.DanmakuLog;
import danmaku.settings.panel.DanmuSettingPresenter;
import danmaku.settings.panel.SettingPanelPlugin;
import app.core.middleware.service.feature.FeatureSwitch;
import app.core.service.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.danmaku.core.base.DanmakuMode;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventThreadMode;
import com.youku.danmaku.core.bus.DanmakuSubscribe;
import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.HashMap;
import java.util.Map;

public class DanmakuAnimPlugin implements PlayerControl, DanmakuContext.ConfigChangeListener {
    public static final boolean DEBUG = DanmakuLog.DEBUG;
    /**
     * Holds the type of the running animation; null or empty means idle. startAnimation sets it
     * and stopAnimation clears it.
     */
    public String currentAnimation;

    public final Context context;

    public final DanmakuContext danmakuContext;

    public final DanmakuSession globalContext;

    public final GlBarrageView danmakuView;

    /**
     * Plugins looked up by name. Only "Danmaku_Setting_Panel_Plugin" is read here, and it is cast
     * to SettingPanelPlugin.
     */
    public final Map<String, PlayerControl> pluginMap;

    /**
     * Checked first by onAnimationControlMessage. It is always true when the feature switch is
     * off; otherwise it follows the magic-danmaku visibility setting.
     */
    public boolean animationEnabled;

    /**
     * Callback for downloads started by loadFile. Errors and cancels only log, so a file that
     * fails to load never enters animFilePaths.
     */
    public class AnimFileLoadListener implements AnimFileLoader.AnimFileLoadCallback {
        public AnimFileLoadListener() {
        }

        @Override
        public void onError(int code, String msg) {
            DanmakuLog.log("DanmakuAnimPlugin", "loadFile() - onError() - code:" + code + " msg:" + msg);
        }

        @Override
        public void onCanceled() {
            DanmakuLog.log("DanmakuAnimPlugin", "loadFile() - onCanceled()");
        }

        @Override
        public void onCompleted(boolean needExtract, long waitingLoadTime, String filePath) {
            DanmakuSession danmakuSession = DanmakuAnimPlugin.this.globalContext;
            // Every access to animFilePaths in this class locks the list itself, because this
            // callback can run apart from the preload and stop paths.
            synchronized (danmakuSession.animFilePaths) {
                danmakuSession.animFilePaths.add(filePath);
            }
        }
    }

    public DanmakuAnimPlugin(Context context, DanmakuContext danmakuContext, DanmakuSession danmakuSession, GlBarrageView glBarrageView, Map<String, PlayerControl> map) {
        if (DEBUG) {
            String message = "DanmakuAnimPlugin() - context:" + context + " danmakuContext:" + danmakuContext + " danmakuGlobalContext:" + danmakuSession + " danmakuView:" + glBarrageView + " pluginMap:" + map;
        }
        this.context = context;
        this.danmakuContext = danmakuContext;
        this.globalContext = danmakuSession;
        this.danmakuView = glBarrageView;
        this.pluginMap = map;
        // With the feature switch off, animation ignores the magic-danmaku setting and is always
        // allowed. With it on, the plugin starts from the context's current visibility and then
        // tracks changes in onDanmakuConfigChanged.
        if (!FeatureSwitch.isEnabled("dm_senior_danmu_animation")) {
            this.animationEnabled = true;
        } else {
            this.animationEnabled = danmakuContext.magicDanmakuVisible;
        }
    }

    public final void loadFile(String url) {
        int lastIndexOf = url.lastIndexOf(".");
        String extension = url.substring(lastIndexOf);
        String cachedPath = ServiceLocator.get(AnimFileLoader.class).getCachedPath(url, extension);
        // A cached copy is recorded at once, with no download.
        if (!TextUtils.isEmpty(cachedPath)) {
            DanmakuSession danmakuSession = this.globalContext;
            synchronized (danmakuSession.animFilePaths) {
                danmakuSession.animFilePaths.add(cachedPath);
            }
            return;
        }
        // Not cached yet: download it and record the local path once done.
        ServiceLocator.get(AnimFileLoader.class).load(url, new AnimFileLoadListener(), extension);
    }

    /**
     * Expects resources.animFiles.content to be a JSON array string of urls. For example, content
     * "[\"a.zip\",\"\"]" loads a.zip and logs that element 1 has no url.
     */
    public final void preloadResource(JSONObject resources) {
        if (DEBUG) {
            String message = "preloadResource() - resJsonObj:" + resources;
        }
        DanmakuSession danmakuSession = this.globalContext;
        synchronized (danmakuSession.animFilePaths) {
            // The list is cleared before any early return. A call without animFiles or content
            // therefore still leaves no paths from an earlier preload.
            danmakuSession.animFilePaths.clear();
        }
        JSONObject animFiles = resources.getJSONObject("animFiles");
        if (animFiles == null) {
            return;
        }
        String content = animFiles.getString("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONArray parseArray = JSON.parseArray(content);
            if (parseArray == null) {
                return;
            }
            for (int i = 0; i < parseArray.size(); i++) {
                String url = parseArray.getString(i);
                if (TextUtils.isEmpty(url)) {
                    DanmakuLog.log("DanmakuAnimPlugin", "preloadResource() - no url in element " + i);
                } else {
                    loadFile(url);
                }
            }
        } catch (Exception e) {
            // A parse error, or an exception thrown by loadFile, ends the loop. Paths already
            // added stay in the list.
            MiscUtils.logException("preloadResource() - caught exception:", e, "DanmakuAnimPlugin");
        }
    }

    /**
     * Acts only when animationType equals the running animation type; any other value is just logged. Undoes
     * startAnimation: heartbeat off, the user's speed and opacity back, animation mode off, style
     * type 0, file list cleared.
     */
    public final void stopAnimation(String animationType) {
        if (TextUtils.equals(animationType, this.currentAnimation)) {
            this.danmakuView.stopHeartBeatAnimation();
            Logger2.logVerbose("DanmakuAnimPlugin", "onEnterNormalMode()");
            // The settings panel is optional. Without it, the default speed and opacity set by
            // startAnimation remain in place.
            SettingPanelPlugin settingPanelPlugin = (SettingPanelPlugin) this.pluginMap.get("Danmaku_Setting_Panel_Plugin");
            // Restore the user's own speed and opacity settings.
            if (this.danmakuContext != null && settingPanelPlugin != null) {
                DanmuSettingPresenter danmuSettingPresenter = settingPanelPlugin.presenter;
                // A missing presenter counts as speed 1.0, which the next check then leaves alone.
                float speed = danmuSettingPresenter != null ? danmuSettingPresenter.danmuSpeed : 1.0f;
                // Only a speed that differs from 1.0 by more than 1e-6 is written back, because
                // startAnimation already left 1.0 in place. The same holds for opacity against
                // 0.85 below.
                if (Math.abs(speed - 1.0f) > 1.0E-6d) {
                    DanmakuSettings.SettingsHolder.values.speedFactor = speed;
                    DanmakuUtils.setDanmakuScale(this.danmakuContext, speed);
                    Logger2.logVerbose("DanmakuAnimPlugin", "onEnterNormalMode() - use speed setting");
                }
                float alpha = settingPanelPlugin.getAlpha();
                if (Math.abs(alpha - 0.85f) > 1.0E-6d) {
                    DanmakuUtils.setDanmakuAlpha(this.globalContext, alpha);
                    Logger2.logVerbose("DanmakuAnimPlugin", "onEnterNormalMode() - use opacity setting");
                }
            }
            // Clears the session flags that startAnimation set and the file paths gathered for
            // this animation.
            this.globalContext.animationMode = false;
            this.globalContext.styleType = 0;
            DanmakuSession danmakuSession = this.globalContext;
            synchronized (danmakuSession.animFilePaths) {
                danmakuSession.animFilePaths.clear();
            }
            // Clearing currentAnimation last lets the next startAnimation run.
            this.currentAnimation = null;
            return;
        }
        DanmakuLog.log("DanmakuAnimPlugin", MiscUtils.concat("stopAnimation() - invalid animationType:", animationType, " current:", this.currentAnimation));
    }

    /**
     * Expects mMessage to be a JSON string such as {"action":"load"}. mData must be a JSONObject
     * holding pluginRenderData.resources, with animType.content, templateId.content and
     * animFiles.content. For tracking, it may also hold enter.time, exit.exitTime and
     * extend.trackInfoExtendMap.
     */
    @DanmakuSubscribe(eventType = "danmakubus://animation_ctrl_msg", threadMode = DanmakuEventThreadMode.POST)
    public void onAnimationControlMessage(DanmakuEvent danmakuEvent) {
        JSONObject eventData;
        if (DEBUG) {
            String type = danmakuEvent.mType;
        }
        // Messages are dropped when animation is disabled, or while the session is in simplest
        // mode.
        if (!this.animationEnabled) {
            return;
        }
        if (this.globalContext.isSimplestMode()) {
            return;
        }
        String message = danmakuEvent.mMessage;
        Object data = danmakuEvent.mData;
        JSONObject templateIdJson = null;
        if (data instanceof JSONObject) {
            eventData = (JSONObject) data;
        } else {
            eventData = null;
        }
        // The message must be non-empty, and the data must be a non-empty JSONObject; otherwise
        // only a log line is written.
        if (!TextUtils.isEmpty(message) && eventData != null && !eventData.isEmpty()) {
            JSONObject parseObject = JSON.parseObject(message);
            if (parseObject != null) {
                String action = parseObject.getString("action");
                if (TextUtils.isEmpty(action)) {
                    DanmakuLog.log("DanmakuAnimPlugin", "onAnimationControlMessage() - no action, do nothing");
                    return;
                }
                JSONObject renderData = eventData.getJSONObject("pluginRenderData");
                JSONObject resources = renderData != null ? renderData.getJSONObject("resources") : null;
                JSONObject animTypeJson = resources != null ? resources.getJSONObject("animType") : null;
                String animType = animTypeJson != null ? animTypeJson.getString("content") : null;
                if (resources != null) {
                    templateIdJson = resources.getJSONObject("templateId");
                }
                String templateId = templateIdJson != null ? templateIdJson.getString("content") : null;
                // All three actions need both resources and a non-empty animType. Unload passes
                // animType on, so it stops only an animation of that same type.
                if (resources != null && !TextUtils.isEmpty(animType)) {
                    switch (action) {
                        case "unload":
                            stopAnimation(animType);
                            return;
                        case "preload":
                            preloadResource(resources);
                            return;
                        case "load":
                            break;
                        default:
                            MiscUtils.logError("onGameControlMessage() - invalid action:", action, "DanmakuAnimPlugin");
                            return;
                    }
                    // When the session's tags snapshot is empty, load runs the preload itself
                    // first, which also clears earlier file paths.
                    if (this.globalContext.getTagsSnapshot().isEmpty()) {
                        preloadResource(resources);
                    }
                    // started is false while another animation is running. In that case no
                    // tracking event is sent.
                    boolean started = startAnimation(animType);
                    if (started) {
                        // Tracked as style type "3", the same value startAnimation stores as
                        // styleType.
                        String valueOf = String.valueOf(3);
                        JSONObject enter = eventData.getJSONObject("enter");
                        // A missing enter object or time gives 0. The exit time is read from the
                        // key "exitTime", not "time".
                        Long enterTime = enter != null ? enter.getLong("time") : null;
                        if (enterTime == null) {
                            enterTime = 0L;
                        }
                        JSONObject exit = eventData.getJSONObject("exit");
                        Long exitTime = exit != null ? exit.getLong("exitTime") : null;
                        if (exitTime == null) {
                            exitTime = 0L;
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("vid", this.globalContext.getUploadTitle());
                        hashMap.put("aid", this.globalContext.getProgramName());
                        hashMap.put("uid", DanmakuUtils.getCurrentUserId());
                        hashMap.put("spm", ListUtils.buildSpm(this.globalContext, "danmustyle", false));
                        hashMap.put("danmustylestart", Long.toString(enterTime.longValue()));
                        hashMap.put("danmustyleend", Long.toString(exitTime.longValue()));
                        hashMap.put("danmustyletype", valueOf);
                        // templateId is null when resources has no templateId.content.
                        hashMap.put("danmustyleid", templateId);
                        HashMap extendParams = new HashMap();
                        JSONObject extend = eventData.getJSONObject("extend");
                        if (extend != null) {
                            JSONObject trackInfoExtendMap = extend.getJSONObject("trackInfoExtendMap");
                            // Non-null extra values are turned into strings; null values are
                            // skipped.
                            if (trackInfoExtendMap != null && !trackInfoExtendMap.isEmpty()) {
                                for (String key : trackInfoExtendMap.keySet()) {
                                    Object value = trackInfoExtendMap.get(key);
                                    if (value != null) {
                                        extendParams.put(key, value.toString());
                                    }
                                }
                            }
                        }
                        if (!extendParams.isEmpty()) {
                            // putAll runs after the standard keys are set, so an extra key with
                            // the same name replaces it. For example, a "uid" in
                            // trackInfoExtendMap overrides the user id.
                            hashMap.putAll(extendParams);
                        }
                        String trackId = ListUtils.getPageName(this.globalContext);
                        // Custom event 2201 is named after the page: page name "p" gives
                        // "p_danmustyle".
                        ServiceLocator.get(UtTracker.class).utCustomEvent(trackId, 2201, MiscUtils.joinWith(trackId, "_", "danmustyle"), "", "", hashMap);
                        return;
                    }
                    return;
                }
                DanmakuLog.log("DanmakuAnimPlugin", "onAnimationControlMessage() - no resource or animationType, do nothing");
                return;
            }
            DanmakuLog.log("DanmakuAnimPlugin", "onAnimationControlMessage() - no action, do nothing");
            return;
        }
        DanmakuLog.log("DanmakuAnimPlugin", "onAnimationControlMessage() - no customData or stage, do nothing");
    }

    /**
     * Only a "changing" event whose target mode is SIMPLEST stops the animation. A "changed" event
     * is accepted silently. mData must be a DanmakuMode, or the cast throws.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://mode_changing_msg", "danmakubus://mode_changed_msg"}, threadMode = DanmakuEventThreadMode.POST)
    public void onDanmakuModeChangeMessage(DanmakuEvent danmakuEvent) {
        if (DEBUG) {
            String type = danmakuEvent.mType;
        }
        String eventType = danmakuEvent.mType;
        if (eventType.equals("danmakubus://mode_changing_msg")) {
            if (((DanmakuMode) danmakuEvent.mData) == DanmakuMode.SIMPLEST) {
                stopCurrentAnimation();
            }
        } else if (!eventType.equals("danmakubus://mode_changed_msg")) {
            DanmakuLog.log("DanmakuAnimPlugin", MiscUtils.buildMessage("onDanmakuModeChangeMessage() - invalid message:").append(danmakuEvent.mType).toString());
        }
    }

    /**
     * Does nothing when idle. Otherwise it passes the stored type, so stopAnimation's type check
     * always matches.
     */
    public final void stopCurrentAnimation() {
        if (!TextUtils.isEmpty(this.currentAnimation)) {
            stopAnimation(this.currentAnimation);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void prepare() {
        // After prepare, this plugin no longer receives config callbacks or bus events. It then
        // ends any running animation.
        this.danmakuContext.unregisterConfigCallback(this);
        this.globalContext.eventBus.unregister(this);
        stopCurrentAnimation();
    }

    @Override
    public void release() {
        stopCurrentAnimation();
    }

    @Override
    public void reset() {
        stopCurrentAnimation();
    }

    @Override
    public void resume() {
    }

    @Override
    public void seekTo(int position) {
    }

    /**
     * Refuses to start while currentAnimation is non-empty, and returns false so the caller sends
     * no tracking event. A first start returns true even when no visible list exists to filter.
     */
    private boolean startAnimation(String animationType) {
        if (TextUtils.isEmpty(this.currentAnimation)) {
            this.currentAnimation = animationType;
            this.globalContext.animationMode = true;
            this.globalContext.styleType = 3;
            this.danmakuView.startHeartBeatAnimation();
            // The animation plays with default speed and opacity.
            DanmakuSettings.SettingsHolder.values.speedFactor = 1.0f;
            DanmakuUtils.setDanmakuScale(this.danmakuContext, 1.0f);
            Logger2.logVerbose("DanmakuAnimPlugin", "updateDanmakuInScreen() - set speed factor to default");
            DanmakuUtils.setDanmakuAlpha(this.globalContext, 0.85f);
            Logger2.logVerbose("DanmakuAnimPlugin", "updateDanmakuInScreen() - set opacity to default");
            VisibleDanmakuList visibleDanmakus = this.danmakuView.getCurrentVisibleDanmakus();
            if (visibleDanmakus == null) {
                Logger2.logVerbose("DanmakuAnimPlugin", "updateDanmakuInScreen() - no visible danmaku, do nothing");
            } else {
                // Every danmaku now on screen passes through AnimStyleFilter, which hides some and
                // restyles the rest.
                visibleDanmakus.setFilter(new AnimStyleFilter(this));
            }
            return true;
        }
        DanmakuLog.log("DanmakuAnimPlugin", MiscUtils.buildMessage("startAnimation() - won't do animation again, doing animation:").append(this.currentAnimation).toString());
        return false;
    }

    @Override
    public boolean onDanmakuConfigChanged(DanmakuContext danmakuContext, DanmakuContext.DanmakuConfigTag danmakuConfigTag, Object... objArr) {
        if (DEBUG) {
            String message = "onDanmakuConfigChanged() - danmakuContext:" + danmakuContext + " danmakuConfigTag:" + danmakuConfigTag + " values:" + objArr;
        }
        // Reacts only to the magic-danmaku visibility tag when the first value is a Boolean.
        if (DanmakuContext.DanmakuConfigTag.MAGIC_DANMAKU_VISIBILIY.equals(danmakuConfigTag) && objArr != null && (objArr[0] instanceof Boolean)) {
            if (FeatureSwitch.isEnabled("dm_senior_danmu_animation")) {
                boolean booleanValue = ((Boolean) objArr[0]).booleanValue();
                this.animationEnabled = booleanValue;
                if (!booleanValue) {
                    // Hiding magic danmaku ends any running animation at once. Showing them again
                    // only re-enables later messages.
                    stopCurrentAnimation();
                }
            } else {
                this.animationEnabled = true;
            }
        }
        // Always returns false, whatever the tag.
        return false;
    }
}
