/*
 * Entry point for ad tracking on one player: it owns the play tracker, error reporter and
 * impairment tracker, routes ad error messages and player errors to the error reporter, and opens
 * and reports ad stalls. startImpairment must come before reportImpairment, which consumes the
 * open record; a report without an open record does nothing.
 */
package ad.tracking;

import android.text.TextUtils;

import app.player.monitor.flags.MonitorFlags;
import app.params.PlayTrackerImpl;
import app.perf.PlayerConfigHolder;
import app.player.monitor.url.UrlMap;
import app.player.monitor.bridge.NativeBridge;
import vip.action.VipActionHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告跟播管理器
 */
public class AdTrackingManager {
    public final PlayTrackerImpl player;

    public final AdPlayTracker playTracker;
    public final AdErrorReporter errorReporter;
    public final ImpairmentTracker impairmentTracker;
    public int impairmentType = 0;
    public String noAdLabel = "无广告";
    public long lastTime;
    public long pendingTime;

    public AdTrackingManager(PlayTrackerImpl player) {
        this.player = player;
        playTracker = new AdPlayTracker(player);
        errorReporter = new AdErrorReporter(player);
        impairmentTracker = new ImpairmentTracker(player);
    }

    /**
     * Returns the first mapping whose adVid equals vid, or a new empty object. TextUtils.equals
     * counts two nulls as equal, so a null vid matches the first entry that lacks adVid.
     */
    public JSONObject findAdInfo(String vid) {
        PlayerConfigHolder playSession = player.sessionSource;
        JSONArray adInfoMappingJSONArray = (JSONArray) playSession.getArray("adInfoMappingJSONArray");
        if (adInfoMappingJSONArray != null) {
            for (int i = 0; i < adInfoMappingJSONArray.size(); i++) {
                JSONObject adInfo = adInfoMappingJSONArray.getJSONObject(i);
                if (adInfo != null && TextUtils.equals(vid, adInfo.getString("adVid")))
                    return adInfo;
            }
        }

        return new JSONObject();
    }

    public void reportImpairment() {
        ImpairmentTracker m = impairmentTracker;
        AdImpairmentRecord record = m.current;
        // Clearing current before reporting makes each report one-shot, so a second call finds
        // nothing.
        m.current = null;

        if (record != null) {
            record.elapsedTime = System.currentTimeMillis() - record.startTime;
            Map<String, String> dimensions = new LinkedHashMap<>();
            Map<String, Double> measures = new LinkedHashMap<>();
            VipActionHelper.putPlayerParams(record.player, dimensions);
            dimensions.put("adType", String.valueOf(record.adType));

            // The URL and vid come from the ad now playing, not from the stall record, and are
            // null when no ad plays; the ad params still come from the stall record's adInfo.
            AdRecord playing = record.player.bufferState.playTracker.current;
            if (playing != null) {
                dimensions.put("adUrl", playing.adUrl);
                dimensions.put("adVid", playing.adVid);
            } else {
                dimensions.put("adUrl", null);
                dimensions.put("adVid", null);
            }
            VipActionHelper.putAdParams(NativeBridge.from(record.adInfo), dimensions);

            if (!record.player.isExternal()) {
                VipActionHelper.debugLogVpm("AdImpairment", dimensions, measures);
                if (VipActionHelper.reportVpm("adImpairment", MonitorFlags.adImpairmentReported, dimensions, measures)) {
                    MonitorFlags.adImpairmentReported = true;
                }

                // 广告卡顿上报
                record.player.onEvent("adImpairment", dimensions, measures);
            }

            // The count and total stall time grow even when the player is external and nothing is
            // emitted.
            m.count++;
            m.totalTime += record.elapsedTime;
        }
    }

    public void checkAdError(int errorCode) {
        // The error details are read as URL-style params from the player's vv-end info.
        UrlMap runtime = UrlMap.parse(player.getVvEndInfo("365", null));
        String error_ts_url = runtime.params.get("errorTs_url");
        String videoUrl = runtime.params.get("m3u8Url");

        final PlayerConfigHolder playSession2 = player.sessionSource;
        String isAd = playSession2.session.getString("isAd", null);
        // For an ad session the URL falls back from errorTs_url to m3u8Url to the session's
        // videoUrl and is reported as type 6. Otherwise only an errorTs_url containing "/ad/" or
        // "ccode=0902" is reported, as type 4, and any other error is dropped.
        if ("1".equals(isAd)) {
            String source = error_ts_url;
            if (TextUtils.isEmpty(source)) {
                if (!TextUtils.isEmpty(videoUrl)) {
                    source = videoUrl;
                } else {
                    source = playSession2.session.getString("videoUrl", null);
                }
            }
            player.bufferState.errorReporter.reportError(6, errorCode, source, 0);
        } else {
            if (!TextUtils.isEmpty(error_ts_url)) {
                if (error_ts_url.contains("/ad/") || error_ts_url.contains("ccode=0902")) {
                    final int adType = 4;
                    player.bufferState.errorReporter.reportError(adType, errorCode, error_ts_url, 0);
                }
            }
        }

    }

    /**
     * msg must hold Integer values for errorCode and index; a missing one fails unboxing with a
     * NullPointerException.
     */
    public void reportAdError(int adType, Map<String, Object> msg) {
        int errorCode = (Integer) msg.get("errorCode");
        int index = (Integer) msg.get("index");
        String url = (String) msg.get("url");
        errorReporter.reportError(adType, errorCode, url, index);
    }

    /**
     * Types 1 to 3 keep their value and all others map to 4, so 0 gives 4. Any open stall record
     * is replaced without being reported.
     */
    public void startImpairment(int impairmentType, String videoUrl) {
        int adType = 4;
        if (impairmentType == 1) {
            adType = 1;
        } else if (impairmentType == 2)
            adType = 2;
        else if (impairmentType == 3)
            adType = 3;

        ImpairmentTracker m = impairmentTracker;
        m.current = new AdImpairmentRecord(m.player, adType, videoUrl);
    }

}
