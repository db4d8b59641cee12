package common.app.style.util;

import common.app.homepage.support.HomeSwitchConfig;

import device.DeviceUtil;
import youku.player.util.PlayerUtils;

/**
 * Layout switches of the home page, and when the user first dragged its list.
 */
public class SwitchUtil {

    /** Set once the user scrolled or left the page; the first drag is recorded only before. */
    public static boolean userScrolled;
    /** When the list was first dragged, or -1 before. */
    public static long firstScrollTime = -1L;

    /** Blocks of the feed get a layout view of their own behind their items; off unless switched on remotely. */
    public static boolean isFeatureEnabled() {
        return HomeSwitchConfig.getInt("block_layout_view", 0) == 1;
    }

    /** The page uses the newer page container unless switched off remotely. */
    public static boolean isNewContainerEnabled() {
        return HomeSwitchConfig.getInt("new_container", 1) == 1;
    }

    /** The device's performance score, -1 when none is known. */
    public static int getScoreSuffix() {
        return DeviceUtil.getDeviceScore();
    }

    public static boolean isOpenSimpleLayout() {
        return PlayerUtils.isOpenSimpleLayout();
    }

    /** Low-end devices show no light widgets. */
    public static boolean isForbidLightWidgetByDeviceType() {
        return app.core.device.api.util.DeviceUtils.isLowEndDevice();
    }

    public static boolean isSimpleStyle() {
        return isOpenSimpleLayout();
    }

    public static boolean isGifDisabled() {
        return app.core.switches.remote.SwitchUtil.isGifDisabled();
    }
}
