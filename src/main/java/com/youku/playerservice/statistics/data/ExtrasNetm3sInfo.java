/*
 * Collects network-related statistics fields into an ExtraMap. The sources are the play request's
 * params, the caller's base map, a NetworkStats2 entry in StateRegistry, a shared begin-pre value,
 * and the player's reporter dimensions. The constructor does all the work. Its two helpers read
 * bandwidth from the same registry entry and return "" when that entry is absent.
 */
package com.youku.playerservice.statistics.data;

import android.text.TextUtils;

import app.sdk.remote.config.center.ConfigCenter;
import app.sdk.stats.material.result.MaterialResult;
import app.player2.Player;
import app.sdk.playback.quality.QualityAdapter;
import app.sdk.playback.util.FeedModule;
import app.evnelor.util.EvneLorUtils;
import app.sdk.stats.network.plugin.NetworkStats2;
import app.sdk.stats.network.plugin.StateRegistry;
import app.context.AppContext;
import playback.session.VideoInfoAccessor;

import com.youku.alixplayer.Reporter;
import com.youku.playerservice.PlayVideoInfo;

import com.youku.vpm.data.ExtraMap;

import java.util.Map;

public class ExtrasNetm3sInfo extends ExtraMap {

    public ExtrasNetm3sInfo(QualityAdapter qualityAdapter, Map<String, String> baseMap, PlayVideoInfo playVideoInfo, VideoInfoAccessor videoInfoAccessor) {
        // The conditional returns the same value either way, so a missing param is passed to put
        // as null.
        put("wifiInfo", playVideoInfo.params.get("wifiInfo") == null ? null : playVideoInfo.params.get("wifiInfo"));
        put("startLoadingWifiInfo", playVideoInfo.params.get("startLoadingWifiInfo") == null ? null : playVideoInfo.params.get("startLoadingWifiInfo"));
        put("ntkInfo", playVideoInfo.params.get("ntkLastReports"));
        put("dlreportbufferlow", playVideoInfo.params.get("dlreportbufferlow"));
        put("dlreportbufferdone", playVideoInfo.params.get("dlreportbufferdone"));

        // tsSpeedInfo is copied here, pushed into NetworkStats2 when that entry is registered, and
        // then removed from the caller's baseMap. The caller therefore sees the map without it
        // afterwards.
        if (baseMap.containsKey("tsSpeedInfo")) {
            String tsSpeedInfo = baseMap.get("tsSpeedInfo");
            put("tsSpeedInfo", tsSpeedInfo);
            if (StateRegistry.get(NetworkStats2.tag) != null)     {
                ((NetworkStats2) StateRegistry.get(NetworkStats2.tag)).setTsSpeedInfo(tsSpeedInfo);
            }
            baseMap.remove("tsSpeedInfo");
        }
        // This call assumes ConfigCenter.getInstance() is non-null. There is no fallback here.
        put("ntkEnableExtChannel", ConfigCenter.getInstance().getConfig("http_downloader_kit", "enable_extra_channel", "0"));

        final String historyBandwidth = getHistoryBandwidth();
        if (!TextUtils.isEmpty(historyBandwidth)) {
            put("historyBandwidth", historyBandwidth + "");
        }

        String curBandwidth = getCurBandwidth();
        if (!TextUtils.isEmpty(curBandwidth)) {
            put("curBandwidth", curBandwidth + "");
        }

        // Read from a shared static item and reported only when non-empty.
        String beginPreInfo = MaterialResult.MaterialItem.instance.value;
        if (!TextUtils.isEmpty(beginPreInfo)) {
            put("beginPreInfo", beginPreInfo);
        }
        // Each link from qualityAdapter down to dims is checked for null, and any null skips the
        // key entirely. When dims exists but lacks the entry, "" is reported.
        if (qualityAdapter != null) {
            Player player = qualityAdapter.player;
            if (player != null) {
                Reporter reporter = player.getReporter();
                if (reporter != null) {
                    Map<String, String> dims = reporter.getAllDims(Reporter.MonitorTableName.ONE_PLAY);
                    if (dims != null){
                        put("dlreportfirstts", dims.get("dlreportfirstts") == null ? "" : dims.get("dlreportfirstts"));
                    }
                }
            }
        }
    }

    /**
     * Returns the current bandwidth only if bandwidthUpdateTime, in seconds, is under an hour old.
     * For example, an update 3599 s ago is returned, while one 3600 s ago gives "".
     */
    private String getCurBandwidth() {
        return StateRegistry.get(NetworkStats2.tag) != null && (System.currentTimeMillis() / 1000 - ((NetworkStats2) StateRegistry.get(NetworkStats2.tag)).bandwidthUpdateTime < 3600) ? ((NetworkStats2) StateRegistry.get(NetworkStats2.tag)).currentBandwidth : "";
    }

    /**
     * When the network is available, the type is the part of FeedModule.networkInfo before the
     * first "/": "a/b" gives "a", and null becomes "". When offline, queryBandwidth receives false
     * and a null type.
     */
    private String getHistoryBandwidth() {
        String historyBandwidth = "";
        if (StateRegistry.get(NetworkStats2.tag) != null) {
            boolean hasNetwork = false;
            String networkType = null;
            if (EvneLorUtils.isNetworkAvailable(AppContext.getAppContext())) {
                hasNetwork = true;
                String combinedHistory = FeedModule.networkInfo;
                if (combinedHistory == null) {
                    combinedHistory = "";
                }
                networkType = (combinedHistory.split("/"))[0];
            }
            historyBandwidth = ((NetworkStats2) StateRegistry.get(NetworkStats2.tag)).queryBandwidth(hasNetwork, networkType);
        }
        return historyBandwidth;
    }
}
