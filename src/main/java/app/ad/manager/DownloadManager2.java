package app.ad.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;

/**
 * Tells the ad download sessions the network type: -1 without a connection, 0 on mobile data,
 * 1 on WiFi. A listener hears the current type when it registers and every change after.
 */
public class DownloadManager2 {

    public interface DownloadManagerListener {
        void onNetworkChanged(int networkType);
    }

    public static class SingletonHolder {
        public static final DownloadManager2 INSTANCE = new DownloadManager2();
    }

    /** Guarded by this manager. */
    public final List<DownloadManagerListener> listeners = new ArrayList<>();
    private boolean receiverRegistered;

    public void registerDownloadNetworkListener(DownloadManagerListener listener) {
        Context context = AppContext.getAppContext();
        synchronized (this) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            if (!receiverRegistered && context != null) {
                receiverRegistered = true;
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        notifyListeners(getNetworkType(c));
                    }
                }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        listener.onNetworkChanged(getNetworkType(context));
    }

    private void notifyListeners(int networkType) {
        List<DownloadManagerListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (DownloadManagerListener listener : copy) {
            listener.onNetworkChanged(networkType);
        }
    }

    /** The device has a network connection now (WiFi or mobile data). */
    public boolean isAvailable() {
        return getNetworkType(AppContext.getAppContext()) != -1;
    }

    /** The device is on WiFi now. */
    public boolean isWifi() {
        return getNetworkType(AppContext.getAppContext()) == 1;
    }

    private static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /** The network type now: -1 none, 0 mobile data, 1 WiFi. */
    public int getNetworkType() {
        return getNetworkType(AppContext.getAppContext());
    }
}
