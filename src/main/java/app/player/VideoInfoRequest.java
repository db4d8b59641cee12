/*
 * Fetches UPS video info for a PlayVideoInfo. It serves the info from UpsCache when the cache
 * holds an entry for the video id that has not expired and was stored under the same user and
 * network parameters. A cache hit builds a fresh SdkVideoInfo from the cached UPS data and
 * delivers it on the main looper. A miss sends a UpsRequest with ad, device and mode params. The
 * online callbacks handle only the first success or failure and store eligible paid results in the
 * cache. Like the cache path, they suppress the caller's callback after cancel.
 */
package app.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.player.config.remote.proxy.ConfigManager;
import app.player.core.util.PlayerHelper;
import app.player.core.util.PlayerUtil;
import app.player.core.util.UserInfoReader;
import app.player.core.util.VideoInfoUtil;
import app.player.log.util.Logger;
import app.player.mode.young.YoungModeHelper;
import app.player.service.PlayerConfig;
import app.player.service.VideoInfoRequester;
import app.player.service.cache.UpsCache;
import app.player.service.cache.UpsCacheEntity;
import app.player.service.config.TlogUploader;
import app.player.service.config.UpsConfig;
import app.player.service.error.UpsError;
import app.player.service.track.PlayTracker;
import app.player.service.ups.request.UpsRequest;
import app.player.service.ups.request.UpsRequestCallback;
import app.player.stat.data.RequestStat;
import app.support.util.outline.CommonHelper;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.oneplayerbase.plugin.postprocessing.PostProcessingConfigManager2;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.PayInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests the UPS video info, served from the UPS cache when possible.
 */
public class VideoInfoRequest implements VideoInfoRequester {
    /**
     * Set by cancel and checked only when a result is about to be delivered, so an in-flight
     * request still completes and may still fill the cache.
     */
    public boolean canceled;
    /**
     * Guards the online callbacks so only the first success or failure is handled; reset at the
     * start of each online request.
     */
    public boolean responded = false;
    /**
     * Copied onto each UpsRequest when it is built, so a later change does not reach a request
     * already sent.
     */
    public boolean requestFlag;
    public Context context;
    public PlayTracker playTracker;
    public PlayerConfig playerConfig;

