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

/**
 * Runs at most one bus-driven animation at a time. currentAnimation holds its type and is null or
 * empty when none is running. While an animation runs, the session is in animation mode with style
 * type 3, and speed and opacity are at their defaults.
 */
public class DanmakuAnimPlugin implements PlayerControl, DanmakuContext.ConfigChangeListener {
    public static final boolean DEBUG = DanmakuLog.DEBUG;
    public String currentAnimation;

    public final Context context;

    public final DanmakuContext danmakuContext;

    public final DanmakuSession globalContext;

    public final GlBarrageView danmakuView;

    public final Map<String, PlayerControl> pluginMap;

    public boolean animationEnabled;

    public class AnimFileLoadListener implements AnimFileLoader.AnimFileLoadCallback {
        public AnimFileLoadListener() {
        }

        @Override
        public void onError(int i2, String str) {
            DanmakuLog.log("DanmakuAnimPlugin", "loadFile() - onError() - code:" + i2 + " msg:" + str);
        }

        @Override
        public void onCanceled() {
            DanmakuLog.log("DanmakuAnimPlugin", "loadFile() - onCanceled()");
        }

        @Override
        public void onCompleted(boolean z, long j2, String str) {
            DanmakuSession danmakuSession = DanmakuAnimPlugin.this.globalContext;
            // Every access to animFilePaths in this class holds the list's own lock. Keep that,
            // since this callback adds to the list while other methods clear it.
            synchronized (danmakuSession.animFilePaths) {
                danmakuSession.animFilePaths.add(str);
            }
        }
    }

    public DanmakuAnimPlugin(Context context, DanmakuContext danmakuContext, DanmakuSession danmakuSession, GlBarrageView glBarrageView, Map<String, PlayerControl> map) {
        if (DEBUG) {
            String str = "DanmakuAnimPlugin() - context:" + context + " danmakuContext:" + danmakuContext + " danmakuGlobalContext:" + danmakuSession + " danmakuView:" + glBarrageView + " pluginMap:" + map;
        }
        this.context = context;
        this.danmakuContext = danmakuContext;
        this.globalContext = danmakuSession;
        this.danmakuView = glBarrageView;
        this.pluginMap = map;
        // With the "dm_senior_danmu_animation" switch off, animations are always allowed. With it
        // on, they follow the magic danmaku visibility setting, and onDanmakuConfigChanged keeps
        // that in step.
        if (!FeatureSwitch.isEnabled("dm_senior_danmu_animation")) {
            this.animationEnabled = true;
        } else {
            this.animationEnabled = danmakuContext.magicDanmakuVisible;
        }
    }

    /**
     * The extension is taken from the last dot, so "a/b.webp" gives ".webp". A cached file is
     * recorded at once. Otherwise AnimFileLoadListener records the path when the download
     * completes.
     */
    public final void loadFile(String str) {
        int lastIndexOf = str.lastIndexOf(".");
        String substring = str.substring(lastIndexOf);
        String cachedPath = ServiceLocator.get(AnimFileLoader.class).getCachedPath(str, substring);
        if (!TextUtils.isEmpty(cachedPath)) {
            DanmakuSession danmakuSession = this.globalContext;
            synchronized (danmakuSession.animFilePaths) {
                danmakuSession.animFilePaths.add(cachedPath);
            }
            return;
        }
        // Not cached yet: download it and record the local path once done.
        ServiceLocator.get(AnimFileLoader.class).load(str, new AnimFileLoadListener(), substring);
    }

    /**
     * Replaces the recorded file list. It is cleared first, then each url in the JSON array string
     * at animFiles.content is loaded, e.g. content ["x.webp","y.png"]. A missing animFiles, empty
     * content or a null parse leaves the list empty. Empty elements are logged and skipped. An
     * exception ends the loop and is only logged, keeping the paths added before it.
     */
    public final void preloadResource(JSONObject jSONObject) {
        if (DEBUG) {
            String str = "preloadResource() - resJsonObj:" + jSONObject;
        }
        DanmakuSession danmakuSession = this.globalContext;
        synchronized (danmakuSession.animFilePaths) {
            danmakuSession.animFilePaths.clear();
        }
        JSONObject jSONObject2 = jSONObject.getJSONObject("animFiles");
        if (jSONObject2 == null) {
            return;
        }
        String string = jSONObject2.getString("content");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        try {
            JSONArray parseArray = JSON.parseArray(string);
            if (parseArray == null) {
                return;
            }
            for (int i2 = 0; i2 < parseArray.size(); i2++) {
                String string2 = parseArray.getString(i2);
                if (TextUtils.isEmpty(string2)) {
                    DanmakuLog.log("DanmakuAnimPlugin", "preloadResource() - no url in element " + i2);
                } else {
                    loadFile(string2);
                }
            }
        } catch (Exception e2) {
            MiscUtils.logException("preloadResource() - caught exception:", e2, "DanmakuAnimPlugin");
        }
    }

