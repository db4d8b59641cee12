package app.core.net.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.context.AppContext;

/** What the active network is: the primary (Wi-Fi/unmetered) or the secondary (cellular) kind. */
public class NetworkUtils {

    private static NetworkCapabilities capabilities() {
        Context context = AppContext.getAppContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
    }

    /** The active network is Wi-Fi (or another unmetered one). */
    public static boolean isPrimaryEnabled() {
        NetworkCapabilities caps = capabilities();
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
    }

    /** The active network is cellular. */
    public static boolean isSecondaryEnabled() {
        NetworkCapabilities caps = capabilities();
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }
}
