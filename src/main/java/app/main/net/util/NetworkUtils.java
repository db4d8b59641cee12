package app.main.net.util;

import app.context.AppContext;

/**
 * {@link app.util3.NetworkUtils} read against the application context.
 */
public class NetworkUtils extends app.util3.NetworkUtils {

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppContext.getAppContext());
    }
}
