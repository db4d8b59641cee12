package app.base.player.util;

import app.player.helpers.PlayerUtils4;

/** Refresh throttling of the detail page's cards (as PlayerUtils4). */
public class PlayerUtils {

    /** True only when more than 1000 ms passed since the previous call (see PlayerUtils4). */
    public static boolean isTimeToRefresh() {
        return PlayerUtils4.isTimeToRefresh();
    }
}
