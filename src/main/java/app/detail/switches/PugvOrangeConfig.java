/*
 * Reads PUGV page switches and numbers from one config namespace through getStringValue. That
 * method logs each lookup and returns the caller's default when no ConfigCenter instance exists. A
 * boolean switch is on only for the exact string "1", and integers are parsed with
 * Integer.parseInt. Most getters read config on every call. isSupportVerticalComponentInZalmeRex
 * instead keeps its first answer in verticalComponentCache and reuses it while that field is
 * non-null.
 */
package app.detail.switches;

import app.util3.Logger2;
import app.config.ConfigCenter;

public class PugvOrangeConfig {
    private static final String NAME_SPACE = "pugvpage_opt_config";

    private static final String ENABLE_REPORT_PUGV_FISRT_PAGE_REQUEST = "enable_report_pugv_fisrt_page_request";

    private static final String RELOAD_WHEN_FEED_MODULE_IS_EMPTY = "enable_reload_when_feed_module_is_empty";

    private static final String ENABLE_VIDEO_AUTO_PAY = "enable_video_auto_pay";

    private static final String ENABLE_SMOOTH_IMAGE_VIEW = "enable_smooth_image_view";

    private static final String PLAY_FIRST_2_LOAD_DATA_DELAY = "play_first_2_load_data_delay";

    private static final String SUPPORT_VERTICAL_COMPONENT_IN_DOUBLE_FEED = "support_vertical_component_in_double_feed";

    private static final String ENABLE_PUGV_LAUNCH_OPT = "enable_pugv_launch_opt";

    public static Boolean verticalComponentCache;

    public static String cachedString;

    /** The player source the detail feed's preview plays with, read once from config. */
    public static String playerSource;


    public static boolean isLaunchOptEnabled() {
        String s = getStringValue(ENABLE_PUGV_LAUNCH_OPT, "1");
        return "1".equals(s);
    }

    public static boolean isReloadWhenFeedEmpty() {
        String s = getStringValue(RELOAD_WHEN_FEED_MODULE_IS_EMPTY, "0");
        return "1".equals(s);
    }

    public static boolean isReportFirstPageRequest() {
        String s = getStringValue(ENABLE_REPORT_PUGV_FISRT_PAGE_REQUEST, "0");
        return "1".equals(s);
    }

    public static boolean isSmoothImageView() {
        String s = getStringValue(ENABLE_SMOOTH_IMAGE_VIEW, "1");
        return "1".equals(s);
    }

    public static boolean isVideoAutoPay() {
        String s = getStringValue(ENABLE_VIDEO_AUTO_PAY, "1");
        return "1".equals(s);
    }

    /**
     * A non-numeric value such as "abc" prints the stack trace and yields 0, the same value as the
     * default.
     */
    public static int getPlayFirstLoadDelay() {
        String s = getStringValue(PLAY_FIRST_2_LOAD_DATA_DELAY, "0");
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A parse failure returns -1 rather than the default. For example, a stored "2.5" gives -1
     * even when def is "10", and def itself must be a string.
     */
    public static int getIntConfig(String key, String def) {
        String s = getStringValue(key, def);
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A cached answer skips the config read and its log line entirely.
     */
    public static boolean isSupportVerticalComponentInZalmeRex() {
        if (verticalComponentCache != null) {
            return verticalComponentCache.booleanValue();
        }
        String s = getStringValue(SUPPORT_VERTICAL_COMPONENT_IN_DOUBLE_FEED, "1");
        verticalComponentCache = "1".equals(s);
        return verticalComponentCache.booleanValue();
    }

    /** Whether cached PUGV page data goes through the page data interceptor. */
    public static boolean isCacheInterceptEnabled() {
        return "1".equals(getStringValue("enable_cache_intercept", "0"));
    }

    /** Whether live PUGV responses go through the page data interceptor. */
    public static boolean isResponseInterceptEnabled() {
        return "1".equals(getStringValue("enable_response_intercept", "0"));
    }

    /** Whether PUGV pages are pre-rendered from the intercepted response. */
    public static boolean isPreRenderEnabled() {
        return "1".equals(getStringValue("enable_pre_render", "0"));
    }

    /**
     * Each lookup is logged with its namespace, key and default before the value is read.
     */
    private static String getStringValue(String key, String defVal) {
        Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", NAME_SPACE, key, defVal);
        return ConfigCenter.getInstance() != null ? ConfigCenter.getInstance().getConfig(NAME_SPACE, key, defVal) : defVal;
    }
}
