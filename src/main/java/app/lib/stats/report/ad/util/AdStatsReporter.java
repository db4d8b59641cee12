package app.lib.stats.report.ad.util;

import java.util.HashMap;
import java.util.Map;

import ad.track.UtTracker;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;

/**
 * Ad request and show statistics, sent as "xad_trace" UT events.
 */
public class AdStatsReporter {
    /** One ad request: the ad point, the result code, its duration and how many ads came back. */
    public static void reportRequest(int adType, int code, long costMillis, int adCount, Map<String, String> params) {
        Map<String, String> args = params != null ? params : new HashMap<String, String>(8);
        args.put("ad_type", String.valueOf(adType));
        args.put("cost", String.valueOf(costMillis));
        args.put("ad_count", String.valueOf(adCount));
        UtTracker.getInstance().sendTrace("xad_request", String.valueOf(adType), String.valueOf(code), args);
    }

    /** The device identifiers and levels gathered for an ad point, sent as one "xad_device" trace. */
    public static void appendDeviceInfo(int adType, Map<String, String> params) {
        Map<String, String> args = params != null ? params : new HashMap<String, String>(8);
        args.put("ad_type", String.valueOf(adType));
        UtTracker.getInstance().sendTrace("xad_device", String.valueOf(adType), "device", args);
    }

    /** The first bid of a response was shown. */
    public static void reportShow(AdInfo adInfo, int adType, Map<String, String> params) {
        Map<String, String> args = params != null ? params : new HashMap<String, String>(8);
        args.put("ad_type", String.valueOf(adType));
        if (adInfo != null) {
            args.put("reqid", String.valueOf(adInfo.getRequestId()));
            if (adInfo.getBidInfoList() != null && !adInfo.getBidInfoList().isEmpty()) {
                BidInfo bidInfo = adInfo.getBidInfoList().get(0);
                args.put("impid", bidInfo.getImpressionId());
                args.put("ca", bidInfo.getCreativeId());
            }
        }
        UtTracker.getInstance().sendTrace("xad_show", String.valueOf(adType), "show", args);
    }

    /** The bids a response brought, one "xad_bid" trace each. */
    public static void reportBidInfos(AdInfo adInfo, int adType, Map<String, String> params) {
        if (adInfo == null || adInfo.getBidInfoList() == null) {
            return;
        }
        for (BidInfo bidInfo : adInfo.getBidInfoList()) {
            Map<String, String> args = params != null ? new HashMap<String, String>(params) : new HashMap<String, String>(8);
            args.put("ad_type", String.valueOf(adType));
            args.put("reqid", String.valueOf(adInfo.getRequestId()));
            args.put("impid", bidInfo.getImpressionId());
            args.put("ca", bidInfo.getCreativeId());
            UtTracker.getInstance().sendTrace("xad_bid", String.valueOf(adType), "bid", args);
        }
    }

    /** A response arrived for the ad point: its bids, one "xad_bid" trace each (the same as reportBidInfos). */
    public static void reportAdInfo(AdInfo adInfo, int adType, Map<String, String> params) {
        reportBidInfos(adInfo, adType, params);
    }

    /** The parameters of a bid (request, impression and creative ids, price) with extra put over them. */
    public static Map<String, String> buildParams(BidInfo bidInfo, Map<String, String> extra) {
        Map<String, String> args = new HashMap<String, String>(16);
        if (bidInfo != null) {
            ad.weex.util.AdHelper.fillAdParams(args, bidInfo);
        }
        if (extra != null) {
            args.putAll(extra);
        }
        return args;
    }
}
