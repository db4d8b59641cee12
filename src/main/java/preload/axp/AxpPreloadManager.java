/*
 * Builds cache preload and preplay requests and hands them to CacheManager. preloadLive and
 * preplay each assemble a CachePreloadParams with a play type, a scene, request params and a group
 * id, and both end in startPreload. startPreload attaches a PlayerConfig built from a player
 * source, cancels the default group and submits the request under the video id. Before building
 * anything, preplay decides from a system property and remote config whether the player may be
 * used for the source, and it notifies registered PreplayListeners when the video has no material
 * timing. getInstance creates one shared instance lazily.
 */
package preload.axp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ui.helper.AppHelper;
import app.common.helpers.MiscUtils;
import app.context.AppContext;
import video.config.TransitionConfig;
import app.core.feed.monitor.report.AdUtils2;
import app.main.env.EnvStatus;
import app.player2.VideoParams;
import app.player.dispatch.KeyInfo;
import player.ups.cache.CacheManager;
import player.ups.cache.PreloadCallback;
import app.player.dispatch.play.PlayParams;
import app.player.dispatch.play.PlayRequestParams;
import app.player2.stream.MaterialTiming;
import preload3.PreloadMarker;
import preload3.PreloadService;
import preload3.PreplayListener;
import app.main.switches.player.PlayerConfigProvider;
import app.util3.NetworkUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.axp.PlayerConfig;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.cache.CachePreloadParams;
import com.youku.playerservice.axp.item.Quality;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AxpPreloadManager implements PreloadService {

    /**
     * Copy-on-write, so preplay can iterate while other threads add or remove listeners without a
     * ConcurrentModificationException.
     */
    public List<PreplayListener> listeners = new CopyOnWriteArrayList<>();
    public static volatile PreloadService instance;
    // 默认预加载GroupId
    public static final String defaultGroupId = String.valueOf(System.nanoTime());
    /**
     * When this is null, startPreload passes a new PreloadResultLogger instead, so results are
     * still logged.
     */
    public PreloadCallback callback;

    public AxpPreloadManager() {
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads that both saw null from
     * each creating one.
     */
    public static PreloadService getInstance() {
        if (instance == null) {
            synchronized (AxpPreloadManager.class) {
                if (instance == null) {
                    instance = new AxpPreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param cachePreloadParams 预加载参数
     * @param bundle 可能带有playerSource
     */
    public void startPreload(CachePreloadParams cachePreloadParams, Bundle bundle) {

        // The video id is read defensively because playParams and requestParams may be absent. An
        // empty id ends the call, which also guarantees that playParams is non-null for the scene
        // checks below.
        String videoId = null;
        if (cachePreloadParams.playParams != null) {
            PlayRequestParams requestParams = cachePreloadParams.playParams.requestParams;
            if (requestParams != null) {
                videoId = requestParams.videoId;
            }
        }
        // 需要使用播放ID进行预加载
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        // The CacheManager request is keyed by the video id, not by cachePreloadParams.groupId, so
        // two calls for the same video share one group.
        String preloadGroupId = videoId;

        Context context = AppContext.getAppContext();
        String source = "";
        /* Bundle里可能有playerSource值*/
        if (bundle != null) {
            source = bundle.getString("playerSource");
        }
        // 没有值 短视频场景用3.1 其他传11
        if (TextUtils.isEmpty(source)) {
            // Example: a short-video preload whose bundle has no playerSource gets "3.1"; a live
            // preload with none gets "11".
            if (cachePreloadParams.playParams.scene == PlayDefinition.PlayScene.SHORT_VIDEO) {
                source = "3.1";
            } else {
                source = "11";
            }
        }
        // The config is rebuilt on each call and replaces any playerConfig the caller set.
        PlayerConfig playerConfig = PlayerConfig.create(context, source);
        playerConfig.keyInfo = new KeyInfo("YOUR_APP_KEY", "");
        playerConfig.networkType = PlayDefinition.NetworkType.MTOP;
        /* 短视频点播关闭abrPlay */
        if (cachePreloadParams.playParams.scene == PlayDefinition.PlayScene.SHORT_VIDEO && cachePreloadParams.playParams.type == PlayDefinition.PlayType.VOD) {
            playerConfig.extraParams.put("abrPlay", false);
        }
        // 设置参数
        cachePreloadParams.playerConfig = playerConfig;

        // 取消默认分组的预加载请求
        CacheManager.getInstance().cancel(context, defaultGroupId);
        // The default group is cancelled before this request is queued, so requests queued under
        // the process-wide fallback id are dropped first.
        CacheManager.getInstance().preload(preloadGroupId, cachePreloadParams, callback == null ? new PreloadResultLogger(AxpPreloadManager.this) : callback);
    }

    /**
     * axp预加载方式预加载直播
     *
     * @param id       videoId
     * @param playJson playJson字符串
     * @param bundle   bundle
     */
    public void preloadLive(String id, String playJson, Bundle bundle) {
        // 从bundle中取ccode
        String ccode = bundle.getString("ccode");
        // The bundle is read without a null check, so callers must pass a non-null bundle.
        if (TextUtils.isEmpty(ccode)) {
            ccode = "live01010101";
        }
        PlayDefinition.PlayScene playScene = PlayDefinition.PlayScene.LIVE_LAIFENG;
        PlayRequestParams requestParams = new PlayRequestParams(id, ccode);
        String master = bundle.getString("master");
        if (!TextUtils.isEmpty(master)) {
            requestParams.params.put("master", master);
        }

        // Only playInfo.url and playInfo.format are taken from the play JSON; when playInfo is
        // missing, url and playFormat stay unset.
        if (!TextUtils.isEmpty(playJson)) {
            JSONObject jsonObj = JSON.parseObject(playJson);
            if (jsonObj != null) {
                JSONObject playInfo = jsonObj.getJSONObject("playInfo");
                if (playInfo != null) {
                    String url = playInfo.getString("url");
                    String format = playInfo.getString("format");
                    requestParams.url = url;
                    requestParams.playFormat = PlayDefinition.PlayFormat.getPlayFormatByProtocol(format);
                }
            }
        }
        // 首片数据相关
        String firstTS = bundle.getString("firstTS");
        String sliceSeqNum = bundle.getString("firstSliceSeqNum");
        // Bundle.getDouble returns 0.0 when the key is missing or holds another type. An int such
        // as 6 therefore reads as 0 here and is recovered by the getInt fallback, giving 6.0.
        double duration = bundle.getDouble("firstTSDuration");
        // 这里注意有些接口firstTSDuration是int型 double为0的时候再去拿int型
        if (duration == 0) {
            duration = bundle.getInt("firstTSDuration");
        }
        // 满足首片数据条件 构造firstSliceInfo
        if (firstTS != null && sliceSeqNum != null && duration > 0) {
            JSONObject object = MiscUtils.jsonOf("firstSliceTS", firstTS);
            object.put("duration", duration);
            object.put("firstSliceSeqNum", sliceSeqNum);
            String firstSliceInfo = object.toJSONString();
            requestParams.firstSliceInfo = firstSliceInfo;
        }

        PlayDefinition.PlayType playType = PlayDefinition.PlayType.LIVE;

        PlayParams playParams = new PlayParams(playType, playScene, requestParams);

        // A bizType of "3" adds enableLaifengSei to the play params for this live stream.
        JSONObject playJsonObj = JSON.parseObject(playJson);
        if (playJsonObj != null && playJsonObj.containsKey("bizType")) {
            String bizType = playJsonObj.getString("bizType");
            if ("3".equals(bizType)) {
                playParams.extraParams.put("enableLaifengSei", "1");
            }
        }

        CachePreloadParams params = new CachePreloadParams();
        params.action = CachePreloadParams.AXPCacheAction.AXPCACHEACTION_PLAYER;
        params.playParams = playParams;
        // 使用bundle中的groupId
        String groupId = bundle.getString("preloadGroupId");

        // params.groupId falls back to the process-wide default id, but startPreload still submits
        // the request under the video id.
        params.groupId = TextUtils.isEmpty(groupId) ? defaultGroupId : groupId;

        // playerSource is filled only when the key is absent, so a caller-supplied value, even an
        // empty one, is kept. For this non-short-video scene, startPreload falls back to "11"
        // either way.
        if (!bundle.containsKey("playerSource")) {
            bundle.putString("playerSource", "11");
        }
        startPreload(params, bundle);
    }

    public void onSourceChanged(String source, boolean canUse) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
    }

    public void cancelPreload(String preloadGroupId) {
        CacheManager.getInstance().cancel(AppContext.getAppContext(), preloadGroupId);
    }

    /**
     * 进行预播
     */
    public void preplay(VideoParams videoParams, PlayVideoInfo playVideoInfo,
                        ViewGroup playerContainer, PreloadMarker preloadMarker) {
        String ccode = playVideoInfo.ccode;
        CachePreloadParams.AXPCacheAction actionType = CachePreloadParams.AXPCacheAction.AXPCACHEACTION_PLAYER;
        String source = NetworkUtils.getPlayerSource(videoParams);
        boolean canUseAxpPlayer;
        boolean disableOpt = false;
        // Setting this system property to "true" forces canUseAxpPlayer to false. A read failure
        // is printed and leaves disableOpt false, so preplay stays enabled.
        try {
            String dis = AppHelper.getSystemProperty("debug.com.youku.smallvideo.disableOpt");
            disableOpt = dis != null && Boolean.parseBoolean(dis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!disableOpt) {
            // The config value is either "*" or a pipe-delimited list of sources. Example:
            // "|3.1|11|" with source "11" contains "|11|" and allows preplay; with source "1"
            // nothing matches, so preplay is refused and an error carrying the config string is
            // reported.
            String playerStrategyExp = PlayerConfigProvider.getInstance().getConfig("supportAxpSourcePrePlay");
            // 实验指定source预播性能
            if(!TextUtils.isEmpty(playerStrategyExp) && ((!TextUtils.isEmpty(source) && playerStrategyExp.contains("|" + source + "|")) || playerStrategyExp.equals("*"))) {
                canUseAxpPlayer = true;
            } else if(TextUtils.isEmpty(playerStrategyExp)) { //实验没开，走原先逻辑
                // With no experiment config, eligibility comes from supportsAxpSource, and a
                // refusal is reported unless the environment says to skip reports.
                canUseAxpPlayer = PlayerConfigProvider.getInstance().supportsAxpSource(source);
                if (!canUseAxpPlayer && !(EnvStatus.getInstance().shouldSkipReport())) {
                    AdUtils2.reportError("axpplayer-preplay-error", "7045", "cant use axp player for preplay", null);
                }
            } else { // 实验配置不匹配当前source
                canUseAxpPlayer = false;
                if (!(EnvStatus.getInstance().shouldSkipReport()))
                    AdUtils2.reportError("axpplayer-preplay-error", "7045", playerStrategyExp, null);
            }
        } else {
            canUseAxpPlayer = false;
        }

        if (canUseAxpPlayer) {
            MaterialTiming materialTiming = playVideoInfo.materialTiming;
            // Listeners hear about the preplay only when the video carries no material timing
            // items.
            if (materialTiming == null || materialTiming.items == null || materialTiming.items.size() <= 0) {
                if (listeners != null) {
                    for (PreplayListener listener : listeners) {
                        listener.onPreplay(playVideoInfo);
                    }
                }
            }

            if (TextUtils.isEmpty(ccode)) {
                ccode = YkKeyCenterConstant.getUpsCCodePlay();
            }
            PlayDefinition.PlayScene playScene = PlayDefinition.PlayScene.SHORT_VIDEO;
            // A playType code of 4 maps to live; any other value is treated as on-demand.
            PlayDefinition.PlayType playType = playVideoInfo.playType == 4
                    ? PlayDefinition.PlayType.LIVE : PlayDefinition.PlayType.VOD;
            String videoId = playVideoInfo.vid;
            PlayRequestParams requestParams = new PlayRequestParams(videoId, ccode);
            requestParams.url = playVideoInfo.url;
            if (null != playVideoInfo.fileFormat) {
                requestParams.playFormat = PlayDefinition.PlayFormat.getPlayFormatByStatistics(String.valueOf(playVideoInfo.fileFormat.getCode()));
            }
            TransitionConfig config = PlayerConfigProvider.getInstance();
            // By default, a play JSON built from the material timing is used, and the extraParams
            // playJson is used only when the timing or its items are null. When usePlayJsonFirst
            // is "1" the order is reversed. An empty result leaves requestParams.playJson unset.
            if (!config.matchesValue(config.getNamespace(), "usePlayJsonFirst", "1")) {
                MaterialTiming timing = playVideoInfo.materialTiming;
                if (timing != null && timing.items != null) {
                    String playJsonStr = NetworkUtils.buildPlayJson(timing);
                    if(!TextUtils.isEmpty(playJsonStr)) {
                        requestParams.playJson = playJsonStr;
                    }

                } else {
                    String playJson = playVideoInfo.extraParams.get("playJson");
                    if (!TextUtils.isEmpty(playJson)) {
                        requestParams.playJson = playVideoInfo.extraParams.get("playJson");
                    }
                }
            } else {
                String playJson = playVideoInfo.extraParams.get("playJson");
                if (!TextUtils.isEmpty(playJson)) {
                    requestParams.playJson = playVideoInfo.extraParams.get("playJson");
                } else {
                    MaterialTiming timing = playVideoInfo.materialTiming;
                    if (timing != null && timing.items != null) {
                        String playJsonStr = NetworkUtils.buildPlayJson(timing);
                        if(!TextUtils.isEmpty(playJsonStr)) {
                            requestParams.playJson = playJsonStr;
                        }
                    }
                }
            }

            int qualityCode = playVideoInfo.requestQuality;
            // A value of -1 means no quality was requested, so the request keeps its default.
            if(qualityCode != -1) {
                requestParams.quality = Quality.getQualityByCode(qualityCode);
            }
            // prePlay here, together with disableRequestToPlay below, tags the parameters handed
            // to the cache as a preplay request.
            requestParams.prePlay = true;
            PlayParams playParams = new PlayParams(playType, playScene, requestParams);
            playParams.extraParams.put("disableRequestToPlay", "1");
            // When enablePauseLimit is "1", pauseLimitTime is read as an int with a default of 25
            // and passed as a string, e.g. "25".
            if (PlayerConfigProvider.getInstance().matchesValue(PlayerConfigProvider.getInstance().getNamespace(), "enablePauseLimit", "1")) {
                String pauseLimitTime = String.valueOf(PlayerConfigProvider.getInstance().getInt(PlayerConfigProvider.getInstance().getNamespace(), "pauseLimitTime", 25));
                if (pauseLimitTime != null) {
                    playParams.extraParams.put("pauseLimitTime", pauseLimitTime);
                } else {
                    playParams.extraParams.remove("pauseLimitTime");
                }
            }
            if (playVideoInfo.getBoolean("accStart", false)) {
                playParams.extraParams.put("accStart", "1");
            }
            int streamLevel = playVideoInfo.streamLevel;
            // Only positive stream levels replace the PlayParams default.
            if (streamLevel > 0) {
                playParams.streamLevel = streamLevel;
            }
            CachePreloadParams params = new CachePreloadParams();
            params.action = actionType;
            params.playParams = playParams;
            // The group id comes from extraParams and falls back to the default group;
            // startPreload still keys the request by the video id.
            String preloadGroupId = playVideoInfo.extraParams.get("preloadGroupId");
            params.groupId = TextUtils.isEmpty(preloadGroupId) ? defaultGroupId : preloadGroupId;
            // 通过bundle传playerSource
            Bundle bundle = new Bundle();
            // The source travels in the bundle so that startPreload builds its PlayerConfig with
            // the same source that passed the eligibility check. A null source falls back by scene
            // there.
            bundle.putString("playerSource", source);
            startPreload(params, bundle);
        }
    }

}
