package app.detail.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.youku.oneplayer.PlayerContext;

/**
 * Detail-page layout and player-mode checks.
 */
public class ModeChecker {

    /**
     * The TextureView of the player may be swapped for a pip-capable view only on a device that
     * supports picture-in-picture (Android O and the system feature).
     */
    public static boolean canReplaceVideoView(PlayerContext playerContext) {
        if (playerContext == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        Activity activity = playerContext.getActivity();
        return activity != null && activity.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /** The width the detail player takes on this screen (see DetailUtil.getPlayerWidth). */
    public static int getPlayerWidth(Context context) {
        return detail.util.DetailUtil.getPlayerWidth(context);
    }

    /** dp to pixels on this screen (see DetailUtil.dpToPx). */
    public static float dpToPx(Context context, float dp) {
        return detail.util.DetailUtil.dpToPx(context, dp);
    }

    /** Same as DetailUtil.isPadLayout. */
    public static boolean isPadLayout() {
        return detail.util.DetailUtil.isPadLayout();
    }

    /** Same as DetailUtil.dpToPxDefault. */
    public static int dpToPxDefault(float dp) {
        return detail.util.DetailUtil.dpToPxDefault(dp);
    }

    /** Same as DetailUtil.getMarginLeft. */
    public static int getMarginLeft(android.content.Context context) {
        return detail.util.DetailUtil.getMarginLeft(context);
    }

    /** Same as DetailUtil.getMarginRight. */
    public static int getMarginRight(android.content.Context context) {
        return detail.util.DetailUtil.getMarginRight(context);
    }
}
