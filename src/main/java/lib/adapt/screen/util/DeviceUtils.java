package lib.adapt.screen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Foldable form factors: a device with a hinge is a book-style fold when its smallest width is
 * tablet-sized (600dp or more), else a clamshell flip.
 */
public class DeviceUtils {

    private static boolean hasHinge(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static boolean isFold(Context context) {
        return hasHinge(context) && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isFlip(Context context) {
        return hasHinge(context) && context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
