package app.abtest.stats.report;

import android.content.Context;

import ad.track.UtTracker;

import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what happened to an ad's click: the jump to another app or page, and a click handled
 * without showing anything (a silent download).
 */
public class AdStatsReporter {

    /**
     * One "xad_deeplink_nav" event: code tells which path was taken, succeeded whether the jump
     * opened. extra entries are added last.
     */
    public static void reportNavigation(BidInfo bidInfo, String code, String url, String scheme,
                                        boolean succeeded, Map<String, String> extra) {
        Map<String, String> params = baseParams(bidInfo);
        params.put("url", url);
        params.put("scheme", scheme);
        params.put("result", succeeded ? "1" : "0");
        if (extra != null) {
            params.putAll(extra);
        }
        UtTracker.getInstance().sendUtData("xad_trace", 19999, "xad_deeplink_nav",
                bidInfo == null ? "" : String.valueOf(bidInfo.getType()), code, params);
    }

    /** One "xad_click" event for a click of the given type, with the time since the click. */
    public static void reportClick(Context context, BidInfo bidInfo, String url, int clickType, long clickTime) {
        Map<String, String> params = baseParams(bidInfo);
        params.put("url", url);
        params.put("click_type", String.valueOf(clickType));
        if (clickTime > 0) {
            params.put("cost", String.valueOf(System.currentTimeMillis() - clickTime));
        }
        UtTracker.getInstance().sendUtData("xad_trace", 19999, "xad_click",
                bidInfo == null ? "" : String.valueOf(bidInfo.getType()), String.valueOf(clickType), params);
    }

    /**
     * One "xad_landing_jump" event: the user followed a link inside the ad's landing page.
     * type is sent as the event's third argument (empty when there is none).
     */
    public static void report(BidInfo bidInfo, String url, String type) {
        Map<String, String> params = baseParams(bidInfo);
        params.put("url", url);
        UtTracker.getInstance().sendUtData("xad_trace", 19999, "xad_landing_jump",
                bidInfo == null ? "" : String.valueOf(bidInfo.getType()), type, params);
    }

    private static Map<String, String> baseParams(BidInfo bidInfo) {
        Map<String, String> params = new HashMap<>(16);
        if (bidInfo != null) {
            params.put("ca", bidInfo.getCreativeId());
            params.put("impid", bidInfo.getImpressionId());
        }
        return params;
    }
}
