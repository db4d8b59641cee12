package app.apm.service.engine.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.debug.api.config.DebugConfig;

/**
 * Whether the device has a network connection.
 */
public class NetworkChecker {

    public static boolean isConnected() {
        Context context = DebugConfig.getAppContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
