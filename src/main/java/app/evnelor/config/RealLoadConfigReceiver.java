/*
 * Requests real-time pop configs for a scene and event. It filters the returned items by
 * show-count limits, sorts them by priority and broadcasts each one as a local pop intent.
 * loadConfig picks the channel, either the xspace manager or MockConfigManager, and attaches a
 * callback. Push callbacks always proceed, while ConfigUpdateCallback drops replies that a newer
 * request has superseded. matchConfig and broadcastItems are shared by both paths, and currentKey
 * links the latest request to its callback.
 */
package app.evnelor.config;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.lorsalor.YoukuEvneLor;
import app.evnelor.util.EvneLorUtils;
import app.evnelor.util2.EvneLorMonitor;
import app.xspace.MockConfigManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.trigger.page.PageConfigItem;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RealLoadConfigReceiver {
    /**
     * Passed only on the mock channel. Inside loadConfig it is reached as this.scene, because the
     * scene parameter shadows it.
     */
    public String scene;
    /**
     * Holds scene_event from the latest non-push loadConfig call, which callbacks compare against
     * to detect stale replies.
     */
    public String currentKey;
    /**
     * When true, requests go to MockConfigManager and every broadcast carries appear=true.
     */
    public boolean useAlternateChannel = false;

    /**
     * scene must not be null, since scene.equals runs first. Push requests leave currentKey alone,
     * so their replies are never judged stale.
     */
    public void loadConfig(final String scene, final String event) {
        if (scene.equals("push")) {
            YoukuEvnelorXspaceManager.UpdateConfigCallback updateConfigCallback = new YoukuEvnelorXspaceManager.UpdateConfigCallback() {
                @Override
                public void onSuccess(String result) {
                    PageConfigItem[] pageConfigItems = matchConfig(RealLoadConfigReceiver.this, result);
                    if (pageConfigItems == null) return;

                    // The event is empty here, so the param extra reads
                    // "videoInfo=,activityParams=...".
                    broadcastItems(RealLoadConfigReceiver.this, scene, "", pageConfigItems);
                }
            };
            if (!useAlternateChannel) {
                YoukuEvnelorXspaceManager.getInstance().updateConfig("5", scene, event, updateConfigCallback);
            } else {
                MockConfigManager mockConfigManager2 = MockConfigManager.getInstance();
                mockConfigManager2.requestConfig("5", scene, event, this.scene, updateConfigCallback);
            }
        } else {
            // Written before the request goes out, and even when the check below skips it. For
            // example, scene "home" and event "e1" give "home_e1".
            currentKey = new StringBuffer(scene).append('_').append(event).toString();
            if (PopLayer.a != null && PopLayer.a.c() != null) {
                String tag = PopLayer.a.c().getClass().getName() + '.' + scene;
                RealLoadConfigReceiver.ConfigUpdateCallback updateConfigCallback2 = new RealLoadConfigReceiver.ConfigUpdateCallback(scene, event, tag);
                if (!useAlternateChannel) {
                    YoukuEvnelorXspaceManager.getInstance().updateConfig("5", scene, event, updateConfigCallback2);
                } else {
                    MockConfigManager mockConfigManager = MockConfigManager.getInstance();
                    mockConfigManager.requestConfig("5", scene, event, this.scene, updateConfigCallback2);
                }
            }
        }
    }

    /**
     * result must be a JSON object whose "evnelor_config" string lists comma-separated member
     * names, each member holding one item's JSON. Returns null when that list is absent or parsing
     * throws. Returns an empty array when no item survives, so callers check only for null.
     */
    public static PageConfigItem[] matchConfig(RealLoadConfigReceiver this$0, String result) {
        PageConfigItem[]result2=null;
        try {
            JSONObject jo = new JSONObject(result);
            if (!jo.isNull("evnelor_config")) {
                String jsonString = jo.getString("evnelor_config");
                String[] split = jsonString.split("\\,");
                if (split.length != 0) {
                    List<PageConfigItem> list = new ArrayList<>();
                    for (int i = 0; i < split.length; i++) {
                        // Names are trimmed, so "a, b" selects "a" and "b"; names missing from the
                        // object are skipped.
                        String key = split[i].trim();
                        if (!jo.isNull(key)) {
                            String config = jo.getString(key);
                            RealLoadConfigItem realLoadConfigItem = JSON.parseObject(config, RealLoadConfigItem.class);
                            if (realLoadConfigItem != null) {
                                // A times value of 0 means no limit. Otherwise, with times 3, an
                                // item whose uuid shows 2 times passes, and one with 3 shows is
                                // dropped and reported with code 2005.
                                boolean bol = realLoadConfigItem.times == 0 || EvneLorUtils.getPopShowCount(realLoadConfigItem.uuid) < realLoadConfigItem.times;
                                if (!bol) {
                                    EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter(realLoadConfigItem);
                                    parameter.clientMsg = "次数超限或不在投放日期";
                                    parameter.state = "fail";
                                    parameter.scene = "evnelorTbcheckConfig";
                                    parameter.clientCode = "2005";
                                    EvneLorMonitor.commitStat(parameter);
                                } else {
                                    String schema = app.evnelor.util2.EvneLorUtils.intentToString(PopLayer.a.c());
                                    boolean filter = true;
                                    String filterStr = null;
                                    if (!TextUtils.isEmpty(filterStr)) {
                                        try {
                                            schema = URLDecoder.decode(schema, "utf-8");
                                        } catch (Throwable ignored) {
                                        }
                                        if ((schema == null || !schema.contains(filterStr))) {
                                            filter = false;
                                        }
                                    }
                                    if (filter) {
                                        list.add(realLoadConfigItem);
                                    }
                                }
                            }
                        }
                    }
                    PageConfigItem[] configItems = list.toArray(new PageConfigItem[list.size()]);
                    if (1 != configItems.length) {
                        // Sort by priority, highest first
                        PageConfigItem temp = null;
                        for (int i = 0; i < configItems.length; i++) {
                            for (int j = 0; j < configItems.length - i - 1; j++) {
                                // Strict < keeps equal priorities in list order; for example [1,
                                // 5, 3] becomes [5, 3, 1].
                                if (configItems[j].priority < configItems[j + 1].priority) {
                                    temp = configItems[j];
                                    configItems[j] = configItems[j + 1];
                                    configItems[j + 1] = temp;
                                }
                            }
                        }
                    }
                    return configItems;
                }
            }
        } catch (Exception e) {
            EvneLorUtils.logKvError("RealTimeLoadConfigBroadcastReceiver.matchConfig.fail", e);
        }
        return result2;
    }

    /**
     * Sends one local POP intent per array slot, in array order, and commits a success stat for
     * each slot.
     */
    public static void broadcastItems(RealLoadConfigReceiver this$0, String scene, String event, PageConfigItem[] ryConfigs) {
        int length = ryConfigs.length;
        for (int i = 0; i < length; i++) {
            String extra = "";
            PageConfigItem ryConfig = ryConfigs[i];
            // A null slot leaves extra as "", but the intent and the stat below are still sent for
            // it.
            if (ryConfig != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("evnelor://");
                sb.append(scene);
                sb.append("?openType=directly&");
                sb.append("entityId=");
                MiscUtils.appendParam(sb, ryConfig.entityId, "&", "startTime=");
                MiscUtils.appendParam(sb, ryConfig.startTime, "&", "endTime=");
                MiscUtils.appendParam(sb, ryConfig.endTime, "&", "times=");
                sb.append(ryConfig.times);
                sb.append("&");
                sb.append("type=");
                MiscUtils.appendParam(sb, ryConfig.type, "&", "uuid=");
                MiscUtils.appendParam(sb, ryConfig.uuid, "&", "params=");
                MiscUtils.appendParam(sb, ryConfig.params, "&", "priority=");
                sb.append(ryConfig.priority);
                sb.append("&");
                sb.append("enqueue=");
                sb.append(ryConfig.enqueue);
                sb.append("&");
                sb.append("embed=");
                sb.append(ryConfig.embed);
                sb.append("&");
                sb.append("layerType=");
                MiscUtils.appendParam(sb, ryConfig.layerType, "&", "modalThreshold=");
                sb.append(ryConfig.modalThreshold);
                sb.append("&");
                sb.append("url=");
                MiscUtils.appendParam(sb, ryConfig.url, "&", "enableHardwareAcceleration=");
                sb.append(ryConfig.enableHardwareAcceleration);
                sb.append("&");
                sb.append("forcePopRespectingPriority=");
                sb.append(ryConfig.forcePopRespectingPriority);
                sb.append("&");
                sb.append("appear=");
                sb.append(this$0.useAlternateChannel || ryConfig.appear);
                sb.append("&");
                sb.append("enableFullScreenInImmersive=");
                sb.append(ryConfig.enableFullScreenInImmersive);
                extra = sb.toString();
            }
            // The param extra reads videoInfo=<event>,activityParams=<intent text>.
            Intent i5 = new Intent("com.alibaba.poplayer.PopLayer.action.POP").putExtra("event", extra).putExtra("param", new StringBuffer().append("videoInfo=").append(event).append(',').append("activityParams=").append(app.evnelor.util2.EvneLorUtils.intentToString(PopLayer.a.c())).toString());
            LocalBroadcastManager.getInstance(PopLayer.a.c()).sendBroadcast(i5);
            EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter(ryConfig);
            parameter.clientMsg = "符合频控规则";
            parameter.state = "success";
            parameter.scene = "evnelorTbcheckConfig";
            EvneLorMonitor.commitStat(parameter);
        }
    }


    /**
     * The field named event holds the scene and param holds the event argument. key is
     * scene_event, the same as the currentKey that loadConfig set for the same call.
     */
    public class ConfigUpdateCallback implements YoukuEvnelorXspaceManager.UpdateConfigCallback {
        public String event;
        public String sourceTag;
        public String param;
        public String key;

        public ConfigUpdateCallback(final String scene, final String event, String tag) {
            this.key = new StringBuffer(scene).append('_').append(event).toString();
            this.event = scene;
            this.param = event;
            this.sourceTag = tag;
        }

        @Override
        public void onSuccess(String result) {
            YoukuEvneLor evneLor = ((YoukuEvneLor) PopLayer.a);
            String tmpKey = evneLor.initializer.currentKey;
            String key = currentKey;
            // For example, after loadConfig("home", "a") and then loadConfig("home", "b"), the
            // first reply compares "home_a" with "home_b". It is dropped unless its event string
            // contains "preprocess":true.
            if (TextUtils.isEmpty(result) || !this.key.equals(currentKey) || !this.sourceTag.contains(tmpKey)) {
                Log.e("YoukuEvneLor", "RealLoadService.onSuccess.return.success");
                // Stale or empty results are only used for preprocess requests
                if (TextUtils.isEmpty(this.event) || !this.param.contains("\"preprocess\":true")) {
                    return;
                }
            }

            // An empty preprocess reply reaches here, but matchConfig cannot parse it and returns
            // null, so nothing is broadcast.
            PageConfigItem[] pageConfigItems = matchConfig(RealLoadConfigReceiver.this, result);
            if (pageConfigItems == null) return;
            broadcastItems(RealLoadConfigReceiver.this, this.event, this.param, pageConfigItems);
        }
    }

    /**
     * Concrete type that fastjson fills from each listed member; it adds nothing to
     * PageConfigItem.
     */
    public static class RealLoadConfigItem extends PageConfigItem {
    }
}