    public VideoInfoRequest(Context context, PlayerConfig playerConfig, PlayTracker playTracker) {
        new Handler(Looper.getMainLooper());
        requestFlag = false;
        this.context = context;
        this.playTracker = playTracker;
        this.playerConfig = playerConfig;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public void setRequestFlag(boolean requestFlag) {
        this.requestFlag = requestFlag;
    }

    @Override
    public void request(PlayVideoInfo playVideoInfo, VideoInfoRequester.Callback callback) {
        AdapterForTLog.loge("YKPlayer-MelroVik", "GetUpsRequest  request ups");
        // A cached response is only valid for the same user state and network
        String cacheParam = new StringBuffer().append("isVip=").append((String) new UserInfoReader().get("isVip")).append("&isLogin=")
                .append((String) new UserInfoReader().get("isLogin")).append("&userId=").append((String) new UserInfoReader().get("userId"))
                .append("&net=").append(PlayerUtil.getNetworkType(context)).toString();
        // The string is compared whole against the entity's param in getCacheEntity, so any change
        // in VIP state, login state, user id or network type counts as a mismatch.
        Logger.debug("GetUpsRequest", "UpsCache param is:" + cacheParam);
        UpsCacheEntity cacheEntity = null;
        // The cache is consulted only when enabled and the video id is non-empty; otherwise the
        // request goes online.
        if (UpsConfig.isCacheEnabled()) {
            UpsCache upsCache = UpsCache.getInstance();
            String videoId = playVideoInfo.videoId;
            if (!TextUtils.isEmpty(videoId)) {
                cacheEntity = getCacheEntity(upsCache, videoId, cacheParam);
            }
        }
        if (cacheEntity != null) {
            Logger.debug("GetUpsRequest", "ups from cache");
            SdkVideoInfo cachedInfo = cacheEntity.videoInfo;
            if (cachedInfo != null) {
                // The cached entry is not handed out as is: a new SdkVideoInfo for the current
                // PlayVideoInfo takes upsExtra and the UPS result from the cached one and is
                // rebuilt from its UPS data with this request's player config.
                final SdkVideoInfo videoInfo = new SdkVideoInfo(playVideoInfo);
                videoInfo.upsExtra = cachedInfo.upsExtra;
                videoInfo.initFromUps(context, cachedInfo.getUpsData(), playerConfig);
                videoInfo.upsResult = cachedInfo.getUpsResult();
                // Cancel is checked when the runnable runs, so a cancel between posting and
                // running suppresses onSuccess; preloadInfo is marked upscache either way.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        playVideoInfo.playParams.put("preloadInfo", "upscache");
                        if (!VideoInfoRequest.this.canceled) {
                            callback.onSuccess(videoInfo);
                        } else {
                            AdapterForTLog.loge("YKPlayer-MelroVik", "GetUpsRequest success canceled");
                        }
                    }
                });
                // An entity whose videoInfo is null falls through to the online request.
                return;
            }
        }
        Logger.debug("GetUpsRequest", "ups online");
        responded = false;
        SdkVideoInfo requestInfo = new SdkVideoInfo(playVideoInfo);
        requestInfo.cached = false;
        if (!responded) {
            UpsRequest upsRequest = new UpsRequest(context, playerConfig, playTracker);
            // With noAd the caller's upsParams are replaced wholesale by a fixed map of needad and
            // needbf values.
            upsRequest.setParams(playVideoInfo.noAd
                    ? CommonHelper.mapOf(2, "needad", "0", "needbf", "2")
                    : playVideoInfo.upsParams);
            upsRequest.requestFlag = requestFlag;
            // In young mode the upsParamMap extra is created if absent and given mode=young,
            // keeping any entries already in it.
            if (YoungModeHelper.isYoungMode(context)) {
                Map upsParamMap = (Map) playVideoInfo.getExtra("upsParamMap");
                if (upsParamMap == null) {
                    upsParamMap = new HashMap<>();
                    playVideoInfo.putExtra("upsParamMap", upsParamMap);
                }
                upsParamMap.put("mode", "young");
            }
            HashMap<String, String> extraParams = new HashMap<>();
            // The helper call also records client_hdr (1 when post-processing HDR is on, else 0)
            // while building the device_score string from the device score.
            extraParams.put("device_score",
                    CommonHelper.putAndNewBuilder(extraParams, "client_hdr", PostProcessingConfigManager2.isHdrEnabled() ? "1" : "0")
                            .append(PlayerHelper.getDeviceScore()).append("").toString());
            extraParams.put("chipset", PlayerUtil.getChipset(context));
            // highlight is 1 only when the previewMode extra is true; highlight_point is copied
            // from playParams only when present.
            extraParams.put("highlight", playVideoInfo.getBooleanExtra("previewMode", false) ? "1" : "0");
            String highlightPoint = playVideoInfo.playParams.get("highlight_point");
            if (highlightPoint != null) {
                extraParams.put("highlight_point", highlightPoint);
            }
            if (PlayerUtil.isIgnoreAps(context)) {
                extraParams.put("ignaps", "1");
            }
            // appendExtraParams runs after the explicit entries, then everything is copied into
            // the request's own extraParams.
            PlayerUtil.appendExtraParams(context, extraParams);
            upsRequest.extraParams.putAll(extraParams);
            upsRequest.request(requestInfo, "normal_load", new UpsRequestCallback() {
                @Override
                public void onFailed(UpsError error) {
                    AdapterForTLog.loge("YKPlayer-MelroVik", "GetUpsRequest  onFailed");
                    // Once responded is set, a later success or failure for this request is
                    // ignored.
                    if (!VideoInfoRequest.this.responded) {
                        Logger.info("GetUpsRequest",
                                CommonHelper.newBuilder("\u83b7\u53d6ups\u5931\u8d25 error.code=").append(error.code)
                                        .toString());
                        VideoInfoRequest.this.responded = true;
                        Logger.debugFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                                "youku_player_config", "tlog_upload_6004", "1");
                        // Logs are uploaded under "26004" only for error code -6004 while the
                        // remote switch tlog_upload_6004 is "1"; with no config provider the
                        // switch counts as "1".
                        if ("1".equals(ConfigManager.getProvider() == null ? "1"
                                : ConfigManager.getProvider().getConfig("youku_player_config", "tlog_upload_6004", "1"))
                                && -6004 == error.code) {
                            Logger.info("GetUpsRequest", "26004 uploadTlog");
                            TlogUploader.upload("26004");
                        }
                        // responded stays set even when canceled, so the failure is consumed
                        // without reaching the caller.
                        if (VideoInfoRequest.this.canceled) {
                            AdapterForTLog.loge("YKPlayer-MelroVik", "GetUpsRequest fail canceled");
                        } else {
                            callback.onFailed(error);
                        }
                    }
                }

                @Override
                public void onStat(RequestStat stat) {
                    // Stats are forwarded whenever not canceled, independent of responded.
                    if (!VideoInfoRequest.this.canceled) {
                        callback.onStat(stat);
                    }
                }

                @Override
                public void onSuccess(SdkVideoInfo result) {
                    AdapterForTLog.loge("YKPlayer-MelroVik", "GetUpsRequest  onSuccess");
                    if (!VideoInfoRequest.this.responded) {
                        VideoInfoRequest.this.responded = true;
                        // Only results that are paid, have no trial data, are not restricted and
                        // lack the free_view tag are cached; e.g. a paid result with a trial is
                        // delivered but never stored.
                        if (UpsConfig.isCacheEnabled()) {
                            PayInfo payInfo = result.payInfo;
                            boolean paid = payInfo != null && !TextUtils.isEmpty(payInfo.isPaid)
                                    && result.payInfo.isPaid.equals("true");
                            boolean hasTrial = result.getUpsData() != null && result.getUpsData().getTrial() != null;
                            boolean restricted = PlayerUtil.isRestricted(result);
                            boolean freeView = VideoInfoUtil.hasTag(result, "free_view");
                            if (paid && !hasTrial && !restricted && !freeView) {
                                Logger.debug("GetUpsRequest",
                                        CommonHelper
                                                .newBuilder("\u83b7\u53d6UPS\u6210\u529f,\u521b\u5efa\u7f13\u5b58\u5bf9\u8c61\uff1aid <")
                                                .append(result.getVid()).append(">").toString());
                                // The entity carries the cacheParam built for this request, so it
                                // matches only later requests made under the same user and network
                                // state.
                                UpsCacheEntity entity = new UpsCacheEntity(result.getVid(), cacheParam);
                                entity.videoInfo = result;
                                int expireMinutes = UpsConfig.getCacheExpireMinutes();
                                // Expiry is the current time plus the configured minutes in
                                // milliseconds; e.g. 5 minutes adds 5 × 60 × 1000 = 300000 ms.
                                entity.expireTime = expireMinutes * 60 * 1000L + System.currentTimeMillis();
                                Logger.debug("GetUpsRequest", "setmExpireTime:" + expireMinutes);
                                UpsCache upsCache = UpsCache.getInstance();
                                if (upsCache.cacheMap == null) {
                                    upsCache.cacheMap = new ConcurrentHashMap<>();
                                }
                                // Any previous entry for the id is removed and the map trimmed to
                                // maxSize before the new one is inserted, and the id is then
                                // recorded in idOrder.
                                UpsCache.remove(entity.id, upsCache.cacheMap);
                                ConcurrentHashMap<String, UpsCache.EntityReference> cacheMap = upsCache.cacheMap;
                                List<String> idOrder = UpsCache.idOrder;
                                upsCache.trimToSize(cacheMap, idOrder, UpsCache.maxSize);
                                // EntityReference is used as a SoftReference, so the entity can be
                                // cleared under memory pressure; getCacheEntity handles that case
                                // by purging.
                                UpsCache.EntityReference reference = upsCache.new EntityReference(entity, upsCache.referenceQueue);
                                upsCache.cacheMap.put(entity.id, reference);
                                UpsCache.updateOrder(entity.id, idOrder);
                                Logger.debug("UpsCache",
                                        "\u7f13\u5b58\u5bf9\u8c61\u5165\u7f13\u5b58\uff1aid <" + entity.id + ">");
                            }
                        }
                        // Caching happens before the cancel check, so a canceled request still
                        // fills the cache.
                        if (!VideoInfoRequest.this.canceled) {
                            callback.onSuccess(result);
                        } else {
                            AdapterForTLog.loge("YKPlayer-MelroVik", "GetUpsRequest success canceled");
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the cached entity for the video, or null when it is missing, expired
     * or was stored with other request parameters.
     */
    private UpsCacheEntity getCacheEntity(UpsCache upsCache, String videoId, String cacheParam) {
        // Checks run in order: present, still referenced, not expired, same param. Each failed
        // check returns null after its own cleanup.
        UpsCacheEntity entity;
        try {
            ConcurrentHashMap<String, UpsCache.EntityReference> cacheMap = upsCache.cacheMap;
            if (cacheMap == null || !cacheMap.containsKey(videoId)) {
                return null;
            }
            SoftReference reference = upsCache.cacheMap.get(videoId);
            if (reference == null) {
                return null;
            }
            entity = (UpsCacheEntity) reference.get();
            // A cleared soft reference triggers a purge of the map rather than removal of just
            // this id.
            if (entity == null) {
                upsCache.purge(upsCache.cacheMap);
                return null;
            }
            // The comparison is inclusive, so an entry is stale at its exact expiry time; the
            // expired flag then makes the removal below apply.
            if (System.currentTimeMillis() >= entity.expireTime) {
                entity.expired = true;
                Logger.info("UpsCache", "getUpsCacheEntity: setCacheExpired");
            }
            if (entity.expired) {
                UpsCache.remove(videoId, upsCache.cacheMap);
                return null;
            }
            // A param mismatch empties the whole cache and idOrder, not just this entry, so a
            // change of user or network discards every stored result.
            if (!entity.param.equals(cacheParam)) {
                upsCache.clearCache();
                UpsCache.idOrder.clear();
                return null;
            }
        } catch (Exception e) {
            // Any exception while reading the cache is logged and treated as a miss.
            Log.e("UpsCache", Log.getStackTraceString(e));
            return null;
        }
        // A failure while updating idOrder is logged, but the entity is still returned.
        try {
            UpsCache.updateOrder(entity.id, UpsCache.idOrder);
            Logger.info("UpsCache", "getUpsCacheEntity: " + entity.id);
        } catch (Exception e) {
            Log.e("UpsCache", Log.getStackTraceString(e));
        }
        return entity;
    }
}
