package app.download.nativecore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppContext;

/** The network facts the native downloader asks the app for. */
public class QualityAdapter {
    /** ConnectivityManager's type of the connected network (1 wifi, 0 mobile), -1 for none. */
    public int getNetworkType() {
        Context context = AppContext.getAppContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public boolean isWifi() {
        return getNetworkType() == ConnectivityManager.TYPE_WIFI;
    }
}
