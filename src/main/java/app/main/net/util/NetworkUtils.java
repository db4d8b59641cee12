package app.main.net.util;

import app.context.AppContext;

/**
 * {@link app.util3.NetworkUtils} read against the application context.
 */
public class NetworkUtils extends app.util3.NetworkUtils {

    /** The device runs Android 13 (API 33) or later, where media read permissions are split by type. */
    public static boolean isAtLeastAndroid13() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppContext.getAppContext());
    }
}
