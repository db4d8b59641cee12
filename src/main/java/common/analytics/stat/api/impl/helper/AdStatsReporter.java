package common.analytics.stat.api.impl.helper;

import android.text.TextUtils;

import com.alimm.xadsdk.base.model.BidInfo;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the ad landing-page events (errors, deeplink results, traces) as custom hits to the
 * default tracker.
 */
public class AdStatsReporter {

    public static void trace(String page, String arg1, String arg2, String arg3, Map<String, String> args) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(arg1);
        builder.setEventPage(page);
        builder.setProperty(UTHitBuilders.UTHitBuilder.FIELD_ARG2, arg2);
        builder.setProperty(UTHitBuilders.UTHitBuilder.FIELD_ARG3, arg3);
        if (args != null) {
            builder.setProperties(args);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void reportError(BidInfo bidInfo, String source, String error) {
        HashMap<String, String> args = new HashMap<>(16);
        args.put("source", source);
        args.put("error", error);
        trace("xad_trace", "xad_error", bidInfo != null ? String.valueOf(bidInfo.getType()) : "", "", withBidInfo(args, bidInfo));
    }

    /**
     * Reports the outcome of a deeplink jump made from a landing page: the action code, the page
     * url, the scheme jumped to and whether the jump succeeded, plus the caller's extra values.
     */
    public static void reportDeepLink(BidInfo bidInfo, String actionId, String url, String scheme, boolean succeeded,
                                      Map<String, String> extra) {
        HashMap<String, String> args = new HashMap<>(16);
        if (extra != null) {
            args.putAll(extra);
        }
        args.put("actionId", actionId);
        args.put("url", TextUtils.isEmpty(url) ? "" : url);
        args.put("scheme", TextUtils.isEmpty(scheme) ? "" : scheme);
        args.put("result", succeeded ? "1" : "0");
        trace("xad_trace", "xad_deeplink", bidInfo != null ? String.valueOf(bidInfo.getType()) : "", "", withBidInfo(args, bidInfo));
    }

    /**
     * The carousel's preview experiment is on: the selected card may play its preview video. The
     * remote switch "channel_config"/"lunbo_preview_enable" decides, on unless it is "0".
     */
    public static boolean isAbTestEnabled(android.content.Context context) {
        return context != null && !"0".equals(com.taobao.orange.OrangeConfigImpl.a.a("channel_config", "lunbo_preview_enable", "1"));
    }

    /**
     * Galleries may show their neighbouring cards beside the centred one: the page lays itself
     * out responsively and the intelligent-UI switch is on.
     */
    public static boolean isPreviewEnabled(android.content.Context context) {
        return context != null && app.pip.state.ResponsiveIntelligence.isResponsiveEnabled();
    }

    private static HashMap<String, String> withBidInfo(HashMap<String, String> args, BidInfo bidInfo) {
        if (bidInfo != null) {
            args.put("impid", bidInfo.getImpressionId());
            args.put("ca", bidInfo.getCreativeId());
        }
        return args;
    }
}
