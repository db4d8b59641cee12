/*
 * Turns a remote player configuration response into entries in shared static stores, most of them
 * keyed by the current play source. A successful response reaches the callback, which creates a
 * ConfigHandler on the player looper if needed and sends it the response. On that looper,
 * handleMessage optionally swaps the data for a debug dump file. It then walks the JSON tree
 * breadth-first, and handleTypedConfig writes each typed node into the store for its type. After
 * parsing, a ConfigLoadSuccessRunnable is posted to the listener's owner. A failed response
 * instead marks the owner's request finished and posts a load-failed event. The listener must be a
 * ConfigListenerImpl, because every use casts it.
 */
package func.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.debug.DebugFlags;
import app.util.FileUtil;
import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.core.service.lookup.TLogReporter;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;
import app.player.config2.ConfigListenerImpl;
import app.player.config2.ConfigLoadSuccessRunnable;
import app.player.detail.utils.DetailPlayerUtils;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.WatchTaskManager;
import app.player.util5.PlayerTaskHelper;

import func.config.feature.ConfigSwitch;
import func.config.feature.FuncConfig;
import func.config.feature.FuncPosition;
import func.config.gesture.GestureWindowConfig;
import func.config.item.RemoteItemConfigStore;
import app.core.playflow.track.tips.remote.RemoteTipsConfig;
import func.config.store.PlayerConfigStore;
import func.config.tips.AssistSettingCache;
import func.config.tips.AutoPipTipStore;
import func.config.tips.FeatureInfoParser;
import func.config.tips.TipsInfoStore;
import func.config.tips.ToastInfo;
import func.config.tips.ToastStore;

import com.youku.kubus.Event;
import com.youku.onepage.service.detail.log.LogReportService;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.arch.po.moreplugin.AutoPipPlayerFunctionTipInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取全局的配置信息
 */
public class PlayerConfigManager {

    /**
     * Created lazily by the request callback on the player looper and reused for later responses.
     * It is volatile so that a handler assigned on one thread is visible to the next callback.
     */
    public static volatile ConfigHandler handler;

    public static long lastRequestTime;
    /**
     * Key for every per-source store entry written during parsing. It is read when parsing runs on
     * the handler thread, not when the request is made, so its value at parse time chooses the
     * key.
     */
    public static volatile String playSource;

    /**
     * Every use casts this to ConfigListenerImpl and reaches its owner for the failure flag, the
     * event bus, the player context and the success runnable.
     */
    public static ConfigListener listener;

    /**
     * Carries no methods of its own; the useful state is reached only through the
     * ConfigListenerImpl cast.
     */
    public interface ConfigListener {
    }

    // MTOP response callback
    public static MtopCallback requestCallback =
            new MtopCallback() {
                // On success, parsing moves off the callback thread onto the player looper through
                // a message. On failure, the owner is updated inline on the callback thread.
                @Override
                public void onFinished(final MtopResult mtopResult, Object o) {
                    MtopResponse mtopResponse = mtopResult.response;
                    if (mtopResponse.isApiSuccess()) {
                        // MTOP请求成功
                        if (handler == null) {
                            // The handler is built only when the first successful response
                            // arrives, so a failure-only history leaves it null.
                            handler = new ConfigHandler(PlayerTaskHelper.getPlayerLooper());
                        }
                        if (handler != null) {
                            // The pooled message carries the raw response as obj; handleMessage
                            // unpacks it in the MSG_MTOP_SUCCESS case.
                            Message msg = Message.obtain();
                            msg.what = MSG_MTOP_SUCCESS;
                            msg.obj = mtopResponse;
                            handler.sendMessage(msg);
                        }
                    } else {
                        // MTOP请求失败
                        if (Logger2.debugEnabled) {
                            mtopResponse.getRetMsg();
                        }
                        // Copied to a local so the null check and the later uses see the same
                        // object.
                        ConfigListener current = listener;
                        if (current != null) {
                            ConfigListenerImpl listenerImpl = (ConfigListenerImpl) current;
                            // The flag is set before the failure event is posted, so anything
                            // reacting to the event already sees the request as finished.
                            listenerImpl.owner.mHasRequestFinish = true;
                            // The event is posted only when both the player context and its event
                            // bus exist; otherwise only the flag changes.
                            if (listenerImpl.owner.mPlayerContext != null
                                    && listenerImpl.owner.mPlayerContext.getEventBus() != null) {
                                listenerImpl.owner.mPlayerContext.getEventBus()
                                        .post(new Event("kubus://player/request/on_config_load_failed"));
                            }
                        }
                    }
                }
            };

