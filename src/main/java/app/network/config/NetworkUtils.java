package app.network.config;

import android.content.Context;

import app.context.AppContext;

/**
 * Start-up switch of the network library's setup, kept with the other start-up switches
 * ("boot_config"); on unless stored as "0".
 */
public class NetworkUtils {

    public static boolean isNetworkInitEnabled() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return true;
        }
        return !"0".equals(context.getSharedPreferences("boot_config", Context.MODE_PRIVATE).getString("networkInit", "1"));
    }
}
