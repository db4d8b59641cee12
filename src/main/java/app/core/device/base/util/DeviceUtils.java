package app.core.device.base.util;

import android.app.Activity;

public class DeviceUtils {
    /** True for a missing activity or one that is finishing or destroyed. */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
