/*
 * Resolves playback info for one video, preferring a cached UPS result and falling back to a
 * network request. requestVideoInfo first looks up the video id in UpsCache, then in the
 * EfficientCache behind PreloadManager.token, and records in the "useMinSet" request param a code
 * naming the branch that ended the lookup. A usable cached result is parsed into an SdkVideoInfo,
 * its stream URLs may be rewritten for pugv play mode, and it is delivered through twiceCallBack.
 * Otherwise PlayerRequestLoader fetches the info online. The shared `failed` flag lets only the
 * first online result through, and `canceled` (set by cancel()) suppresses later deliveries.
 */
package app.melrovik.ups;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import c.q0.j4.adolescent.MiveFenManager;
import app.util3.Logger2;
import app.video.efficient.preload.manager.PreloadManagerProvider;
import app.media.feed.preload.manager.cache.EfficientCache;
import feed.preload.ups.FeedUpsRequestManager;
import app.common.log.LogConfig;
import app.player2.VideoInfoRequest;
import app.player2.VideoParams;
import app.video.service.cache.UpsCache;
import app.video.service.cache.UpsCacheEntity;
import app.video.playback.error.GoPlayException;
import app.stream.url.PlayerRequestLoader;
import app.stream.url.UpsCallback;
import app.stream.url.ext.StreamExtHost;
import app.player2.tracking.MelroVikTracker;
import app.evnelor.util.PlayLog;
import app.evnelor.util.EvneLorUtils;
import app.player.helpers.AbrQualityHelper;
import app.player.helpers.PlaybackSwitches;
import app.player.helpers.PlayerUtils2;
import app.player.util.PlayerHelper;
import app.config.ConfigCenter;
import app.media.ups.callback.DisplayCallback;
import app.video.ups.model.SegmentInfo;
import app.stream.StreamSlice;
import lib.player.ups.model.UpsStream;
import lib.player.ups.model.UpsInfo;
import app.video.ups.model.UpsMsgInfo;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.oneplayerbase.plugin.postprocessing.PostProcessingConfigManager2;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.PayInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.upsplayer.ParseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * playVideoInfo, failed and canceled hold per-request state, so a second requestVideoInfo on the
 * same instance overwrites them.
 */
public class MinsetUpsRequest implements VideoInfoRequest {

    /**
     * Set only by cancel(). It is checked before forwarding online results, partial results and
     * the delayed second success; the early success in twiceCallBack is sent regardless of it.
     */
    public boolean canceled;
    /**
     * Despite its name, marks that an online result was already handled: the first onSuccess or
     * onFailed sets it and any later one is ignored.
     */
    public boolean failed = false;
    public PlayVideoInfo playVideoInfo;
    public Context context;
    /**
     * Stored by setEnabled and copied onto the loader, so it must be set before requestVideoInfo
     * to affect that load.
     */
    public boolean preloadFlag = false;
    /**
     * May be null. It gets markHit on a cache hit and is handed to the loader.
     */
    public MelroVikTracker playerCallback;
    /**
     * May be null. Its "playerSource" extra equal to "1" decides both whether the preload cache is
     * skipped and whether online results use the double callback.
     */
    public VideoParams params;
    public MinsetUpsRequest(Context context, VideoParams videoParams, MelroVikTracker melroVikTracker) {
        this.context = context;
        this.playerCallback = melroVikTracker;
        this.params = videoParams;

    }

