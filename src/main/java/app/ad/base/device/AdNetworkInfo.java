package app.ad.base.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The network as ad requests describe it: connected or not, and its kind (0 none, 1 Wi-Fi, 2 mobile, 3 other). */
public class AdNetworkInfo {

    private final Context context;
    public volatile boolean connected;
    public volatile int type;

    public AdNetworkInfo(Context context) {
        this.context = context;
        refresh();
    }

    /** Reads the active network again. */
    public void refresh() {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
        if (!connected) {
            type = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = 1;
        } else {
            type = info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        }
    }
}
