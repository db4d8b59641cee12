/*
 * Fills an ExtraMap with player and session fields for a statistics report. It takes values from
 * PlayVideoInfo params, config switches, the process id, the clock, free cache space, the SDK
 * video info's extra params, and the quality adapter's two metric maps. The extra params and
 * metrics are put last, after the fixed keys. qualityAdapter and videoInfoAccessor must both be
 * non-null.
 */
package com.youku.playerservice.statistics.data;

import app.config.ConfigCenter;
import app.sdk.playback.quality.QualityAdapter;
import app.evnelor.util.GpuSupport;
import app.context.AppContext;
import playback.session.VideoInfoAccessor;

import com.youku.playerservice.PlayVideoInfo;

import com.youku.vpm.data.ExtraMap;

import java.util.Map;

public class ExtrasPlayerInfo extends ExtraMap{

    public ExtrasPlayerInfo(QualityAdapter qualityAdapter, Map<String, String> baseMap, PlayVideoInfo playVideoInfo, VideoInfoAccessor videoInfoAccessor) {
        // Reports "1" when the GPU supports HBR, and null otherwise.
        put("enableHbr", GpuSupport.isHbrSupported() ? "1" : null);
        // Reports "2" when the config equals "2", which is also the default, and "1" for any other
        // value. ConfigCenter must have an instance.
        put("player_version", ("2".equals(ConfigCenter.getInstance().getConfig("player_new_core", "ykstream_version", "2")) ? "2" : "1"));

        put("subLangFrom", playVideoInfo.params.get("subLangFrom") == null ? null : playVideoInfo.params.get("subLangFrom"));

        put("startPointUps", playVideoInfo.params.get("startPointUps") == null ? null : playVideoInfo.params.get("startPointUps"));

        // Copied only when the key exists in baseMap. Unlike tsSpeedInfo in ExtrasNetm3sInfo, it
        // is not removed.
        if (baseMap.containsKey("isUseDownloader"))
            put("isUseDownloader", baseMap.get("isUseDownloader"));


        // The id of the current Android process, as a string.
        put("pid", "" + android.os.Process.myPid());
        put("playFrom", playVideoInfo.params.get("playFrom") == null ? null : playVideoInfo.params.get("playFrom"));

        // These two match and miss counters default to "0" rather than null.
        put("byPassDataMatchCount", playVideoInfo.params.get("byPassDataMatchCount") == null ? "0" : playVideoInfo.params.get("byPassDataMatchCount"));

        put("byPassDataMissCount", playVideoInfo.params.get("byPassDataMissCount") == null ? "0" : playVideoInfo.params.get("byPassDataMissCount"));

        put("downloadType", playVideoInfo.params.get("downloadType") == null ? null : playVideoInfo.params.get("downloadType"));
        put("traceId", playVideoInfo.params.get("traceId"));
        put("requestId", playVideoInfo.params.get("requestId"));

        put("fastTsUrlRetry", playVideoInfo.params.get("fastTsUrlRetry"));
        put("fastTsStreamType", playVideoInfo.params.get("fastTsStreamType"));
        // Reports "1" only when the flag is true, and null otherwise.
        put("is3GtipIntercept", playVideoInfo.getBooleanParam("is3GtipIntercept", false) ? "1" : null);

        put("openType", playVideoInfo.params.get("openType"));

        put("pagePlayMode", playVideoInfo.params.get("pagePlayMode"));

        put("clientTimeMillis", "" + System.currentTimeMillis());
        put("enterType", playVideoInfo.params.get("enterType") == null ? null : playVideoInfo.params.get("enterType"));
        // If the external cache dir is null, or the query throws, the exception is swallowed and
        // freeSpace is not put.
        try {
            put("freeSpace", "" + AppContext.getAppContext().getExternalCacheDir().getFreeSpace());
        } catch (Exception ex) {
        }
        // Reports only whether the param is present: "1" if it is, "0" if not.
        put("watermark_20", playVideoInfo.getParam("watermark_20") == null ? "0" : "1");
        put("playRetry", playVideoInfo.params.get("playRetry") == null? null: playVideoInfo.params.get("playRetry"));
        put("playRetryError", playVideoInfo.params.get("playRetryError") == null? null: playVideoInfo.params.get("playRetryError"));
        put("playMode", playVideoInfo.params.get("playMode") == null? null: playVideoInfo.params.get("playMode"));

        // Every extra param is copied under its own key. An exception partway through stops the
        // loop, and the entries already put remain.
        if(videoInfoAccessor.sdkVideoInfo != null && videoInfoAccessor.sdkVideoInfo.extraParams != null && !videoInfoAccessor.sdkVideoInfo.extraParams.isEmpty()){
            try {
                for (Map.Entry <String, String> entry : videoInfoAccessor.sdkVideoInfo.extraParams.entrySet()) {
                    put(entry.getKey(), entry.getValue());
                }
            }catch (Exception e){}
        }

        // Each non-null Long metric is put as its decimal string, and null values are skipped. The
        // secondary map is handled the same way after the primary one.
        for (Map.Entry<String, Long> entry : qualityAdapter.primaryMetrics.entrySet()) {
            String k = entry.getKey();
            Long v = entry.getValue();
            if (v != null) {
                put(k, "" + v);
            }
        }

        for (Map.Entry<String, Long> entry : qualityAdapter.secondaryMetrics.entrySet()) {
            String k = entry.getKey();
            Long v = entry.getValue();
            if (v != null) {
                put(k, "" + v);
            }
        }

    }
}