    /**
     * Acts only when str equals the running animation type; any other value is just logged. Undoes
     * startAnimation: heartbeat off, the user's speed and opacity back, animation mode off, style
     * type 0, file list cleared.
     */
    public final void stopAnimation(String str) {
        if (TextUtils.equals(str, this.currentAnimation)) {
            this.danmakuView.stopHeartBeatAnimation();
            Logger2.logVerbose("DanmakuAnimPlugin", "onEnterNormalMode()");
            SettingPanelPlugin settingPanelPlugin = (SettingPanelPlugin) this.pluginMap.get("Danmaku_Setting_Panel_Plugin");
            // Restore the user's own speed and opacity settings.
            if (this.danmakuContext != null && settingPanelPlugin != null) {
                DanmuSettingPresenter danmuSettingPresenter = settingPanelPlugin.presenter;
                float f3 = danmuSettingPresenter != null ? danmuSettingPresenter.danmuSpeed : 1.0f;
                // 1.0 and 0.85 are the values startAnimation set, so a setting is re-applied only
                // when the user's value differs from them. Without a presenter the speed counts as
                // 1.0 and is left alone.
                if (Math.abs(f3 - 1.0f) > 1.0E-6d) {
                    DanmakuSettings.SettingsHolder.values.speedFactor = f3;
                    DanmakuUtils.setDanmakuScale(this.danmakuContext, f3);
                    Logger2.logVerbose("DanmakuAnimPlugin", "onEnterNormalMode() - use speed setting");
                }
                float f4 = settingPanelPlugin.getAlpha();
                if (Math.abs(f4 - 0.85f) > 1.0E-6d) {
                    DanmakuUtils.setDanmakuAlpha(this.globalContext, f4);
                    Logger2.logVerbose("DanmakuAnimPlugin", "onEnterNormalMode() - use opacity setting");
                }
            }
            this.globalContext.animationMode = false;
            this.globalContext.styleType = 0;
            DanmakuSession danmakuSession = this.globalContext;
            synchronized (danmakuSession.animFilePaths) {
                danmakuSession.animFilePaths.clear();
            }
            this.currentAnimation = null;
            return;
        }
        DanmakuLog.log("DanmakuAnimPlugin", MiscUtils.concat("stopAnimation() - invalid animationType:", str, " current:", this.currentAnimation));
    }

