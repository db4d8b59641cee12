package app.live.base.common.util;

import android.view.View;

import app.live.util.DimensionUtils;

/**
 * View and size helpers of the live room's PK widgets: dp/dpToPx turn density-independent
 * pixels into px; setGone hides or shows several views at once.
 */
public class ScreenUtil {

    public static int dp(int dp) {
        return DimensionUtils.dp(dp);
    }

    public static int dpToPx(int dp) {
        return DimensionUtils.dpToPx(dp);
    }

    /** gone true hides every given view (GONE), false shows it (VISIBLE); null views are skipped. */
    public static void setGone(boolean gone, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(gone ? View.GONE : View.VISIBLE);
            }
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
