package com.youku.player2.plugin.playerror;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered for connectivity changes by the player plugins: tells its listeners the new kind of
 * network each time it changes. The sticky broadcast delivered on registration only records the
 * current kind, so listeners hear of real switches only.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    public enum NetType {
        WIFI, MOBILE, NONE
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(NetType type);
    }

    public final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    public NetType lastType;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetType type = getNetType(context);
        if (isInitialStickyBroadcast()) {
            lastType = type;
            return;
        }
        if (type == lastType) {
            return;
        }
        lastType = type;
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkChanged(type);
        }
    }

    /** The kind of the active network; NONE when there is none or it is not connected. */
    public static NetType getNetType(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        try {
            info = manager == null ? null : manager.getActiveNetworkInfo();
        } catch (SecurityException ignored) {
        }
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
