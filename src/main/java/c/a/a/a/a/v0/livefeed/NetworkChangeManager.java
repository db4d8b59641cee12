/*
 * Keeps one shared listener list and a broadcast receiver that classifies the active network on
 * each connectivity broadcast. It then calls the matching method on every listener it holds.
 * Mobile data, Wi-Fi and no connection each map to one listener method, and an available network
 * of any other type notifies no one.
 */
package c.a.a.a.a.v0.livefeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.main.live.room.widget.adapter.log.ChannelLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkChangeManager {
    public static volatile NetworkChangeManager instance;
    public IntentFilter filter;
    /**
     * Iterators over this list see a snapshot, so a listener that removes itself during dispatch,
     * as FeedPlayerManager.release() does, causes no ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    public NetworkChangeReceiver receiver;

    public interface NetworkListener {
        void onMobileNetwork();

        void onNoNetwork();

        void onWifiNetwork();
    }

    public static NetworkChangeManager getInstance() {
        if (instance == null) {
            synchronized (NetworkChangeManager.class) {
                if (instance == null) {
                    instance = new NetworkChangeManager();
                }
            }
        }
        return instance;
    }

    public static class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * The constructor keeps the given list itself, so listeners added to it later are seen on
         * the next broadcast.
         */
        public List<NetworkListener> listeners;

        public NetworkChangeReceiver(List<NetworkListener> list) {
            this.listeners = list;
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
            if (connectivityManager == null) {
                return;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo and one that is not available both count as no network.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                int type = activeNetworkInfo.getType();
                // Type 0 is ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI; other types, such
                // as Ethernet, fall through without a callback.
                if (type != 0) {
                    if (type == 1) {
                        ChannelLog.log("NetworkChangeManager", "正在使用wifi上网");
                        for (NetworkListener networkListener : this.listeners) {
                            // Each listener gets its own try, so one that throws does not stop the
                            // rest.
                            try {
                                networkListener.onWifiNetwork();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    ChannelLog.log("NetworkChangeManager", "正在使用2G/3G/4G网络");
                    for (NetworkListener networkListener2 : this.listeners) {
                        try {
                            networkListener2.onMobileNetwork();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else {
                ChannelLog.log("NetworkChangeManager", "当前无网络连接");
                // Here the try wraps the whole loop: the first listener that throws ends the
                // no-network dispatch for all listeners after it.
                try {
                    for (NetworkListener networkListener3 : this.listeners) {
                        networkListener3.onNoNetwork();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
