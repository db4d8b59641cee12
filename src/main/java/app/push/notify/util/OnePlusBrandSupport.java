package app.push.notify.util;

import android.os.Build;

/**
 * OnePlus devices: the in-app push that asks for the notification permission cannot bounce in
 * over their pages, so it is not shown there.
 */
public class OnePlusBrandSupport {
    public static final boolean permissionBounceUnusable = "oneplus".equalsIgnoreCase(Build.MANUFACTURER);
}
