/*
 * Classifies the current connection as NetType WIFI, OTHER or NONE from the active network's
 * capabilities.
 */
package app.download.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.hihonor.hm.filedownload.util.network.NetType;

public class NetworkTypeUtil {
    public static NetType getNetType(Context context) throws SecurityException {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        // A null capabilities result maps to TYPE_NONE; without the network-state permission the
        // query can throw SecurityException, which the method passes on.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // 12: 具备互联网能力；1: WLAN 传输
        return capabilities != null && capabilities.hasCapability(12) ? (capabilities.hasTransport(1) ? NetType.TYPE_WIFI : NetType.TYPE_OTHER) : NetType.TYPE_NONE;
    }

    public NetworkTypeUtil() {
    }
}
