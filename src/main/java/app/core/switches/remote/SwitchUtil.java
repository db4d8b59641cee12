package app.core.switches.remote;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote switches of image preloading and item parsing. The int caches hold -1 until read.
 */
public class SwitchUtil {

    private static final String NAMESPACE = "zalnorix_configures";

    public static int forbidPreloadFeedImgCache = -1;
    public static int forbidZalmeRexPreloadCache = -1;

    /** An int switch; a missing or non-numeric value gives the default. */
    public static int getSwitchValue(String key, int defaultValue) {
        String value = OrangeConfigImpl.a.getConfig(NAMESPACE, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 1 forces preloading, 2 forbids it, 0 leaves it to the other switches. */
    public static int getPreloadSwitch() {
        return getSwitchValue("preload_switch", 0);
    }

    public static boolean isPreloadDisabled() {
        return getPreloadSwitch() == 2;
    }

    public static boolean isBasicFormatEnabled(boolean defaultValue) {
        return getSwitchValue("enable_basic_format", defaultValue ? 1 : 0) == 1;
    }

    /** Animated (GIF) images are shown as still images. */
    public static boolean isGifDisabled() {
        return getSwitchValue("forbid_gif", 0) == 1;
    }

    /** Pre-rendered cards record their render steps. */
    public static boolean isRenderRecordEnabled() {
        return getSwitchValue("enable_render_record", 0) == 1;
    }

    /** Rounded-corner layouts draw their children plainly (square corners, no offscreen layer). */
    public static boolean isSimpleDrawEnabled() {
        return getSwitchValue("enable_simple_draw", 0) == 1;
    }
}
