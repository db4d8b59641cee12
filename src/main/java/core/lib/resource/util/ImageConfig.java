package core.lib.resource.util;

import app.core.switches.remote.SwitchUtil;

/**
 * Image display mode of the cards.
 */
public class ImageConfig {

    /** Animated images are shown as still images (the forbid_gif switch). */
    public static boolean isStaticImageMode() {
        return SwitchUtil.isGifDisabled();
    }
}
