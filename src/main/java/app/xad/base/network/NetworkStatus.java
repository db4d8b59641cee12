package app.xad.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppContext;

/** The ad SDK's view of the network. */
public class NetworkStatus {
    public static final NetworkStatus INSTANCE = new NetworkStatus();
    /** 1 on wifi, 0 otherwise (mobile data or none), as last read (when made, then by refresh). */
    public int networkType;

    private NetworkStatus() {
        refresh();
    }

    /** Reads the network again into networkType. */
    public void refresh() {
        Context context = AppContext.getAppContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        networkType = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