    /**
     * When quick_mode is "1" the video is marked quick mode in UpsCache. When it is "2" the video
     * is also queued for preload. Any other value, or a missing result or config, does nothing.
     */
    public static void handleQuickMode(SdkVideoInfo videoInfo, Context context) {
        if (videoInfo != null && videoInfo.getActiveUpsResult() != null && videoInfo.getActiveUpsResult().getUpsConfig() != null) {
            if ("1".equalsIgnoreCase(videoInfo.getActiveUpsResult().getUpsConfig().quick_mode)) {
                UpsCache.getInstance().markQuickMode(videoInfo.playInfo.videoId);
            } else if ("2".equalsIgnoreCase(videoInfo.getActiveUpsResult().getUpsConfig().quick_mode)) {
                UpsCache.getInstance().markQuickMode(videoInfo.playInfo.videoId);

                // preloadVideos takes a list, so the single video id is wrapped in a one-element
                // list.
                ArrayList<MinVideoInfo> minVideoInfos = new ArrayList<>();
                MinVideoInfo videoInfo1 = new MinVideoInfo();
                videoInfo1.videoId = videoInfo.playInfo.videoId;
                minVideoInfos.add(videoInfo1);
                PreloadManager.getInstance(context).preloadVideos(minVideoInfos);
            }
        }
    }

