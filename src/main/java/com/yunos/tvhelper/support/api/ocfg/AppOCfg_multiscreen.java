package com.yunos.tvhelper.support.api.ocfg;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote switches and values of the multiscreen (casting) feature, read from the remote-config
 * namespace "multiscreen"; a key that is not configured reads as its default here.
 */
public class AppOCfg_multiscreen {
    public static final String NAMESPACE = "multiscreen";

    private static String get(String key, String def) {
        String v = OrangeConfigImpl.instance.getConfig(NAMESPACE, key, def);
        return v == null ? def : v.trim();
    }

    /** A multiscreen config value by key, trimmed; def when not set. */
    public static String getString(String key, String def) {
        return get(key, def);
    }

    private static boolean getBool(String key, boolean def) {
        String v = get(key, def ? "1" : "0");
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    private static long getLong(String key, long def) {
        try {
            return Long.parseLong(get(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean enableAsynSearch() {
        return getBool("enableAsynSearch", true);
    }

    public static boolean enableDetectDev() {
        return getBool("enableDetectDev", true);
    }

    public static boolean enableInvokeDebug() {
        return getBool("enableInvokeDebug", false);
    }

    public static boolean enableKuTou() {
        return getBool("enableKuTou", true);
    }

    public static boolean enableLimit() {
        return getBool("enableLimit", true);
    }

    public static boolean enableRecentSearch() {
        return getBool("enableRecentSearch", true);
    }

    public static boolean enableShow1080P() {
        return getBool("enableShow1080P", true);
    }

    public static boolean enableShowHBR() {
        return getBool("enableShowHBR", true);
    }

    public static boolean enableUPCH265() {
        return getBool("enableUPCH265", true);
    }

    public static boolean enable_vibrate() {
        return getBool("enable_vibrate", true);
    }

    public static boolean enbaleEncodeXML() {
        return getBool("enbaleEncodeXML", true);
    }

    public static boolean enbaleThirdDevFold() {
        return getBool("enbaleThirdDevFold", true);
    }

    public static boolean isHonorWhiteBox() {
        return getBool("isHonorWhiteBox", false);
    }

    /** Minimum time between two device searches, ms. */
    public static long getDetectDuration() {
        return getLong("detect_duration", 60000L);
    }

    /** How long the last used device is searched for first, ms. */
    public static long getDetectLastDevDuration() {
        return getLong("detect_last_dev_duration", 3000L);
    }

    public static String getHelpLink(String defaultLink) {
        return get("help_link", defaultLink);
    }

    /**
     * Seconds within which a projection that ended with no success still counts as a fast request
     * (a new request replaced it); 0 or less turns the check off.
     */
    public static long getFastReqThreshold() {
        return getLong("fast_req_threshold", 10L);
    }

    /** Whether casts may carry an ad (played on the TV before the video). */
    public static boolean enableCastAd() {
        return getBool("enable_cast_ad", false);
    }

    /** Models (comma-separated, any case) that play only MP4 urls. */
    public static String getMp4OnlyModels() {
        return get("mp4_only_models", "");
    }
}
