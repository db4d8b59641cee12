/*
 * Keeps ConnectivityHook's three caches current: on each broadcast it reloads them from
 * ConnectivityHook.connectivityManager, if one is set.
 */
package net.ixrino.hook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkReceiver {

    /**
     * The holder class creates the single instance when it is first accessed.
     */
    public static class InstanceHolder {
        public static NetworkReceiver instance = new NetworkReceiver();
    }

    /**
     * 网络变化broadcast
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("ConnectivityManagerHook", "mNetBroadcastReceiver...onReceive...");
            // These writes go straight to the volatile cache fields without taking
            // ConnectivityHook's locks.
            if (ConnectivityHook.connectivityManager != null) {
                ConnectivityHook.cachedActiveNetworkInfo = ConnectivityHook.connectivityManager.getActiveNetworkInfo();
                ConnectivityHook.cachedAllNetworkInfo = ConnectivityHook.connectivityManager.getAllNetworkInfo();
                ConnectivityHook.cachedActiveNetwork = ConnectivityHook.connectivityManager.getActiveNetwork();
            }
        }
    };
}
