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

    /** The master switch of these features: "disabled" set to 1 turns them all off. */
    public static boolean isDisabled() {
        return getSwitchValue("disabled", 0) == 1;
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

    /** Texts are swapped at once, without their fade animation. */
    public static boolean getSwitchForceUpdate() {
        return getSwitchValue("force_update_text", 0) == 1;
    }

    /** Feeds start no video by themselves while scrolling. */
    public static boolean isAutoPlayDisabled() {
        return getSwitchValue("forbid_auto_play", 0) == 1;
    }

    /** Image URLs go through the image library's URL conversion instead of getting noResize=1. */
    public static boolean isUrlConvertEnabled() {
        return getSwitchValue("enable_url_convert", 0) == 1;
    }

    /** Lottie animations are not loaded; static icons show instead. */
    public static boolean isLottieDisabled() {
        return getSwitchValue("forbid_lottie", 0) == 1;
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

    /** The player's request-loading view shows no progress spinner. */
    public static boolean isProgressHidden() {
        return getSwitchValue("hide_loading_progress", 0) == 1;
    }

    /** Header cards do not start their video preview. */
    public static boolean isPreviewDisabled() {
        return getSwitchValue("forbid_preview", 0) == 1;
    }

    /** Subtitles are shown whole, not cut to fit their line. */
    public static boolean isSubtitleTruncationDisabled() {
        return getSwitchValue("forbid_subtitle_truncation", 0) == 1;
    }

    /** Scene cards draw their shadow background (with no padding of their own). */
    public static boolean isFeatureOn() {
        return getSwitchValue("enable_scene_shadow", 1) == 1;
    }

    /** Card views skip the relayout a changed subtitle would otherwise ask for. */
    public static boolean isLayoutOptimizeEnabled() {
        return getSwitchValue("enable_layout_optimize", 0) == 1;
    }

    /** Reads the switches that card views ask for on every bind into their caches. */
    public static void ensureInit() {
        if (hideLabelsCache == -1) {
            hideLabelsCache = getSwitchValue("hide_scene_labels", 0);
        }
        if (fullFooterStyleCache == -1) {
            fullFooterStyleCache = getSwitchValue("full_footer_style", 0);
        }
    }

    public static int hideLabelsCache = -1;
    public static int fullFooterStyleCache = -1;

    /** Scene cards hide their bottom-left label icons. */
    public static boolean shouldHideLabels() {
        ensureInit();
        return hideLabelsCache == 1;
    }

    /** A card footer is given its whole style, not only its background and border colour. */
    public static boolean isFullFooterStyle() {
        ensureInit();
        return fullFooterStyleCache == 1;
    }

    /** The device is low-end: cards skip their costlier effects (auto scrolling, blur). */
    public static boolean isLowEndDevice() {
        return app.core.device.api.util.DeviceUtils.isLowEndDevice();
    }

    /** The app runs in lite mode (lowest device level): cards leave out avatars, badges and cover effects. */
    public static boolean isLiteMode() {
        return app.core.device.api.util.DeviceUtils.isLiteMode();
    }

    /** The theme has turned the palette colours of images off. */
    public static boolean isPaletteDisabled() {
        return app.core.theme.manager.ThemeManager4.instance.isPaletteDisabled();
    }
}
