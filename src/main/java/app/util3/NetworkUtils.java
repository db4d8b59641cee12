package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hihonor.youku.video.R;

import app.LogTags;
import app.core.debug.api.config.DebugConfig;
import app.room.service.ToastHelper;

public class NetworkUtils {
    static {
        String networkTag = LogTags.NETWORK_TAG;
    }

    public static ConnectivityManager connectivityManager = null;

    /**
     * A null context skips the check and reports true. With no manager, or no CONNECTED network,
     * it shows the no-network toast and returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            boolean isConnected;
            ConnectivityManager cm = getConnectivityManager();
            if (cm == null) {
                isConnected = false;
                DebugConfig.logDebug();
            } else {
                NetworkInfo[] netinfo = cm.getAllNetworkInfo();
                boolean connected = false;
                if (netinfo != null) {
                    int i = 0;
                    // Any single CONNECTED network is enough, whatever its type.
                    while (true) {
                        if (i >= netinfo.length) {
                            break;
                        } else if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                            DebugConfig.logDebug();
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                isConnected = connected;
            }
            if (!isConnected) {
                ToastHelper.showToast(context, context.getString(R.string.no_network_tip));
                return false;
            }
        }
        return true;
    }

    public static ConnectivityManager getConnectivityManager() {
        // The manager is created lazily from the app context and cached in a static field.
        // "connectivity" is Context.CONNECTIVITY_SERVICE.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) DebugConfig.getAppContext().getSystemService("connectivity");
        }
        return connectivityManager;
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        // Type 1 is TYPE_WIFI. No active network gives false.
        return info != null && info.getType() == 1;
    }
}
