package app.ad.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the device's network for the ad SDK's downloads and reports: listeners hear each change
 * as a network type ({@link ConnectivityManager} TYPE_*), or -1 when there is none.
 */
public class DownloadManager2 {
    public static final DownloadManager2 INSTANCE = new DownloadManager2();

    public interface NetworkListener {
        void onNetworkChanged(int netType);
    }

    public static class SingletonHolder {
        public static final DownloadManager2 INSTANCE = DownloadManager2.INSTANCE;
    }

    private final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    private boolean receiverRegistered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int netType = getNetType();
            for (NetworkListener listener : listeners) {
                listener.onNetworkChanged(netType);
            }
        }
    };

    private DownloadManager2() {
    }

    /** The active network's type, or -1 when the device is offline. */
    public int getNetType() {
        Context context = AppContext.getAppContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** Network is available, so sends can go out. */
    public boolean isEnabled() {
        return getNetType() != -1;
    }

    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    /** Adds a listener; the first one starts watching connectivity broadcasts. */
    public synchronized void addListener(NetworkListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        Context context = AppContext.getAppContext();
        if (!receiverRegistered && context != null) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }
}
