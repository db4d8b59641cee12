package app.adapter.fold.util;

import android.content.Context;
import android.content.res.Configuration;

/** Device classes for foldables and pads. */
public final class DeviceUtils {
    private DeviceUtils() {}

    /** A large device: a pad or an unfolded foldable (smallest width at least 600 dp). */
    public static boolean isLargeDevice(Context context) {
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }
}
