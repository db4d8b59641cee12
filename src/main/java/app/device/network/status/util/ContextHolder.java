package app.device.network.status.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.capture.NetworkChangeReceiver;

import com.hihonor.hm.h5.container.utils.NetworkUtils$NetworkType;

/**
 * Holds the shared network change receiver and reads the current network type.
 */
public class ContextHolder {

    /** The one receiver of network changes, made on first use. */
    public static NetworkChangeReceiver networkChangeReceiver;

    /** The type of the connected network; NETWORK_NO without one. */
    @SuppressWarnings("deprecation")
    public static NetworkUtils$NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NetworkUtils$NetworkType.NETWORK_NO;
        }
        NetworkInfo info;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return NetworkUtils$NetworkType.NETWORK_UNKNOWN;
        }
        if (info == null || !info.isConnected()) {
            return NetworkUtils$NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkUtils$NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkUtils$NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileType(info.getSubtype());
            default:
                return NetworkUtils$NetworkType.NETWORK_UNKNOWN;
        }
    }

    private static NetworkUtils$NetworkType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkUtils$NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkUtils$NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkUtils$NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkUtils$NetworkType.NETWORK_5G;
            default:
                return NetworkUtils$NetworkType.NETWORK_UNKNOWN;
        }
    }
}
