package com.youku.player.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Watches the kind of network the device plays over; callers pick the definition to ask for by it
 * (slower networks get lower definitions, an unknown network gets "auto").
 */
public class Watchdog {

    /** The network kind, slowest first; UNKNOWN when there is none or it can't be told. */
    public enum NetStatus {
        MOBILE_SLOW, MOBILE_4G, MOBILE_5G, WIFI, UNKNOWN
    }

    public static NetStatus a(Context context) {
        return getStatus(context);
    }

    @SuppressWarnings("deprecation")
    public static NetStatus getStatus(Context context) {
        try {
            ConnectivityManager cm = context == null ? null
                    : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetStatus.UNKNOWN;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return NetStatus.WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NetStatus.UNKNOWN;
            }
            int subtype = info.getSubtype();
            if (subtype == TelephonyManager.NETWORK_TYPE_NR) {
                return NetStatus.MOBILE_5G;
            }
            if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                return NetStatus.MOBILE_4G;
            }
            return NetStatus.MOBILE_SLOW;
        } catch (SecurityException e) {
            return NetStatus.UNKNOWN;
        }
    }
}
