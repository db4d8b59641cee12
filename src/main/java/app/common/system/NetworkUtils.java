package app.common.system;

import android.os.Build;

/** System facts that network-facing features depend on. */
public class NetworkUtils {
    /** Posting notifications needs the runtime permission (Android 13, API 33, and up). */
    public static boolean requiresNotificationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
