/*
 * Preloads interactive-video content in two ways: per node, by handing a node to the NodePreLoader
 * registered for its type, and per script, by loading a script and collecting the video ids of
 * chosen nodes. The built-in video loader reaches preloadVideo, which builds VOD play parameters
 * and passes them to the player cache manager under one shared group id. preloadVideo skips a vid
 * equal to the last one it requested. preloadVideoInfos2 waits for the script manager to finish
 * loading before it reads node properties. It then passes the gathered vid-to-spm pairs to
 * preloadVideoData, which submits them to the preload manager in a single call.
 */
package app.interact.engine;

import android.text.TextUtils;

import com.youku.interact.core.ScriptManager;
import com.youku.interact.core.model.ConditionComponentProperty;
import com.youku.interact.core.model.InteractiveComponentProperty;
import com.youku.interact.core.model.NodeProperty;
import com.youku.interact.core.model.VideoComponentProperty;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.playerservice.axp.PlayerConfig;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.cache.CachePreloadParams;
import com.youku.playerservice.axp.cache.CachePreloadResult;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.interact.node.ConditionNode;
import app.interact.node.VideoNode;
import app.interact.log.EngineLog;
import app.interact.util.InteractiveSwitches;
import app.player.dispatch.KeyInfo;
import player.ups.cache.CacheManager;
import player.ups.cache.PreloadCallback;
import app.player.dispatch.play.PlayParams;
import app.player.dispatch.play.PlayRequestParams;
import app.melrovik.ups.MinVideoInfo;
import app.melrovik.ups.PreloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 互动视频预加载处理类
 */
public class PreLoadManager {
    /**
     * Vid of the most recent preloadVideo request. It starts empty, so the first non-empty vid
     * always passes the repeat check. Only back-to-back repeats are skipped: the sequence A, B, A
     * triggers three preloads.
     */
    public String lastVid = "";
    public EngineContext engine;
    /**
     * Loaders keyed by node type. The built-in "video" entry is put first, so an engine-supplied
     * loader under the same key replaces it.
     */
    public Map<String, NodePreLoader> nodePreLoaders;
    public androidx.collection.ArrayMap<String, String> vidSpmMap;

    public PreLoadManager(EngineContext engine) {
        this.engine = engine;
        nodePreLoaders = new HashMap<>(8);
        nodePreLoaders.put("video", new VideoPreLoader());
        // Engine-supplied loaders are optional; when the map is null, only the video loader is
        // registered.
        if (engine.preLoaders != null) {
            nodePreLoaders.putAll(engine.preLoaders);
        }
        vidSpmMap = new androidx.collection.ArrayMap<>();
    }

    /**
     * 预加载节点，调用各节点对应的 NodePreLoader 实现的 preLoad
     */
    public void preLoadNode(InteractiveNode node) {
        // Only the three listed types are handled, and any other type is ignored. The interactive
        // and condition cases skip preloading when the property, or its entry, is null or empty,
        // so no loader is called without a script entry.
        String type = node.type;
        switch (type) {
            case "video": {
                preLoadNodeType("video", node);
                break;
            }

            case "interactive": {
                // The cast targets the node package's InteractiveNode, not the engine type that
                // the parameter is declared as.
                InteractiveComponentProperty componentProperty = ((app.interact.node.InteractiveNode) node).componentProperty;
                if (!TextUtils.isEmpty(componentProperty == null ? null : componentProperty.entry)) {
                    preLoadNodeType("interactive", node);
                }
                break;
            }

            case "condition": {
                ConditionComponentProperty conditionComponentProperty = ((ConditionNode) node).conditionProperty;
                if (!TextUtils.isEmpty(conditionComponentProperty == null ? null : conditionComponentProperty.entry)) {
                    preLoadNodeType("condition", node);
                }
                break;
            }
        }
    }

    /**
     * 调用节点类型对应的 NodePreLoader 的 preLoad 逻辑
     */
    public final void preLoadNodeType(String type, InteractiveNode node) {
        // An unregistered type does nothing; no error is raised.
        if (!nodePreLoaders.isEmpty()) {
            NodePreLoader nodePreLoader = nodePreLoaders.get(type);
            if (nodePreLoader != null) {
                nodePreLoader.preLoad(node);
            }
        }
    }

