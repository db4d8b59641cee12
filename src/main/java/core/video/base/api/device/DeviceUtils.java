package core.video.base.api.device;

import app.common.helpers.MiscUtils;

/**
 * Layout switches of the detail page's cards: the new card layout (episode lists scroll to the
 * playing one across series, picture-title spacing from the style config) and titles as wide as
 * the screen when a subtitle follows. Both come from the detail page's remote config.
 */
public class DeviceUtils {

    public static Boolean newLayout;
    public static Boolean titleWidthAdaptive;

    public static boolean isNewLayout() {
        if (newLayout == null) {
            newLayout = MiscUtils.getSwitch("one_config_detail_page", "enable_new_layout", "0");
        }
        return newLayout;
    }

    public static boolean isTitleWidthAdaptive() {
        if (titleWidthAdaptive == null) {
            titleWidthAdaptive = MiscUtils.getSwitch("one_config_detail_page", "title_width_adaptive", "0");
        }
        return titleWidthAdaptive;
    }
}