    /**
     * Casts the callback to Callback, so callers check instanceof Callback first. onEarlySuccess
     * runs at once on the calling thread; onDelayedSuccess is posted 600 ms later and skipped if
     * cancel() ran in between.
     */
    public final void twiceCallBack(SdkVideoInfo videoInfo, final Callback2 callback){
        AdapterForTLog.loge("YKPlayer-MelroVik","MinsetUpsRequest3  twiceCallBack  ");
        ((Callback) callback).onEarlySuccess(videoInfo);
        // The parameter is not final, so a final copy is needed for the anonymous Runnable.
        final  SdkVideoInfo v = videoInfo;
        // Bound to the main looper, so the delayed callback runs on the UI thread whatever thread
        // called in.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    ((Callback)callback).onDelayedSuccess(v);
                }
            }
        }, 600);

    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public void setEnabled(boolean enable) {
        this.preloadFlag = enable;
    }


    @Override
    public void requestVideoInfo(PlayVideoInfo info, final Callback2 callback) {

        AdapterForTLog.loge("YKPlayer-MelroVik","MinsetUpsRequest3  request ups");
        playVideoInfo = info;
        // "-10" is the default. Each miss branch below overwrites it, and a cache hit sets "1".
        // For example, an empty id gives "-42", an id not in knownIds gives "-70", and a known but
        // not ready id gives "-71".
        playVideoInfo.params.put("useMinSet", "-10");
        playVideoInfo.params.put("useMultiUps", "true");
        Logger2.trace("playtimetrack startGetCache " );

        // Built from the current context. It must equal the param string stored with a cache
        // entry, so entries made under other settings are rejected.
        String currentParam = PreloadManager.buildCacheParam(context);
        UpsCache upsCache = UpsCache.getInstance();
        UpsCacheEntity entity = null;
        // do-while(false) lets each miss case break straight to the fallback with entity still
        // null.
        do {
            if(TextUtils.isEmpty(info.videoId)){
                playVideoInfo.params.put("useMinSet", "-42");
                break;
            }
            UpsCacheEntity cached;
            try {
                ConcurrentHashMap<String, UpsCacheEntity> entries = upsCache.entries;
                // The entry map itself may be null, which counts as no cached entry.
                cached = entries == null || !entries.containsKey(info.videoId) ? null : upsCache.entries.get(info.videoId);
                // With no entry, the known and ready id sets tell apart the -70, -71 and -43
                // cases.
                if(cached == null){
                    if(!UpsCache.knownIds.contains(info.videoId)){
                        playVideoInfo.params.put("useMinSet", "-70");
                        break;
                    }
                    if(!UpsCache.readyIds.contains(info.videoId)){
                        playVideoInfo.params.put("useMinSet", "-71");
                        break;
                    }
                    playVideoInfo.params.put("useMinSet", "-43");
                    break;
                }
                // Once expireTime has passed, the entry is flagged expired on the object itself,
                // so it stays rejected on later lookups too.
                if (System.currentTimeMillis() >= cached.expireTime) {
                    cached.expired = true;
                    Logger2.error("UpsCache", "getUpsCacheEntity: setCacheExpired");
                }
                if(cached.expired){
                    playVideoInfo.params.put("useMinSet", "-44");
                    break;
                }
                //每次判断的信息都需要校验参数
                if(!cached.paramString.equals(currentParam)){
                    // A mismatch empties every entry and sharedMap, not just this video's.
                    AdapterForTLog.loge("YKPlayer-MelroVik","cacheParam:" + cached.paramString + "currentParam:" + currentParam);
                    upsCache.clearEntries();
                    UpsCache.sharedMap.clear();
                    playVideoInfo.params.put("useMinSet", "-45");
                    break;
                }
                // A nonzero stored value ends the lookup as a miss and records that value; for
                // example 5 becomes "5".
                if(cached.useMinSetValue != 0){
                    String st = "" + cached.useMinSetValue;
                    if(st != null){
                        playVideoInfo.params.put("useMinSet", st);
                        break;
                    }else{
                        playVideoInfo.params.remove("useMinSet");
                        break;
                    }
                }
            } catch ( Exception e) {
                Log.e("UpsCache",e.getStackTrace().toString());
                break;
            }
            // Reached only for an entry that is present, unexpired, built with the current params
            // and has useMinSetValue 0.
            entity = cached;
            try {
                // A restore failure is only logged; the entry is still used.
                UpsCache.restoreUpsData(entity.data, UpsCache.sharedMap);
                Logger2.error("UpsCache", "getUpsCacheEntity: " + entity.data);
            } catch ( Exception e) {
                Log.e("UpsCache",e.getStackTrace().toString());
            }
        }while(false);
        // entity is null after any miss. A null result here moves on to the preload token's cache.
        UpsMsgInfo preloadInfo = UpsCache.getCachedVideoInfo(entity, info);
        if (preloadInfo == null) {
            // 播放器起播且非pugv时不读取预请求缓存
            boolean skipCache = false;
            if (params != null && "1".equals(params.extras.getString("playerSource"))) {
                String playMode = playVideoInfo.params.get("playMode");
                skipCache = !"pugv".equals(playMode == null ? "" : playMode);
            }
            if (!skipCache) {
                PreloadToken token = PreloadManager.token;
                if (token != null) {
                    // The key is "minset_" plus the video id, checked against the current param
                    // string.
                    EfficientCache cache = (EfficientCache) token;
                    // No lookup when the video id is empty or enablePugvOpt is false (it defaults
                    // to true).
                    UpsCacheEntity cacheResult = TextUtils.isEmpty(info.videoId) || !info.getBoolParam("enablePugvOpt", true) ? null :
                            cache.loadCached("minset_" + info.videoId, info.videoId, currentParam, false);
                    preloadInfo = UpsCache.getCachedVideoInfo(cacheResult, info);
                }
            }
        }
        // Only used on the cache-hit path; the online path builds its own object.
        SdkVideoInfo videoInfo = new SdkVideoInfo(info);
        if (preloadInfo != null && preloadInfo.videoInfoStr != null) {
            videoInfo.drmR1Key = preloadInfo.extra;
            videoInfo.extraParams = preloadInfo.getExtraParams();
            Logger2.trace("playtimetrack startParseJson " );
            // The JSON is parsed first, then its streams are parsed and set back in place.
            UpsInfo upsInfo = ParseResult.parseJson1(preloadInfo.videoInfoStr);
            preloadInfo.upsInfo = upsInfo;
            if (upsInfo != null) {
                upsInfo.setStreams(ParseResult.parseStream(upsInfo.getStreams()));
            }

            UpsInfo upsInfoCache = preloadInfo.upsInfo;
            boolean hasError = false;
            String playMode = playVideoInfo.params.get("playMode");
            String verticalPlayMode = playMode == null ? "" : playMode;

            // The pugv redirect step runs only in pugv mode with enablePugvOpt. Outside it,
            // preredirectEnable is not set at all.
            if (TextUtils.equals("pugv", verticalPlayMode)
                    && playVideoInfo.getBoolParam("enablePugvOpt", true)) {
                if (PlaybackSwitches.isPugv302Enabled()) {
                    // 非wifi时由配置决定是否开启302
                    boolean is4GhttpRedirect = true;
                    if (!EvneLorUtils.isWifiConnected(context)) {
                        Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                                "middle_play_config", "enable_4g_302", "1");
                        // With no ConfigCenter, or no stored value, "1" applies; only "0" disables
                        // redirects off Wi-Fi.
                        String isEnable = ConfigCenter.getInstance() == null ? "1" : ConfigCenter.getInstance().getConfig("middle_play_config", "enable_4g_302", "1");
                        is4GhttpRedirect = !"0".equals(isEnable);
                    }
                    if (is4GhttpRedirect) {
                        playVideoInfo.params.put("preredirectEnable", "1");
                        if (upsInfoCache != null && upsInfoCache.getStreams() != null
                                && upsInfoCache.getStreams().length > 0 && PreloadManager.token != null) {
                            // Only streams whose spd is "1" are rewritten. A stream with fs has
                            // its slice_url resolved; otherwise only its first segment's cdn_url
                            // is. A URL is replaced only when resolveUrl returns a non-empty
                            // string.
                            for (UpsStream streamInfo : upsInfoCache.getStreams()) {
                                if (streamInfo != null && "1".equals(streamInfo.spd)) {
                                    StreamSlice sliceInfo = streamInfo.fs;
                                    if (sliceInfo != null) {
                                        if (!TextUtils.isEmpty(sliceInfo.slice_url)) {
                                            String url = streamInfo.fs.slice_url;
                                            String redirectUrl = ((FeedUpsRequestManager) PreloadManagerProvider.getInstance().getUpsManager()).resolveUrl(url);
                                            if (!TextUtils.isEmpty(redirectUrl)) {
                                                streamInfo.fs.slice_url = redirectUrl;
                                            }
                                        }
                                    } else {
                                        SegmentInfo[] segs = streamInfo.segs;
                                        if (segs != null && segs.length > 0) {
                                            SegmentInfo segmentInfo = segs[0];
                                            if (!TextUtils.isEmpty(segmentInfo.cdn_url)) {
                                                String url = segmentInfo.cdn_url;
                                                String redirectUrl = ((FeedUpsRequestManager) PreloadManagerProvider.getInstance().getUpsManager()).resolveUrl(url);
                                                if (!TextUtils.isEmpty(redirectUrl)) {
                                                    segmentInfo.cdn_url = redirectUrl;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Redirects are turned off for this request when off Wi-Fi and the config
                        // value is "0".
                        playVideoInfo.params.put("preredirectEnable", "0");
                    }
                } else {
                    // The pugv 302 switch is off, so redirects are turned off.
                    playVideoInfo.params.put("preredirectEnable", "0");
                }
            }

            // These checks run after the redirect step. Any failure overrides useMinSet with its
            // own code (-71, -75 or -73) and falls through to the online request.
            if (upsInfoCache == null) {
                hasError = true;
                playVideoInfo.params.put("useMinSet", "-71");
                Logger2.info(LogConfig.TAG, "缓存的videoinfo == null");
            } else if (upsInfoCache.getError() != null) {
                hasError = true;
                Logger2.info(LogConfig.TAG, "cache error note:" + upsInfoCache.getError().note);
                playVideoInfo.params.put("useMinSet", "-75");
            } else if (upsInfoCache.getStreams() == null) {
                hasError = true;
                Logger2.info(LogConfig.TAG, "cache stream == null:");
                playVideoInfo.params.put("useMinSet", "-73");
            }

            if (!hasError) {
                // Built from the stored params.
                videoInfo.setUpsVideoInfo(context, preloadInfo.upsInfo, params);
                // If StreamExtHost takes the video, or the callback is not a Callback, the valid
                // cached result is dropped and the code falls through to the online request.
                if (!StreamExtHost.handleExtHost(videoInfo, context)) {
                    videoInfo.streamPath = preloadInfo.videoInfoStr;
                    Logger2.trace("playtimetrack endParseJson ");
                    if (callback instanceof Callback) {
                        if (playerCallback != null)
                            playerCallback.markHit();
                        AdapterForTLog.loge("YKPlayer-MelroVik", "hit multiupscache ");
                        // The params are marked as a cache hit ("preloadInfo" = "upscache",
                        // "useMinSet" = "1") before delivery.
                        playVideoInfo.params.put("preloadInfo", "upscache");
                        playVideoInfo.params.put("useMinSet", "1");

                        twiceCallBack(videoInfo, callback);
                        StreamExtHost.reportHit(videoInfo, "upsGetVideoInfo", "history_preload");
                        MinsetUpsRequest.handleQuickMode(videoInfo, context);
                        // Returning here skips the online request entirely.
                        return;
                    }
                }
            }
        }
        Logger2.info("MinsetUpsRequest3","ups online");
        // Reset before the load, so the first result the loader reports is the one delivered.
        failed = false;
        SdkVideoInfo videoInfo_2 = new SdkVideoInfo(info);
        videoInfo_2.isPreviewOnly = false;
        if (!failed) {
            final PlayerRequestLoader loader = new PlayerRequestLoader(context, params, playerCallback);
            // With noAd set, the loader gets needad=0 and needbf=2 in place of the request's
            // upsParams.
            if (playVideoInfo.noAd) {
                Map<String, String> noAdParams = new HashMap<>();
                noAdParams.put("needad", "0");
                noAdParams.put("needbf", "2");
                loader.setRequestParams(noAdParams);
            } else {
                // Without noAd, the request's own upsParams are passed as given.
                loader.setRequestParams(playVideoInfo.upsParams);
            }
            loader.preloadFlag = preloadFlag;

            // In adolescent mode "mode=young" goes into the upsParamMap param. The map is created
            // and stored first if absent, so the put is visible through the request.
            if (MiveFenManager.isAdolescentMode(context)) {
                Map<String, String> upsParamMap = (Map<String, String>) playVideoInfo.getParam("upsParamMap");
                if (upsParamMap == null) {
                    upsParamMap = new HashMap<>();
                    playVideoInfo.putParam("upsParamMap", upsParamMap);
                }
                upsParamMap.put("mode", "young");
            }

            // client_hdr is "1" or "0" by the post-processing switch. The device score, the
            // chipset and, when applicable, ignaps=1 are added too, then quality params are
            // appended. All of it is merged into the loader's extra params.
            Map<String, String> extra = new HashMap<>();
            extra.put("client_hdr", PostProcessingConfigManager2.isPostProcessingEnable() ? "1" : "0");
            extra.put("device_score", PlayerUtils2.getDeviceScore() + "");

            extra.put("chipset",AbrQualityHelper.getBoardPlatform(context));
            if (AbrQualityHelper.shouldIgnoreApsQuality2(context)) {
                extra.put("ignaps", "1");
            }
            AbrQualityHelper.appendQualityParams2(context, extra);
            loader.extraParams.putAll(extra);
            loader.load(videoInfo_2, "normal_load", new UpsCallback() {
                @Override
                public void onSuccess(SdkVideoInfo videoInfo) {
                    AdapterForTLog.loge("YKPlayer-MelroVik","MinsetUpsRequest3  onSuccess");

                    // Only the first success or failure is handled.
                    if (!failed) {
                        failed = true;
                        boolean isTwice = false;
                        // With no ConfigCenter the switch defaults to "1" (on).
                        String configVal = ConfigCenter.getInstance() == null ? "1" : ConfigCenter.getInstance().getConfig("minset_config", "twice_back_switch", "1");
                        // The double callback needs the switch on, playerSource "1" and a
                        // Callback.
                        if("1".equalsIgnoreCase(configVal) && params != null && "1".equals(params.extras.getString("playerSource")) && (callback instanceof Callback)){
                            PayInfo payInfo = videoInfo.payInfo;
                            if (payInfo != null && !TextUtils.isEmpty(payInfo.payTitle)) {
                                videoInfo.payInfo.payTitle.equals("true");
                            }
                            // The checks below also require no masters, no uid, no ad stream, no
                            // subscription requirement, VR type 0 and no encrypt info.
                            boolean bBits = videoInfo.getActiveUpsResult() != null && videoInfo.getActiveUpsResult().getMasters() != null;
                            boolean bHas3GUms = videoInfo.getActiveUpsResult() != null && videoInfo.getActiveUpsResult().getUid() != null;
                            boolean bAdSeat = videoInfo.hasAdStream();

                            if (!bBits && !bHas3GUms && !bAdSeat && !videoInfo.isSubscribeRequired() && !videoInfo.isSubscribeRequired()
                                    && (videoInfo.getVRType() == 0) && !videoInfo.hasEncryptInfo()) {
                                UpsInfo upsResult = videoInfo.upsResult;
                                // True when the first showkind equals "剧情互动"; such videos, or ones
                                // with type "space_navigation", get a single callback.
                                boolean bYING = upsResult != null && upsResult.getShowInfo() != null
                                        && videoInfo.upsResult.getShowInfo().showkind != null
                                        && videoInfo.upsResult.getShowInfo().showkind.length > 0
                                        && videoInfo.upsResult.getShowInfo().showkind[0] != null
                                        && videoInfo.upsResult.getShowInfo().showkind[0].equals("剧情互动");
                                if (!bYING && !videoInfo.hasType("space_navigation")) {
                                    isTwice = true;
                                }
                            }
                        }
                        if(isTwice){
                            // This path skips the canceled check for the early success.
                            twiceCallBack(videoInfo, callback);
                            return;
                        }
                        // A canceled request drops the result after marking it handled.
                        if (!canceled) {
                            callback.onSuccess(videoInfo);
                        } else {
                            AdapterForTLog.loge("YKPlayer-MelroVik","MinsetUpsRequest3  success isCanceled, return ");
                        }
                    }
                }

                @Override
                public void onFailed(GoPlayException e) {

                    AdapterForTLog.loge("YKPlayer-MelroVik","MinsetUpsRequest3  onFailed");
                    if (!failed) {
                        // The first failure is logged with its error code.
                        Logger2.error("MinsetUpsRequest3", "获取ups失败" + " error.code=" + e.code);
                        failed = true;
                        // upload error
                        Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                                "youku_player_config", "tlog_upload_6004", "1");
                        String configVal = ConfigCenter.getInstance() == null ? "1" : ConfigCenter.getInstance().getConfig("youku_player_config", "tlog_upload_6004", "1");
                        // When tlog_upload_6004 is "1" (also the default) and the code is -6004, a
                        // log upload tagged "26004" is triggered.
                        if ("1".equals(configVal) && -6004 == e.code) {
                            Logger2.error("MinsetUpsRequest3", "26004 uploadTlog");
                            PlayLog.uploadTlog("26004");
                        }
                        // As with success, a canceled request drops the failure.
                        if (!canceled) {
                            callback.onFailed(e);
                        } else {
                            AdapterForTLog.loge("YKPlayer-MelroVik","MinsetUpsRequest3  fail isCanceled, return ");
                        }
                    }
                }

                @Override
                public void onPartial(DisplayCallback displayCallback) {
                    // Partial results are not gated by `failed`, so they are forwarded even after
                    // a final result, unless canceled.
                    if (!canceled) {
                        callback.onPartial(displayCallback);
                    }
                }
            });
        }
    }
}
