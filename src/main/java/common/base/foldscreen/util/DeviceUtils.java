package common.base.foldscreen.util;

import android.content.Context;

import app.fold.util.DisplayUtils;

/** Width classes of the current window (fold screens, tablets, split windows). */
public class DeviceUtils {
    /** Windows at least this wide (dp) are extra wide. */
    public static final int EXTRA_WIDE_MIN_DP = 840;

    /** A wide window: the large-screen layout (at least DisplayUtils.LARGE_SCREEN_MIN_DP). */
    public static boolean isWideMode(Context context) {
        return DisplayUtils.isFoldLayout(context);
    }

    /** An extra wide window (at least EXTRA_WIDE_MIN_DP). */
    public static boolean isExtraWideMode(Context context) {
        return context != null && context.getResources().getConfiguration().screenWidthDp >= EXTRA_WIDE_MIN_DP;
    }
}
