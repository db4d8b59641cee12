/*
 * Runs a full-screen particle effect on the barrage view in three tasks. The enter task downloads
 * each zip or image resource in the response, stores each local path back into that resource's
 * JSON, and builds a ParticleEffectDanmu whose json_config carries the resources and a fresh bid.
 * The exit task prepares and starts the effect with that config and, if it starts, sends a
 * tracking event; the reset task clears the danmaku and stops any effect. currentDanmu is the
 * state these tasks share, onGetDanmaku lets others fetch it by bid, and a click on it posts the
 * effect's text as a copied danmaku.
 */
package com.youku.danmaku.interact.plugin.effect;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import ad.track.UtTracker;
import app.core.common.api.account.LoginHelper;
import app.danmaku.playback.PlayerControl;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.util.ListUtils;
import app.danmaku.receiver.DanmakuHost;
import app.danmaku.request.DanmakuRequestState;
import danmaku.animation.plugin.DanmakuCustomEffectPlugin;
import danmaku.render.DanmakuRenderer;
import app.core.service.ServiceLocator;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.barrage.OPRBarrageView;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.data.vo.SendDanmakuModel;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanmakuParticleEffectPlugin extends
    DanmakuCustomEffectPlugin {
    /**
     * Returned by getPluginType to identify this plugin.
     */
    public static final int PLUGIN_TYPE = 5;
    public static final String PLUGIN_NAME = "DanmakuParticleEffectPlugin";
    public static final String PLUGIN_CONFIG = "dm_senior_danmu_effect_cw";
    private static final String TYPE_ZIP = "zip";
    static final String TYPE_IMAGE = "image";
    /**
     * Set only by the enter task's success mapping and cleared at the start of the reset and enter
     * tasks; the exit task and onGetDanmaku read it, so an exit before a successful enter returns
     * the invalid-parameter failure.
     */
    public ParticleEffectDanmu currentDanmu;

    public DanmakuParticleEffectPlugin(Context context, DanmakuRequestState requestState, DanmakuContext danmakuContext,
                                       DanmakuSession danmakuSession, GlBarrageView glBarrageView, Map<String, PlayerControl> controllerMap) {
        super(PLUGIN_CONFIG, PLUGIN_NAME, context, requestState, danmakuContext, danmakuSession, glBarrageView,
            controllerMap);
    }

    /**
     * Always forwards {@code false} to the base implementation.
     *
     * @param enable ignored
     */
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(false);
    }

    @Override
    public int getPluginType() {
        return PLUGIN_TYPE;
    }

    @Override
    public AsyncTaskHelper createTask(JSONObject awesomeData, boolean create) {
        // Clears the prepared danmaku and the shared failed flag, then stops the running effect
        // and returns stopEffect's result as a success, so a later exit task has nothing to start
        // until a new enter task runs.
        currentDanmu = null;
        globalContext.failed = false;
        return AsyncTaskHelper.succeeded(ImageResult.of(barrageView.stopEffect()));
    }

    @Override
    public AsyncTaskHelper createEnterTask(JSONObject response) {
        List<AsyncTaskHelper> taskList = new ArrayList<>();
        final JSONObject resources = getResources(response);
        currentDanmu = null;
        globalContext.failed = false;
        // Even when resources are null, currentDanmu and the failed flag have already been cleared
        // before the invalid-parameter failure returns.
        if (resources == null) {
            return AsyncTaskHelper.failed(ImageResult.of("非法参数"));
        }
        // make file path
        for (Map.Entry<String, Object> entry : resources.entrySet()) {
            final String key = entry.getKey();
            try {
                // Entries that are not JSON objects, or that lack a type or a content URL, get no
                // task, and types other than zip and image are skipped too, so none of them can
                // hold up the combined task below.
                if (!(entry.getValue() instanceof JSONObject)) continue;
                final JSONObject value = (JSONObject) entry.getValue();
                String resourceType = value.getString("resourceType");
                String url = value.getString("content");
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(resourceType))
                    continue;
                if (TYPE_ZIP.equals(resourceType) || TYPE_IMAGE.equals(resourceType)) {
                    try {
                        // Each download is chained to an EffectResourceCallback that writes
                        // filePath into this same value object; since value is the entry inside
                        // resources, the resources later put into the config already carry the
                        // local paths.
                        AsyncTaskHelper fetcher = loadFile(url);
                        taskList.add(fetcher.then(new EffectResourceCallback(this, key, resourceType, value), null));
                    } catch (Exception e) {
                        if (debug)
                            ;
                        // A download that fails to start becomes a failed task in the list instead
                        // of ending the loop, so the combined task still sees it.
                        taskList.add(AsyncTaskHelper.failed(ImageResult.of(e)));
                    }
                }
            } catch (Exception e) {
                // Any other error for one entry drops only that entry.
                if (debug)
                    ;
            }
        }
        // Waits on every collected task; the mapper then runs with the resources already updated
        // by the callbacks.
        return AsyncTaskHelper.allOf(taskList.toArray(new AsyncTaskHelper[taskList.size()]))
            .then(new AsyncTaskHelper.ResultMapper() {
                @Override
                public ImageResult map(ImageResult result) {
                    DanmakuHost danmakuHost = danmakuModel.host;
                    if (danmakuHost != null) {
                        JSONObject particleEffectConfig = new JSONObject();
                        particleEffectConfig.put("subBizType", effectType);
                        particleEffectConfig.put("resource", resources);
                        // prepare particle danmu
                        ParticleEffectDanmu particleEffectDanmu = new ParticleEffectDanmu();
                        // Post-increment takes the host's counter and advances it, e.g. a counter
                        // of 7 gives bid 7 and leaves 8, so each prepared effect gets its own bid;
                        // the same value goes into the config and into oprBId so onGetDanmaku can
                        // match requests.
                        long bid = danmakuHost.bidCounter++;
                        particleEffectConfig.put("bid", bid);
                        particleEffectDanmu.oprBId = bid;

                        String jsonString = particleEffectConfig.toJSONString();
                        if (jsonString != null) {
                            // The whole config travels as one JSON string under json_config, and
                            // this map is what the exit task hands to prepareEffect.
                            Map<String, String> config = MiscUtils.mapOf("json_config", jsonString);
                            particleEffectDanmu.effectParams = config;
                            currentDanmu = particleEffectDanmu;
                            return ImageResult.of(Boolean.TRUE);
                        }
                    }
                    // Without a host, or without JSON text, no danmaku is stored and the mapper
                    // yields FALSE.
                    return ImageResult.of(Boolean.FALSE);
                }
            }, null).catchError(new AsyncTaskHelper.ErrorMapper() {
                @Override
                public ImageResult mapError(ImageResult result) {
                    if (debug)
                        ;
                    return ImageResult.of(result);
                }
            });

    }

    @Override
    public AsyncTaskHelper createExitTask(JSONObject response) {
        DanmakuParticleEffectPlugin.ParticleEffectDanmu particleEffectDanmu = currentDanmu;
        // Only an enter task that produced a danmaku with parameters lets the effect start;
        // otherwise the invalid-parameter failure returns without touching the view.
        if (particleEffectDanmu == null || !(particleEffectDanmu.effectParams instanceof Map)) {
            return AsyncTaskHelper.failed(ImageResult.of("非法参数"));
        }
        // Gives the danmaku its way back to the plugin; performClick does nothing until this is
        // set.
        particleEffectDanmu.plugin = this;
        globalContext.failed = true;
        OPRBarrageView view = barrageView;
        ParticleEffectDanmu danmu = currentDanmu;
        Map<String, String> effectParams;
        boolean result;
        // prepareEffect must succeed before startEffect is called; if preparing fails, result
        // stays false and no report is sent.
        if (danmu != null && (effectParams = danmu.effectParams) instanceof Map && view.prepareEffect(effectParams)) {
            result = view.startEffect();
        } else {
            result = false;
        }
        // report
        if (result) {
            JSONObject data = pluginData;
            if (data != null) {
                JSONObject resources = getResources(data);
                if (resources != null) {
                    String effectType = getContentOf(resources, "effectType");
                    String templateId = getContentOf(resources, "templateId");
                    HashMap<String, String> infoMap = new HashMap<>();
                    infoMap.put("vid", globalContext.getUploadTitle());
                    infoMap.put("aid", globalContext.getProgramName());
                    infoMap.put("uid", DanmakuUtils.getCurrentUserId());
                    String spmEffectItem = ListUtils.getSpmEffectItem(globalContext, "danmusupershow", false);
                    infoMap.put("spm", spmEffectItem);
                    infoMap.put("dmranking", "3");
                    // Source 57 and ranking 3 match the values put into the bundle when the
                    // danmaku is clicked.
                    infoMap.put("markSource", String.valueOf(57));
                    infoMap.put("stream", globalContext.nickname);
                    infoMap.put("from", "danmusuper");
                    infoMap.put("danmustyletype", effectType == null ? "" : effectType);
                    infoMap.put("danmustyleid", templateId == null ? "" : templateId);
                    // Extra track entries are copied in after the fixed keys, so an entry with the
                    // same key replaces a fixed value; null keys or values are skipped.
                    HashMap<String, ?> trackInfoMap = (HashMap) getTrackInfo(data);
                    for (Object key : trackInfoMap.keySet()) {
                        if (key == null || trackInfoMap.get(key) == null)
                            continue;
                        infoMap.put(key.toString(), trackInfoMap.get(key).toString());
                    }
                    // 2201
                    ServiceLocator.getService(UtTracker.class)
                        .utCustomEvent(ListUtils.getAppPageName(globalContext), 2201, "page_playpage_danmusupershow", "", "", infoMap);
                }
            }

        }
        // Succeeds even when the effect did not start; the Boolean inside tells callers whether it
        // did.
        return AsyncTaskHelper.succeeded(ImageResult.of(result));

    }

    /**
     * Hands a newly added danmaku to the barrage view.
     *
     * @param event event carrying the danmaku
     */
    @Override
    public void onAddDanmaku(DanmakuEvent event) {
        Object newDanmaku = event.mData;
        if (newDanmaku instanceof BaseDanmaku) {
            barrageView.addDanmaku((BaseDanmaku) newDanmaku);
        }
    }

    /**
     * Answers the event with the current effect danmaku when its id matches.
     *
     * @param event request event
     */
    @Override
    public void onGetDanmaku(DanmakuEvent event) {
        if (event == null)
            return;
        if (currentDanmu == null) return;
        // mMsg is compared with the bid set by the enter task, so only a request for the current
        // effect gets a response.
        if (event.mMsg != currentDanmu.oprBId) return;
        // response
        globalContext.eventBus.response(event, currentDanmu);
    }

    /**
     * Carries the effect parameters through the danmaku pipeline; it reports type 0, an empty rect
     * and zero edges and does nothing on layout, so it has no drawn geometry of its own.
     */
    public static class ParticleEffectDanmu extends BaseDanmaku {
        public Map<String, String> effectParams;
        /**
         * Set by the exit task; null until then.
         */
        private DanmakuParticleEffectPlugin plugin;

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public void layout(DanmakuRenderer renderer, float l, float t) {

        }

        @Override
        public float[] getRectAtTime(DanmakuRenderer renderer, long time) {
            return new float[0];
        }

        @Override
        public float getLeft() {
            return 0;
        }

        @Override
        public float getRight() {
            return 0;
        }

        @Override
        public float getTop() {
            return 0;
        }

        @Override
        public float getBottom() {
            return 0;
        }

        public void performClick() {
            DanmakuParticleEffectPlugin plugin = this.plugin;
            if (plugin == null) return;
            // When Passport.D() returns false, the login flow opens instead and nothing is sent.
            if (Passport.D()) {
                JSONObject response = plugin.pluginData;
                if (response != null) {
                    JSONObject resources = plugin.getResources(response);
                    if (resources != null) {
                        // The text comes from the danmuContent resource of the plugin's current
                        // data; if it is missing nothing is sent.
                        String content = plugin.getContentOf(resources, "danmuContent");
                        if (content != null) {
                            SendDanmakuModel sendDanmakuModel = new SendDanmakuModel();
                            sendDanmakuModel.mSelectColor = plugin.context.getResources().getColor(android.R.color.white);
                            Bundle extendObject = new Bundle();
                            extendObject.putLong("questionDanmuId", 0);
                            extendObject.putInt("markSource", 57);
                            extendObject.putString("from", "danmusuper");
                            extendObject.putString("dmranking", "3");
                            // trackInfoExtendMap is attached only when both the extend object and
                            // the map exist.
                            JSONObject extendObj = response.getJSONObject("extend");
                            if (extendObj != null) {
                                JSONObject map = extendObj.getJSONObject("trackInfoExtendMap");
                                if (map != null) {
                                    extendObject.putSerializable("extend", map);
                                }
                            }
                            sendDanmakuModel.mBundle = extendObject;
                            sendDanmakuModel.mSpmD = "danmucopyclk";
                            // Content longer than 25 characters is cut to its first 25, e.g. 30
                            // characters become 25; shorter text is kept whole.
                            sendDanmakuModel.mContent = content.length() > 25 ? content
                                .substring(0, 25) : content;

                            DanmakuEvent danmakuEvent = new DanmakuEvent();
                            // The model is only posted on the event bus under this type; sending
                            // is left to whoever handles that event.
                            danmakuEvent.mType = "danmakubus://input/send_copy_danmaku";
                            danmakuEvent.mData = sendDanmakuModel;
                            plugin.globalContext.eventBus.post(danmakuEvent);
                        }
                    }
                }
            }
            else {
                LoginHelper.goLogin(plugin.context);
            }

        }
    }
}
