/*
 * Reacts to connectivity broadcasts by updating the owner's two network fields and calling its
 * hooks only when a value changes.
 */
package app.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.core.net.util.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public final BaseComicActivity owner;


    public NetworkChangeReceiver(BaseComicActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // isConnected is consulted only when isNetworkAvailable is true. Example: if
            // networkAvailable is true and a broadcast finds the network available but isConnected
            // false, it becomes false and onNetworkStateChanged(false) runs. An unavailable
            // network just sets it false and calls nothing.
            boolean isAvailable = NetworkUtils.isNetworkAvailable(owner.context);

            //需要判断是否是网络连通
            if (isAvailable) {
                boolean oldIsAvailable = owner.networkAvailable;
                owner.networkAvailable = NetworkUtils.isConnected(owner.context);
                if (oldIsAvailable != owner.networkAvailable) {
                    owner.onNetworkStateChanged(owner.networkAvailable);
                }
            } else {
                owner.networkAvailable = false;
            }

            // Stores the new value first, then calls onNetworkChanged, and only when the value
            // differs from the stored one.
            if (isAvailable != owner.lastNetworkState) {
                owner.lastNetworkState = isAvailable;
                owner.onNetworkChanged(isAvailable);
            }
        }

    }

}