    /**
     * Default video loader: it reads the vid from the node's video property and preloads from
     * position "0". A missing or empty vid is dropped here, before preloadVideo runs its own
     * checks.
     */
    public class VideoPreLoader implements NodePreLoader {

        @Override
        public void preLoad(InteractiveNode node) {
            VideoComponentProperty componentProperty = ((VideoNode) node).videoProperty;
            String vid = componentProperty != null ? componentProperty.vid : null;
            if (!TextUtils.isEmpty(vid)) {
                preloadVideo(vid, "0");
            }
        }

    }

    /**
     * 主要用于预加载当前视频
     */
    public void preloadVideo(String vid, String position) {
        // Returns before lastVid is updated, so while the switch is off no vid is remembered, and
        // the first request after it turns on is not treated as a repeat.
        if (!InteractiveSwitches.isPreloadEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // Compares only with the immediately previous vid. lastVid is set before the request is
        // built, so even if the preload fails, an immediate second request for the same vid is
        // skipped.
        if (TextUtils.equals(vid, lastVid)) {
            return;
        }
        lastVid = vid;

        PlayDefinition.PlayScene playScene = PlayDefinition.PlayScene.LONG_VIDEO;
        String ccode = YkKeyCenterConstant.getUpsCCodePlay();
        PlayRequestParams playrequest = new PlayRequestParams(vid, ccode);
        playrequest.prePlay = true;

        PlayParams p = new PlayParams(PlayDefinition.PlayType.VOD, playScene, playrequest);
        if (InteractiveSwitches.isRemoveAfterQuery()) {
            p.extras.put("removeAfterQuery", "0");
        }
        // A null or non-numeric position throws, and the exception is swallowed, leaving
        // startPosition as PlayParams set it. The video loader's "0" parses to 0.
        try {
            p.startPosition = Long.parseLong(position);
        } catch (Exception ex) {
        }

        CachePreloadParams cacheParams = new CachePreloadParams();
        cacheParams.action = CachePreloadParams.AXPCacheAction.AXPCACHEACTION_PLAYER;//预加载视频
        cacheParams.playParams = p;//playparams
        // Every preload from this class uses this same group id, which is registered with the
        // cache manager just before the request is sent.
        cacheParams.groupId = "INTERACTIVE_PRE_PLAY_GROUP_ID";

        PlayerConfig playerConfig = PlayerConfig.create(AppContext.getAppContext(), "13");
        playerConfig.keyInfo = new KeyInfo("YOUR_APP_KEY", "");
        playerConfig.networkType = PlayDefinition.NetworkType.MTOP;
        cacheParams.playerConfig = playerConfig;

        // The group is registered on every call, before preload is called, so it is registered by
        // the time the request names it.
        CacheManager.getInstance().registerGroup(AppContext.getAppContext(), "INTERACTIVE_PRE_PLAY_GROUP_ID");
        CacheManager.getInstance().preload(vid, cacheParams, new PreloadCallback() {

            @Override
            public void onPreloaded(CachePreloadParams params, CachePreloadResult.AXPCachePreloadStatus status,
                                    CachePreloadResult result) {

                // The callback only logs. The vid is read back from the returned params and falls
                // back to an empty string when any link in the chain is null.
                String vid = params != null && params.playParams != null && params.playParams.requestParams != null
                        ? params.playParams.requestParams.videoId : "";
                EngineLog.info("IVE>>>Engine", "vid --- " + vid + " , axpCachePreloadStatus --- " + status
                        + " , cachePreloadResult --- " + result);
            }
        });
    }

    /**
     * 预加载 利用脚本 获取vid
     *
     * @param scriptId 脚本id
     */
    public void preloadVideoInfos2(String scriptId, String spm, androidx.collection.ArrayMap<String, String> spmMap) {
        // 第一步 预本地通过脚本Id 获取节点对象
        if (TextUtils.isEmpty(scriptId)) {
            return;
        }

        // Returns silently when the script id, the engine or its script manager is missing; no
        // listener is called in those cases.
        if (engine == null) {
            return;
        }

        final ScriptManager scriptManager = engine.scriptManager;
        if (scriptManager == null) {
            return;
        }

        // Node properties are read only inside onSuccess, after the script has been preloaded. A
        // failure is ignored, and nothing is preloaded.
        scriptManager.preLoad(scriptId, new SuccessListener() {
            @Override
            public void onSuccess() {
                // A local map keyed by vid, which shadows the field of the same name. An entry
                // from spmMap is dropped when its node id is empty, its node is not found, or its
                // component is not a video property. When two nodes share a vid, the later node's
                // spm is kept.
                androidx.collection.SimpleArrayMap<String, String> vidSpmMap = new androidx.collection.ArrayMap<>();
                if (spmMap != null) {
                    for (int i = 0; i < spmMap.size(); i++) {
                        String nodeId = spmMap.keyAt(i);
                        String nodeSpm = spmMap.valueAt(i);
                        if (!TextUtils.isEmpty(nodeId)) {
                            EngineLog.debug("IVE>>>Engine", MiscUtils.concat(
                                    "PreLoadManager >>> preloadVideoInfos() >> nodeId  : ", nodeId));
                            NodeProperty nodeProperty = scriptManager.getNodeProperty(scriptId, nodeId);
                            if (nodeProperty != null
                                    && nodeProperty.getComponentProperty() instanceof VideoComponentProperty) {

                                VideoComponentProperty videoComponentProperty = (VideoComponentProperty) nodeProperty
                                        .getComponentProperty();
                                EngineLog.debug("IVE>>>Engine", MiscUtils.appendAll(
                                        MiscUtils.newBuilder("PreLoadManager >>> preloadVideoInfos() >> vid  : "),
                                        videoComponentProperty.vid, " spm : ", nodeSpm));
                                // A video property with an empty vid is still stored here;
                                // preloadVideoData drops empty keys later.
                                vidSpmMap.put(videoComponentProperty.vid, nodeSpm);
                            }
                        }
                    }
                }

                // The script id itself is added as a key next to the vids, with the caller's spm,
                // so the map always has at least one entry. Example: spmMap {n1: s1}, where node
                // n1 has vid v1, gives {v1: s1, scriptId: spm}.
                vidSpmMap.put(scriptId, spm);

                preloadVideoData(vidSpmMap);

            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 预加载视频数据
     */
    private void preloadVideoData(androidx.collection.SimpleArrayMap<String, String> vidSpmMap) {
        // Does nothing when the map is empty or the engine has no context. Each non-empty key
        // becomes a MinVideoInfo whose title field carries the spm value.
        if (!vidSpmMap.isEmpty()) {
            if (engine != null && engine.context != null) {
                ArrayList<MinVideoInfo> videoInfos = new ArrayList<>();
                for (int i = 0; i < vidSpmMap.size(); i++) {
                    String vid = vidSpmMap.keyAt(i);
                    if (!TextUtils.isEmpty(vid)) {
                        String spm = vidSpmMap.valueAt(i);

                        MinVideoInfo videoInfo = new MinVideoInfo();
                        videoInfo.isVip = true;
                        videoInfo.cover = "13";
                        videoInfo.videoId = vid;
                        videoInfo.title = spm;
                        EngineLog.debug("IVE>>>Engine", MiscUtils.concat(
                                "PreLoadManager >>> preloadVideoData() >> vid  : ", vid, " spm = ", spm));

                        videoInfos.add(videoInfo);
                    }

                }
                // All infos go in one call, even if the list is empty because every key was empty.
                // On completion, only PreLoadFinishListener's log line is written.
                PreloadManager
                        .getInstance(engine.context)
                        .preloadWithListener(videoInfos, "13", true, new PreLoadFinishListener(this));
            }
        }
    }

    /** The video chosen to preload for each show (by the id the home item carries). */
    public androidx.collection.ArrayMap<String, String> showVidMap = new androidx.collection.ArrayMap<>();
}
