package app.ad.log;

import android.text.TextUtils;

import com.alimm.xadsdk.base.model.BidInfo;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.core.service.api.config.DebugConfig;

/**
 * The parameters every ad report carries about its ad (impression, creative, DSP, group, video,
 * position), and the small parsing helpers the reports use. Device identifiers are blocked while
 * the user has not accepted the full privacy terms.
 */
public class AdTrackParams {

    /** Adds the ad's identifying parameters; nothing when bidInfo is null. */
    public static void fill(Map<String, String> params, BidInfo bidInfo) {
        if (params == null || bidInfo == null) {
            return;
        }
        putIfPresent(params, "impid", bidInfo.getImpressionId());
        putIfPresent(params, "ca", bidInfo.getCreativeId());
        putIfPresent(params, "dsp", bidInfo.getDspName());
        putIfPresent(params, "gid", bidInfo.getGroupId());
        putIfPresent(params, "sspid", bidInfo.getSspId());
        putIfPresent(params, "vid", bidInfo.getVideoId());
        params.put("ie", String.valueOf(bidInfo.getIndex()));
        params.put("at", String.valueOf(bidInfo.getType()));
        params.put("tid", String.valueOf(bidInfo.getTemplateId()));
    }

    private static void putIfPresent(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    public static void fillBidParams(Map<String, String> params, BidInfo bidInfo) {
        fill(params, bidInfo);
    }

    public static void fillBidInfo(Map<String, String> params, BidInfo bidInfo) {
        fill(params, bidInfo);
    }

    public static void fillParams(Map<String, String> params, BidInfo bidInfo) {
        fill(params, bidInfo);
    }

    public static void initAd(Map<String, String> params, BidInfo bidInfo) {
        fill(params, bidInfo);
    }

    public static void putAdInfo(Map<String, String> params, BidInfo bidInfo) {
        fill(params, bidInfo);
    }

    /** Device identifiers may not be read in browse mode (privacy terms not accepted). */
    public static boolean isBlocked() {
        return DebugConfig.isPrivacyRestricted();
    }

    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseCode(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }

    /** A system property (android.os.SystemProperties), or the default when it cannot be read. */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