    /**
     * Handles the "load", "preload" and "unload" actions. mMessage is a JSON string with "action".
     * mData must be a non-empty JSONObject whose pluginRenderData.resources.animType.content names
     * the animation. Nothing happens while animations are disabled or the session is in simplest
     * mode.
     */
    @DanmakuSubscribe(eventType = "danmakubus://animation_ctrl_msg", threadMode = DanmakuEventThreadMode.POST)
    public void onAnimationControlMessage(DanmakuEvent danmakuEvent) {
        JSONObject jSONObject;
        if (DEBUG) {
            String type = danmakuEvent.mType;
        }
        if (!this.animationEnabled) {
            return;
        }
        if (this.globalContext.isSimplestMode()) {
            return;
        }
        String str2 = danmakuEvent.mMessage;
        Object obj = danmakuEvent.mData;
        JSONObject jSONObject2 = null;
        if (obj instanceof JSONObject) {
            jSONObject = (JSONObject) obj;
        } else {
            jSONObject = null;
        }
        if (!TextUtils.isEmpty(str2) && jSONObject != null && !jSONObject.isEmpty()) {
            JSONObject parseObject = JSON.parseObject(str2);
            if (parseObject != null) {
                String string = parseObject.getString("action");
                if (TextUtils.isEmpty(string)) {
                    DanmakuLog.log("DanmakuAnimPlugin", "onAnimationControlMessage() - no action, do nothing");
                    return;
                }
                JSONObject jSONObject3 = jSONObject.getJSONObject("pluginRenderData");
                JSONObject jSONObject4 = jSONObject3 != null ? jSONObject3.getJSONObject("resources") : null;
                JSONObject jSONObject5 = jSONObject4 != null ? jSONObject4.getJSONObject("animType") : null;
                String string2 = jSONObject5 != null ? jSONObject5.getString("content") : null;
                if (jSONObject4 != null) {
                    jSONObject2 = jSONObject4.getJSONObject("templateId");
                }
                String string3 = jSONObject2 != null ? jSONObject2.getString("content") : null;
                if (jSONObject4 != null && !TextUtils.isEmpty(string2)) {
                    switch (string) {
                        case "unload":
                            stopAnimation(string2);
                            return;
                        case "preload":
                            preloadResource(jSONObject4);
                            return;
                        case "load":
                            break;
                        default:
                            MiscUtils.logError("onGameControlMessage() - invalid action:", string, "DanmakuAnimPlugin");
                            return;
                    }
                    // A load also preloads resources, but only when the session's tag snapshot is
                    // empty.
                    if (this.globalContext.getTagsSnapshot().isEmpty()) {
                        preloadResource(jSONObject4);
                    }
                    // startAnimation returns false while another animation runs. The tracking
                    // event is sent only for an animation that actually started.
                    boolean started = startAnimation(string2);
                    if (started) {
                        // "3" is the same style type that startAnimation sets.
                        String valueOf = String.valueOf(3);
                        JSONObject jSONObject6 = jSONObject.getJSONObject("enter");
                        // A missing enter.time or exit.exitTime is reported as "0".
                        Long l = jSONObject6 != null ? jSONObject6.getLong("time") : null;
                        if (l == null) {
                            l = 0L;
                        }
                        JSONObject jSONObject7 = jSONObject.getJSONObject("exit");
                        Long l2 = jSONObject7 != null ? jSONObject7.getLong("exitTime") : null;
                        if (l2 == null) {
                            l2 = 0L;
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("vid", this.globalContext.getUploadTitle());
                        hashMap.put("aid", this.globalContext.getProgramName());
                        hashMap.put("uid", DanmakuUtils.getCurrentUserId());
                        hashMap.put("spm", ListUtils.buildSpm(this.globalContext, "danmustyle", false));
                        hashMap.put("danmustylestart", Long.toString(l.longValue()));
                        hashMap.put("danmustyleend", Long.toString(l2.longValue()));
                        hashMap.put("danmustyletype", valueOf);
                        hashMap.put("danmustyleid", string3);
                        HashMap hashMap2 = new HashMap();
                        JSONObject jSONObject8 = jSONObject.getJSONObject("extend");
                        if (jSONObject8 != null) {
                            JSONObject jSONObject9 = jSONObject8.getJSONObject("trackInfoExtendMap");
                            if (jSONObject9 != null && !jSONObject9.isEmpty()) {
                                // Extra values are copied as strings and null values are dropped.
                                // putAll lets them override the fixed keys above; for example, an
                                // "spm" entry replaces the computed one.
                                for (String str3 : jSONObject9.keySet()) {
                                    Object obj2 = jSONObject9.get(str3);
                                    if (obj2 != null) {
                                        hashMap2.put(str3, obj2.toString());
                                    }
                                }
                            }
                        }
                        if (!hashMap2.isEmpty()) {
                            hashMap.putAll(hashMap2);
                        }
                        String trackId = ListUtils.getPageName(this.globalContext);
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
     * Only a change to SIMPLEST stops the running animation. The changed message is accepted and
     * ignored. On the changing message, mData is cast to DanmakuMode.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://mode_changing_msg", "danmakubus://mode_changed_msg"}, threadMode = DanmakuEventThreadMode.POST)
    public void onDanmakuModeChangeMessage(DanmakuEvent danmakuEvent) {
        if (DEBUG) {
            String type = danmakuEvent.mType;
        }
        String str2 = danmakuEvent.mType;
        if (str2.equals("danmakubus://mode_changing_msg")) {
            if (((DanmakuMode) danmakuEvent.mData) == DanmakuMode.SIMPLEST) {
                stopCurrentAnimation();
            }
        } else if (!str2.equals("danmakubus://mode_changed_msg")) {
            DanmakuLog.log("DanmakuAnimPlugin", MiscUtils.buildMessage("onDanmakuModeChangeMessage() - invalid message:").append(danmakuEvent.mType).toString());
        }
    }

    /**
     * Does nothing when no animation is running.
     */
    public final void stopCurrentAnimation() {
        if (!TextUtils.isEmpty(this.currentAnimation)) {
            stopAnimation(this.currentAnimation);
        }
    }

    @Override
    public void pause() {
    }

    /**
     * Unregisters from config changes and the event bus before stopping, so visibility changes and
     * bus messages are no longer delivered to this plugin.
     */
    @Override
    public void prepare() {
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
    public void seekTo(int i2) {
    }

    /**
     * Starts only when no animation runs; a second load while one plays returns false and changes
     * nothing. The session flags are set first, then the heartbeat, speed 1.0 and opacity 0.85.
     * Last, the visible danmaku are passed through AnimStyleFilter.
     */
    private boolean startAnimation(String str) {
        if (TextUtils.isEmpty(this.currentAnimation)) {
            this.currentAnimation = str;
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
            String str = "onDanmakuConfigChanged() - danmakuContext:" + danmakuContext + " danmakuConfigTag:" + danmakuConfigTag + " values:" + objArr;
        }
        // Reads only the first value, and only when it is a Boolean; other tags and shapes are
        // ignored. Turning visibility off also stops the running animation.
        if (DanmakuContext.DanmakuConfigTag.MAGIC_DANMAKU_VISIBILIY.equals(danmakuConfigTag) && objArr != null && (objArr[0] instanceof Boolean)) {
            if (FeatureSwitch.isEnabled("dm_senior_danmu_animation")) {
                boolean booleanValue = ((Boolean) objArr[0]).booleanValue();
                this.animationEnabled = booleanValue;
                if (!booleanValue) {
                    stopCurrentAnimation();
                }
            } else {
                this.animationEnabled = true;
            }
        }
        return false;
    }
}
