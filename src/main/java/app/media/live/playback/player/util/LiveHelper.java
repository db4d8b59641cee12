package app.media.live.playback.player.util;

import android.view.View;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.stats.StatsReporter;
import app.player.core.plugin.overlay.AdHost;

/**
 * Helpers of the live room's quality panel: quality lookups, top tips, the super-resolution texts
 * and the panel's tracking (page "page_youkulive").
 */
public class LiveHelper {
    public static final String PAGE = "page_youkulive";

    /** The quality in the list with the given code; null when there is none. */
    public static OPQuality findQualityByCode(List<OPQuality> qualities, int code) {
        if (qualities == null) {
            return null;
        }
        for (OPQuality quality : qualities) {
            if (quality != null && quality.getCode() == code) {
                return quality;
            }
        }
        return null;
    }

    /**
     * Asks the player's top tip layer for a tip.
     *
     * @param iconRes   the icon's drawable, -1 for none
     * @param gravity   where it shows, -1 for the layer's default
     * @param duration  how long it stays, in ms
     * @param immediate shows at once, replacing a tip that is showing
     */
    public static void showTopTip(PlayerContext playerContext, String tipId, CharSequence text, int iconRes,
                                  int gravity, int duration, boolean immediate,
                                  View.OnClickListener clickListener, AdHost.DismissListener dismissListener) {
        AdHost host = new AdHost(tipId);
        host.text = text;
        host.iconRes = iconRes;
        if (gravity != -1) {
            host.gravity = gravity;
        }
        host.duration = duration;
        host.immediate = immediate;
        host.clickListener = clickListener;
        host.dismissListener = dismissListener;
        host.show(playerContext);
    }

    /** The super-resolution title of the remote config; empty when it sets none. */
    public static String getSrTitleContext() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        if (config == null) {
            return "";
        }
        return nullToEmpty(config.getString("live_platform_issues", "sr_title", ""));
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The tracking parameters of the room's video: its live id, video id, show id and spm. */
    public static Map<String, String> buildTrackParams(OPVideoInfo videoInfo, String spmCnt, String spmModule) {
        Map<String, String> params = new HashMap<>();
        if (videoInfo != null) {
            params.put("liveid", nullToEmpty(videoInfo.liveId));
            params.put("vid", nullToEmpty(videoInfo.vid));
            params.put("showid", nullToEmpty(videoInfo.showId));
        }
        params.put("spm", nullToEmpty(spmCnt));
        params.put("module", nullToEmpty(spmModule));
        return params;
    }

    /** Reports an exposure (2201) of the panel entry spmModule. */
    public static void reportPageEvent(OPVideoInfo videoInfo, String spmCnt, String spmModule) {
        Map<String, String> params = buildTrackParams(videoInfo, spmCnt, spmModule);
        StatsReporter.reportEvent(PAGE, 2201, spmModule, "", "", params);
    }

    /** The code a quality is tracked under. */
    public static String qualityToCode(OPQuality quality) {
        return String.valueOf(quality.getCode());
    }

    /** The spm of an entry: prefix.code, empty without a code. */
    public static String buildPrefixedIdAlt(String prefix, String code) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        return prefix + "." + code;
    }

    /** The module name of an entry: prefix-code, empty without a code. */
    public static String buildPrefixedId(String prefix, String code) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        return prefix + "-" + code;
    }
}
