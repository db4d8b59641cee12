package common.app.resource.util;

/**
 * Image switches of the pre-rendered cards.
 */
public class SwitchUtil {

    /** Covers show their static image: animated images are switched off. */
    public static boolean useStaticCover() {
        return app.core.switches.remote.SwitchUtil.isGifDisabled();
    }

    /** The same as useStaticCover: animated images are shown as still images. */
    public static boolean isGifDowngraded() {
        return app.core.switches.remote.SwitchUtil.isGifDisabled();
    }

    /** Cards use the alternative shadow background (vase_scene_shadow_1). */
    public static boolean isShadowStyleEnabled() {
        return app.config.SwitchUtil.isSwitchOn();
    }
}
