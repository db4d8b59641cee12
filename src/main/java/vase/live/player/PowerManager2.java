package vase.live.player;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.pom.base.ReportExtend;

import java.util.HashMap;
import java.util.Map;

import anet.channel.status.NetworkStatusHelper;
import app.core.stats.StatsReporter;
import app.player.controller.MutablePlayer;

/**
 * One play of the channel's live feed player: the container and player it runs in, the room it
 * plays, the item's report data (spm, ut param, page) and the reports of its ticks and errors.
 * The live play manager makes a new one for each play.
 */
public class PowerManager2 {

    public final ViewGroup container;
    public final MutablePlayer player;
    /** The player's view, attached into the container. */
    public final View playerView;
    public ReportExtend reportExtend;
    public String liveId;
    public String playInfo;
    public PlaybackEventListener listener;
    /** When the last start or heartbeat point came, in ms. */
    public long playStartTime;

    public PowerManager2(ViewGroup container, MutablePlayer player) {
        this.container = container;
        this.player = player;
        this.playerView = player == null ? null : player.getView();
    }

    /** The feed plays by itself on Wi-Fi only. */
    public boolean canAutoPlay() {
        NetworkStatusHelper.NetworkStatus status = NetworkStatusHelper.status();
        return status != null && status.isWifi();
    }

    public String getUtParam() {
        return reportExtend == null ? null : reportExtend.utParam;
    }

    public String getSpm() {
        return reportExtend == null ? null : reportExtend.spm;
    }

    /** The page part of the spm (a.b) with its two trailing zeros. */
    public String getSpmCnt() {
        if (reportExtend == null) {
            return null;
        }
        if (!TextUtils.isEmpty(reportExtend.spmAB)) {
            return reportExtend.spmAB + ".0.0";
        }
        return reportExtend.spm;
    }

    public String getPageName() {
        return reportExtend == null ? null : reportExtend.pageName;
    }

    public Map<String, String> getExtraParams() {
        return reportExtend == null ? null : reportExtend.extraArgs;
    }

    /** The item's scm and track info. */
    public void appendCommonParams(Map params) {
        if (params == null || reportExtend == null) {
            return;
        }
        if (!TextUtils.isEmpty(reportExtend.scm)) {
            params.put("scm", reportExtend.scm);
        }
        if (!TextUtils.isEmpty(reportExtend.trackInfo)) {
            params.put("track_info", reportExtend.trackInfo);
        }
    }

    /** The item's arg1 and pvid. */
    public void appendExtendParams(Map params) {
        if (params == null || reportExtend == null) {
            return;
        }
        if (!TextUtils.isEmpty(reportExtend.arg1)) {
            params.put("arg1", reportExtend.arg1);
        }
        if (!TextUtils.isEmpty(reportExtend.pvid)) {
            params.put("pvid", reportExtend.pvid);
        }
    }

    /** Reports a play tick (point 12003) of this play, with how long it has played. */
    public void analyticsPlayTick(Map<String, String> map) {
        HashMap<String, String> params = new HashMap<>();
        if (map != null) {
            params.putAll(map);
        }
        params.put("is_live", "1");
        params.put("spm-cnt", getSpmCnt());
        params.put("spm", getSpm());
        params.put("liveid", liveId);
        params.put("room_id", liveId);
        if (playStartTime > 0) {
            params.put("play_duration", String.valueOf(System.currentTimeMillis() - playStartTime));
        }
        appendCommonParams(params);
        appendExtendParams(params);
        StatsReporter.sendCustomEvent(getPageName(), 12003, liveId, "", params.get("vvId"), params);
    }

    /** Reports that this play failed. */
    public void onPlayError(int errorCode, String errorMsg, Map<String, String> map) {
        HashMap<String, String> params = new HashMap<>();
        if (map != null) {
            params.putAll(map);
        }
        params.put("is_live", "1");
        params.put("liveid", liveId);
        params.put("room_id", liveId);
        params.put("error_code", String.valueOf(errorCode));
        params.put("error_msg", errorMsg);
        appendCommonParams(params);
        StatsReporter.sendCustomEvent(getPageName(), 12004, liveId, String.valueOf(errorCode), errorMsg, params);
    }
}
