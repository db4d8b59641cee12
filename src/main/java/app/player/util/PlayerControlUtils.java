package app.player.util;

import app.common.helpers.MiscUtils;
import app.core.service.api.util.DeviceUtils;

import com.youku.oneplayer.PlayerContext;

/** The player's control bar as the function panel hands back to it. */
public class PlayerControlUtils {

    /** The restricted (teenager) mode is on. */
    public static boolean isRestricted() {
        return DeviceUtils.isRestricted();
    }

    /** Shows the player's controls again (after a panel that covered them went away). */
    public static void restoreControl(PlayerContext playerContext) {
        if (playerContext != null && playerContext.getEventBus() != null) {
            MiscUtils.postEvent("kubus://player/request/show_control", playerContext.getEventBus());
        }
    }
}
