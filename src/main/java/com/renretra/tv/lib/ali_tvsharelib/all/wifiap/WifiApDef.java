package com.renretra.tv.lib.ali_tvsharelib.all.wifiap;

public class WifiApDef {
    /** The system broadcast of hotspot state changes. */
    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    public static Object wifiManager;

    public interface WifiApListener {
        Object onWifiApStat(com.renretra.tv.lib.ali_tvsharelib.all.wifiap.WifiApDef.WifiApStat p0);
    }

    public enum WifiApStat {
        DISABLED, DISABLING, ENABLED, ENABLING, FAILED;
        public static com.renretra.tv.lib.ali_tvsharelib.all.wifiap.WifiApDef.WifiApStat fromVal(int p0) {
            return null;
        }
    }

    public interface WifiApStatListener {
    }
}