    /**
     * Message code whose obj is a response object. MSG_PARSE_SUCCESS below instead carries a JSON
     * string that handleMessage parses itself.
     */
    public static final int MSG_MTOP_SUCCESS = 1000;
    private static final int MSG_PARSE_SUCCESS = 1001;

    /**
     * All parsing and all store writes happen on the looper given to the constructor. Messages on
     * one looper run one at a time, so successive responses are parsed in arrival order and never
     * overlap.
     */
    public static class ConfigHandler extends Handler {

        public ConfigHandler(Looper looper) {
            super(looper);
        }

        /**
         * Dispatches one node on its "type" string, and each case fills a different store. Feature
         * switches and tip configs are global, and the other cases are keyed by playerSource. A
         * JSONException from a getX call propagates to parsePlugAndFuncOfNode, whose single catch
         * ends the whole traversal. One malformed node therefore stops every later node from being
         * handled.
         */
        public final void handleTypedConfig(JSONObject nodeData, String playerSource) throws JSONException {
            String type = nodeData.getString("type");
            switch (type) {
                // Feature switches are keyed by feature name, not by source. An existing
                // FuncConfig is updated in place, so fields absent from this node keep their
                // earlier values.
                case "20001": {
                    // 功能开关
                    if (nodeData.has("data")) {
                        JSONObject data = nodeData.getJSONObject("data");
                        if (data.has("feature") && data.has("status")) {
                            String feature = data.getString("feature");
                            if (ConfigSwitch.featureConfigs == null) {
                                ConfigSwitch.featureConfigs = new HashMap<>();
                            }
                            FuncConfig funcConfig = ConfigSwitch.featureConfigs.get(feature);
                            if (funcConfig == null) {
                                funcConfig = new FuncConfig();
                                ConfigSwitch.featureConfigs.put(feature, funcConfig);
                            }
                            int status = data.getInt("status");
                            funcConfig.feature = feature;
                            funcConfig.status = status;
                            if (data.has("title")) {
                                String title = data.getString("title");
                                // An empty title leaves the previous title in place rather than
                                // clearing it.
                                if (!TextUtils.isEmpty(title)) {
                                    funcConfig.title = title;
                                }
                            }
                            // All three icon keys write the same field, so when several are
                            // present the last one checked wins. A node with enableIcon "a" and
                            // highlightIcon "c" ends with icon "c".
                            if (data.has("enableIcon")) {
                                funcConfig.icon = data.getString("enableIcon");
                            }
                            if (data.has("disableIcon")) {
                                funcConfig.icon = data.getString("disableIcon");
                            }
                            if (data.has("highlightIcon")) {
                                funcConfig.icon = data.getString("highlightIcon");
                            }
                            if (data.has("extra")) {
                                // Only the first element of "extra" is used. For
                                // [{"advance":5,"duration":3},{...}] the config gets advance 5 and
                                // duration 3. A first element that is not an object sets extra to
                                // null.
                                JSONArray extras = data.getJSONArray("extra");
                                if (extras != null && extras.length() > 0) {
                                    JSONObject extra = extras.optJSONObject(0);
                                    funcConfig.extra = extra;
                                    if (extra != null) {
                                        if (extra.has("advance")) {
                                            funcConfig.advance = extra.getInt("advance");
                                        }
                                        if (extra.has("duration")) {
                                            funcConfig.duration = extra.getInt("duration");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case "20002": {
                    // 功能位置
                    if (nodeData.has("data") && nodeData.optInt("level", 0) == 3 && !TextUtils.isEmpty(playerSource)) {
                        JSONObject data = nodeData.optJSONObject("data");
                        if (data.has("positionPartId") && data.has("positionSettings")) {
                            // A positionPartId of 1 goes to firstPartPositions and 2 goes to
                            // secondPartPositions. Other values, including the default 0, are
                            // parsed but stored nowhere.
                            int positionPartId = data.optInt("positionPartId", 0);
                            if (DebugConfig.isDebug()) {
                                Log.e("FuncConfigManager",
                                        "handleFuncIndex: positionPartId = " + positionPartId + ",playerSource = " + playerSource);
                            }
                            ArrayList<FuncPosition> positions = new ArrayList<>();
                            JSONArray settings = data.optJSONArray("positionSettings");
                            if (settings != null && settings.length() > 0) {
                                int count = settings.length();
                                for (int i = 0; i < count; i++) {
                                    JSONObject setting = settings.optJSONObject(i);
                                    String featureId = setting.optString("featureId", null);
                                    // Entries without a featureId, or with a negative index, are
                                    // dropped. For example, {"featureId":"a"} with no
                                    // positionIndex gets -1 and is skipped.
                                    int positionIndex = setting.optInt("positionIndex", -1);
                                    if (DebugConfig.isDebug()) {
                                        Log.e("FuncConfigManager",
                                                "handleFuncIndex: featureId = " + featureId + ",positionIndex = " + positionIndex);
                                    }
                                    if (featureId != null && positionIndex >= 0) {
                                        FuncPosition position = new FuncPosition();
                                        position.featureId = featureId;
                                        position.positionIndex = positionIndex;
                                        positions.add(position);
                                    }
                                }
                            }
                            // An empty list never replaces positions already stored for this
                            // source.
                            if (positionPartId == 1 && positions.size() > 0) {
                                ConfigSwitch.firstPartPositions.put(playerSource, positions);
                            }
                            if (positionPartId == 2 && positions.size() > 0) {
                                ConfigSwitch.secondPartPositions.put(playerSource, positions);
                            }
                        }
                    }
                    // 继续按提示配置解析
                }
                // Type 20002 reaches this block by falling through. A position node whose data
                // also has a toastId is therefore stored as a tip config as well.
                case "20003":
                case "20004":
                case "20005":
                    // Tip configs are keyed by toastId in a global map, not per source. An
                    // existing entry is updated in place, so keys missing from this node keep
                    // their old values.
                    if (nodeData.has("data")) {
                        JSONObject data = nodeData.getJSONObject("data");
                        if (data.has("toastId")) {
                            String mToastId = data.getString("toastId");
                            if (DetailPlayerUtils.fallbackCacheMap == null) {
                                DetailPlayerUtils.fallbackCacheMap = new HashMap<>();
                            }
                            RemoteTipsConfig tipsConfig = DetailPlayerUtils.fallbackCacheMap.get(mToastId);
                            if (tipsConfig == null) {
                                tipsConfig = new RemoteTipsConfig();
                                tipsConfig.toastId = mToastId;
                                DetailPlayerUtils.fallbackCacheMap.put(mToastId, tipsConfig);
                            }
                            if (data.has("duration")) {
                                // getInt throws for a value that is not numeric, which ends the
                                // traversal through the caller's catch.
                                tipsConfig.duration = data.getInt("duration");
                            }
                            if (data.has("description")) {
                                data.getString("description");
                            }
                            if (data.has("title")) {
                                tipsConfig.title = data.getString("title");
                            }
                            if (data.has("style")) {
                                JSONObject mStyle = data.getJSONObject("style");
                                if (mStyle != null) {
                                    if (mStyle.has("button")) {
                                        tipsConfig.button = mStyle.getString("button");
                                    }
                                    if (mStyle.has("text")) {
                                        tipsConfig.text = mStyle.getString("text");
                                    }
                                    if (mStyle.has("bigImg")) {
                                        tipsConfig.bigImg = mStyle.getString("bigImg");
                                    }
                                    if (mStyle.has("smallImg")) {
                                        tipsConfig.smallImg = mStyle.getString("smallImg");
                                    }
                                    if (mStyle.has("enableX")) {
                                        tipsConfig.enableX = mStyle.getBoolean("enableX");
                                    }
                                    if (mStyle.has("icon")) {
                                        tipsConfig.icon = mStyle.getString("icon");
                                    }
                                    if (mStyle.has("bgImg")) {
                                        tipsConfig.bgImg = mStyle.getString("bgImg");
                                    }
                                    if (mStyle.has("type")) {
                                        tipsConfig.styleType = mStyle.getInt("type");
                                    }
                                }
                            }

                            // Each time spokesman data arrives, both image fields are reported to
                            // the log service together with the toast id.
                            if (data.has("spokeman")) {
                                JSONObject spokeman = data.getJSONObject("spokeman");
                                if (spokeman != null) {
                                    if (spokeman.has("bgImg")) {
                                        tipsConfig.spokesmanBgImg = spokeman.getString("bgImg");
                                    }
                                    if (spokeman.has("icon")) {
                                        tipsConfig.spokesmanIcon = spokeman.getString("icon");
                                    }
                                    LogReportService service = TLogReporter.getLogReportService();
                                    service.reportTLog("播放器插件", "tipsconfig",
                                            "下发了代言人：" + mToastId + ",icon:" + tipsConfig.spokesmanIcon + ",bgImg"
                                                    + tipsConfig.spokesmanBgImg);
                                }
                            }

                            // Each frequency limit is copied only if present, so a node that sends
                            // only "count" leaves totalCount, vvCount and frequencyType unchanged.
                            if (data.has("frequency")) {
                                JSONObject frequency = data.getJSONObject("frequency");
                                if (frequency.has("count")) {
                                    tipsConfig.count = frequency.getInt("count");
                                }
                                if (frequency.has("totalCount")) {
                                    tipsConfig.totalCount = frequency.getInt("totalCount");
                                }
                                if (frequency.has("vvCount")) {
                                    tipsConfig.vvCount = frequency.getInt("vvCount");
                                }
                                if (frequency.has("type")) {
                                    tipsConfig.frequencyType = frequency.getInt("type");
                                }
                            }
                        }
                    }
                    break;
                case "20006":
                    // A remote boolean switch, defaulting to "1", is read once and cached in
                    // FeatureSwitch. Later nodes of this type reuse the cached value.
                    if (FeatureSwitch.remoteConfigEnabled == null) {
                        FeatureSwitch.remoteConfigEnabled = MiscUtils.getBooleanConfig(
                                "one_player_base_bolatu_remote_config", "enable_config", "1");
                    }
                    // Comparing the Boolean with false unboxes it. A disabled switch returns
                    // before any store write and before the debug log below.
                    if (FeatureSwitch.remoteConfigEnabled == false) {
                        return;
                    }
                    try {
                        JSONObject nodesObject = null;
                        int nodesLevel = nodeData.getInt("level");
                        // Only level-2 nodes are accepted, and any other level returns early.
                        if (nodesLevel != 2) {
                            return;
                        }
                        JSONArray nodes = nodeData.getJSONArray("nodes");
                        int nodeCount = nodes == null ? 0 : nodes.length();
                        // A fresh map is built and then replaces the source's whole entry.
                        // Features absent from this response therefore disappear for that source
                        // instead of keeping older values.
                        ConcurrentHashMap<String, JSONObject> componentConfigs = new ConcurrentHashMap<>();
                        for (int idx = 0; idx < nodeCount; ++idx) {
                            nodesObject = nodes.getJSONObject(idx);
                            String mName = null;
                            // A child without data.feature is skipped and the loop goes on, rather
                            // than aborting the node.
                            try {
                                mName = nodesObject == null ? null
                                        : nodesObject.getJSONObject("data").getString("feature");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(mName) && nodesObject != null) {
                                componentConfigs.put(mName, nodesObject);
                            }
                        }
                        // With an empty source, the map is built and then discarded.
                        if (!TextUtils.isEmpty(playerSource)) {
                            if (DebugConfig.isDebug()) {
                                Log.e("RemoteItemConfigMgr", "updateItemConfigWithPlaySource, playSource:" + playerSource);
                            }
                            RemoteItemConfigStore.itemConfigs.put(playerSource, componentConfigs);
                        }
                    } catch (Exception ex) {
                        if (DebugConfig.isDebug()) {
                            ex.printStackTrace();
                        }
                    }
                    if (DebugConfig.isDebug()) {
                        Log.e("RemoteItemConfigMgr", "playSource: " + playerSource + "nodeData: " + nodeData);
                    }
                    break;
                case "20007":
                    // On Android, getString turns a number into its text, so both "level":2 and
                    // "level":"2" match this check.
                    if (nodeData.has("level") && "2".equals(nodeData.getString("level"))) {
                        AssistSettingCache.saveData(playerSource, nodeData.getJSONObject("data"));
                        AssistSettingCache.saveNodes(playerSource, nodeData.getJSONArray("nodes"));
                    }
                    break;
                case "20008":
                    // Toasts are stored per source, so nothing is done without a source.
                    if (TextUtils.isEmpty(playerSource)) {
                        return;
                    }
                    try {
                        if (nodeData.has("nodes")) {
                            JSONArray nodes = nodeData.optJSONArray("nodes");
                            ConcurrentHashMap<Integer, ToastInfo> toastInfos = new ConcurrentHashMap<>();
                            // Toasts are keyed by their integer toastId. A node without "data", or
                            // with toastId missing or 0 (optInt returns 0), is skipped.
                            for (int i = 0; i < nodes.length(); i++) {
                                JSONObject node = nodes.optJSONObject(i);
                                ToastInfo toastInfo = new ToastInfo();
                                int toastId;
                                if (node.has("data")) {
                                    JSONObject data = node.optJSONObject("data");
                                    toastId = data.optInt("toastId");
                                    toastInfo.toastId = toastId;
                                    toastInfo.duration = data.optInt("duration");
                                    toastInfo.displayPoint = data.optLong("displayPoint");
                                    if (data.has("style")) {
                                        JSONObject style = data.optJSONObject("style");
                                        toastInfo.button = style.optString("button");
                                        toastInfo.enableX = style.optBoolean("enableX");
                                        toastInfo.text = style.optString("text");
                                    }
                                } else {
                                    toastId = 0;
                                }
                                if (toastId > 0) {
                                    toastInfos.put(toastId, toastInfo);
                                    if (DebugFlags.enabled) {
                                        toastInfo.toString();
                                    }
                                }
                                // The same map object is stored on every pass. The source's entry
                                // is replaced as soon as "nodes" has one element, even if no toast
                                // qualifies.
                                ToastStore.toastInfos.put(playerSource, toastInfos);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "20102":
                    // At level 2, the whole node is kept unparsed for this source. The lock
                    // coordinates with any other code that synchronizes on the same map.
                    if (nodeData.has("level") && "2".equals(nodeData.getString("level"))) {
                        synchronized (PlayerConfigStore.configs) {
                            PlayerConfigStore.configs.put(playerSource, nodeData);
                        }
                    }
                    break;
                case "20103":
                    // At level 3, the node's data is parsed into feature tip info and stored for
                    // this source under the map's lock.
                    if (nodeData.has("level") && "3".equals(nodeData.getString("level"))) {
                        JSONObject data = nodeData.getJSONObject("data");
                        synchronized (TipsInfoStore.tipsInfos) {
                            TipsInfoStore.tipsInfos.put(playerSource, FeatureInfoParser.parse(data));
                        }
                    }
                    break;
                case "20104":
                    // At level 3, the node's data is parsed into auto picture-in-picture tip info
                    // and stored for this source under the map's lock.
                    if (nodeData.has("level") && "3".equals(nodeData.getString("level"))) {
                        JSONObject data = nodeData.getJSONObject("data");
                        synchronized (AutoPipTipStore.tipInfos) {
                            AutoPipPlayerFunctionTipInfo info = AutoPipPlayerFunctionTipInfo
                                    .parserAutoPlayerTipInfo(data);
                            //保存播放源
                            AutoPipTipStore.tipInfos.put(playerSource, info);
                        }
                    }
                    break;
                case "20105":
                    // Sets the open tip on the shared gesture window config, then posts an event
                    // on the listener's player bus. A parse failure inside the try is caught and
                    // the event is still posted.
                    if (nodeData.has("level") && "3".equals(nodeData.getString("level"))) {
                        GestureWindowConfig config = GestureWindowConfig.getInstance();
                        PlayerContext context = null;
                        ConfigListener current = PlayerConfigManager.listener;
                        if (current != null) {
                            context = ((ConfigListenerImpl) current).owner.mPlayerContext;
                        }
                        try {
                            JSONObject data = nodeData.getJSONObject("data");
                            if (data != null) {
                                JSONObject tips = data.getJSONObject("tips");
                                if (tips != null) {
                                    config.openTip = tips.optString("open");
                                }
                                Long.valueOf(data.optString("interval")).longValue();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (context != null && context.getEventBus() != null) {
                            context.getEventBus().post(new Event("on_gesture_window_switch"));
                        }
                    }
                    break;
                default:
                    break;
            }
        }


        /**
         * The root is the response's "data" object. Its own type is handled first, then the root
         * goes to the watch-task parser if it has "data" and a listener exists, and then nested
         * "nodes" arrays are walked breadth-first. For root nodes [A{nodes:[C]}, B], the order is
         * A, B, C. The finally block notifies ConfigSwitch and restores the tip cache even for
         * null input or a parse failure.
         */
        public final void parsePlugAndFuncOfNode(JSONObject jsonObject) {
            try {
                JSONObject rootJSONObject = null;
                if (jsonObject != null && jsonObject.has("data")) {
                    rootJSONObject = jsonObject.getJSONObject("data");
                }
                // root node type
                if (rootJSONObject != null && rootJSONObject.has("type")) {
                    // playSource is read on each call, so every node in one response uses the
                    // value current at that moment.
                    handleTypedConfig(rootJSONObject, playSource);
                }

                if (rootJSONObject != null && rootJSONObject.has("data") && PlayerConfigManager.listener != null) {
                    WatchTaskManager.getInstance().parseTasks(((ConfigListenerImpl) PlayerConfigManager.listener).owner.mPlayerContext, rootJSONObject);
                }

                // parse nodes
                if (rootJSONObject != null && rootJSONObject.has("nodes")) {
                    JSONArray nodes = rootJSONObject.getJSONArray("nodes");
                    if (nodes != null) {
                        // 广度优先遍历所有子节点
                        ArrayDeque<JSONArray> queue = new ArrayDeque<>();
                        queue.add(nodes);
                        while (!queue.isEmpty()) {
                            JSONArray item = queue.poll();
                            int count = item.length();
                            for (int i = 0; i < count; i++) {
                                // getJSONObject throws for an element that is not an object, which
                                // ends the traversal through the catch.
                                JSONObject nodeItem = item.getJSONObject(i);
                                // type
                                if (nodeItem != null && nodeItem.has("type")) {
                                    handleTypedConfig(nodeItem, playSource);
                                }

                                // nodes
                                if (nodeItem != null && nodeItem.has("nodes")) {
                                    queue.add(nodeItem.getJSONArray("nodes"));
                                }
                            }// for
                        } // while
                    }
                }// nodes

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // These steps run after partial or failed parsing too, so consumers are always
                // told that the config changed.
                ConfigSwitch.onConfigUpdated(playSource);
                DetailPlayerUtils.restoreCacheFromBackup();
            }
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg == null) {
                return;
            }
            try {
                String data = null;
                JSONObject jsonObject = null;
                switch (msg.what) {
                    case MSG_MTOP_SUCCESS: {
                        // The response can be null; only the success runnable is then posted, and
                        // no parsing happens.
                        MtopResponse mtopResponse = (MtopResponse) msg.obj;
                        if (mtopResponse != null) {
                            jsonObject = mtopResponse.getDataJsonObject();
                            // When both debug flags are on, the live data is written to the dump
                            // file first and then replaced by the file at configFilePath.
                            if (DebugConfig.isDebug() && writeDumpEnabled) {
                                PlayerConfigManager.writeConfigDump(jsonObject.toString());
                            }

                            if (DebugConfig.isDebug() && readDumpEnabled) {
                                // readConfigDump returns null on any failure.
                                // parsePlugAndFuncOfNode then sees null and runs only its finally
                                // steps.
                                jsonObject = PlayerConfigManager.readConfigDump();
                            }
                            if (Logger2.debugEnabled) {
                                if (jsonObject != null) {
                                    jsonObject.toString();
                                }
                            }

                            // "1" 为开，默认为开
                            String playerConfigLog = RemoteConfig.getConfig("player_log_config", "enable_player_config_log", "1");
                            if (DebugConfig.isDebug()) {
                                Log.e("PlayerOrangeConfig", "enable_player_config_log: value = " + playerConfigLog);
                            }
                            if ("1".equalsIgnoreCase(playerConfigLog)) {
                                // 且在TLog中记录一下
                                TLogReporter.getLogReportService().reportTLog("播放器插件",
                                        "插件配置",
                                        "插件配置：" + ((jsonObject != null) ? jsonObject.toString() : "null"));
                            }
                            // 把全局配置分发出去
                            parsePlugAndFuncOfNode(jsonObject);
                        }
                        ConfigListener temp = PlayerConfigManager.listener;
                        if (temp != null) {
                            ConfigListenerImpl configListenerImpl = (ConfigListenerImpl) temp;
                            configListenerImpl.owner.post(new ConfigLoadSuccessRunnable(configListenerImpl));
                        }
                        break;
                    }
                    case MSG_PARSE_SUCCESS: {
                        // obj must be a JSON string here. An empty string skips parsing but still
                        // posts the runnable.
                        data = (String) msg.obj;
                        if (!TextUtils.isEmpty(data)) {
                            jsonObject = new JSONObject(data);
                            parsePlugAndFuncOfNode(jsonObject);
                        }
                        ConfigListener temp = PlayerConfigManager.listener;
                        if (temp != null) {
                            ConfigListenerImpl configListenerImpl = (ConfigListenerImpl) temp;
                            configListenerImpl.owner.post(new ConfigLoadSuccessRunnable(configListenerImpl));
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // An exception outside parsePlugAndFuncOfNode, such as invalid JSON in
                // MSG_PARSE_SUCCESS or a failed cast, skips posting the success runnable.
                e.printStackTrace();
            }
        }
    }

    /**
     * Debug switches checked only when DebugConfig reports a debug build. configFilePath is the
     * file that readConfigDump reads.
     */
    public static boolean readDumpEnabled;
    public static boolean writeDumpEnabled;
    public static String configFilePath;

    /**
     * Writes the JSON text to a fixed path under the app's external cache, replacing any old file
     * and creating parent folders first. Bytes use the platform default charset, and every write
     * failure is silently ignored.
     */
    public static void writeConfigDump(String json) {
        File cacheFile = new File(DebugConfig.getApplication().getExternalCacheDir(), "streamapp/detail/debug/player_dump/global_config.json");
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        if (!cacheFile.getParentFile().exists()) {
            cacheFile.getParentFile().mkdirs();
        }

        FileOutputStream fos = null;
        int byteCount = json.getBytes().length;
        byte[] cacheData = json.getBytes();
        FileUtil.ensureFile(cacheFile);
        // An empty string gives zero bytes in both values, so the write call writes nothing.
        if (byteCount <= 0) {
            byteCount = cacheData.length;
        }
        try {
            fos = new FileOutputStream(cacheFile, false);
            fos.write(cacheData, 0, byteCount);
            fos.flush();
        } catch (Exception e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Reads the whole file at configFilePath into a buffer sized by available() and parses it as
     * one JSON object. It returns null if the path is unset or missing, the read fails, or the
     * text is not a JSON object.
     */
    public static JSONObject readConfigDump() {
        JSONObject obj = null;
        byte[] mCache = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(configFilePath);
            int totalSize = fis.available();
            byte[] buffer = new byte[totalSize];
            int index = 0;
            int read = 0;

            // The loop ends when the buffer is full or read returns -1 at end of file. For a
            // 100-byte file, a first read of 60 bytes leaves 40 to request next.
            while (index < totalSize && (read = fis.read(buffer, index, totalSize - index)) >= 0) {
                index += read;
            }

            mCache = buffer;
        } catch (Exception ignored) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }

        }
        if (mCache != null) {
            // Decoded with the platform default charset, matching how writeConfigDump encodes.
            String cacheString = new String(mCache, 0, mCache.length);
            try {
                obj = new JSONObject(cacheString);
            } catch (Throwable ignored) {
            }
        }
        return obj;

    }
}
