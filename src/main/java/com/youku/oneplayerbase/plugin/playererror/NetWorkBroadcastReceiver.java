package com.youku.oneplayerbase.plugin.playererror;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered for android.net.conn.CONNECTIVITY_CHANGE: on each change it reads the active network
 * and tells every listener whether it is now Wi-Fi, mobile or none.
 */
public class NetWorkBroadcastReceiver extends BroadcastReceiver {

    public enum NetType {
        WIFI,
        MOBILE,
        NONE
    }

    public interface NetWorkCallBack {
        void onNetworkChanged(NetType netType);
    }

    /** Told of every change, in the order added; may be changed while a change is delivered. */
    public final List<NetWorkCallBack> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetType netType = getNetType(context);
        for (NetWorkCallBack listener : listeners) {
            listener.onNetworkChanged(netType);
        }
    }

    /** The type of the connected active network; NONE when there is none or it is not connected. */
    public static NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetType.MOBILE;
        }
        return NetType.NONE;
    }
}
