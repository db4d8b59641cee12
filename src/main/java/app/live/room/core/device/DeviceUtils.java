package app.live.room.core.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Device facts the live room lays out by.
 */
public class DeviceUtils {
    /** Screens at least this much taller than wide count as full-screen (18:9-like) phones. */
    public static final float FULL_SCREEN_RATIO = 1.86f;

    public static boolean isFullScreen(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && (float) longSide / shortSide >= FULL_SCREEN_RATIO;
    }
}
