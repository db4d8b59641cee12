package app.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Feature switches of the channel page, read from remote config.
 */
public class SwitchUtil {
    public static boolean isPreAsyncLoadEnabled() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "preAsyncLoad", "0"));
    }

    /** The movie calendar of the channel header does not open by itself; off by default. */
    public static boolean isEnabled() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "calendarAutoShowOff", "0"));
    }

    /** The general switch of the channel cards' plain (unstyled) rendering; off by default. */
    public static boolean isSwitchOn() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "switchOn", "0"));
    }

    /** Cards show their static image (img) before the animated one (gifImg); off by default. */
    public static boolean preferStaticImage() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "preferStaticImage", "0"));
    }

    public static boolean useStaticImage() {
        return preferStaticImage();
    }

    /** Fold cards lay their title out in subtitle mode; off by default. */
    public static boolean isSubtitleModeEnabled() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "subtitleMode", "0"));
    }

    /** Rounded outline clipping of feed views is switched off; off by default. */
    public static boolean isClipDisabled() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "clipDisabled", "0"));
    }

    /** Feed video cards hide their view count; off by default. */
    public static boolean shouldHideViewCount() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "hideViewCount", "0"));
    }

    /** Feed cards hide their corner mark; off by default. */
    public static boolean shouldHideMark() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "hideMark", "0"));
    }

    /** Feed cards are bound without their pre-rendered view; off by default. */
    public static boolean isPreRenderDisabled() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "preRenderDisabled", "0"));
    }

    /** Theatre collection items drop their extras (marks, animations) in the degraded mode; off by default. */
    public static boolean isDegradeEnabled() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_channel_config", "theatreDegrade", "0"));
    }

    /** The degraded mode (remote "yk_image_config"/"imageDegrade"): decorative guides and images are left out. */
    public static boolean isDegraded() {
        return core.base.image.util.ImageConfig.isDegraded();
    }

    /** Whether verbose logs are written (the debug config's log switch). */
    public static boolean isLogEnabled() {
        return app.core.debug.api.config.DebugConfig.isLogEnabled();
    }
}
