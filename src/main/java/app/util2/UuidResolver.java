package app.util2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;

/**
 * Tells the router of a Wi-Fi network by its SSID: the access point's MAC (BSSID), which serves
 * as the network's id for device discovery. Created and dropped with the projection bundle.
 */
public class UuidResolver {
    public static UuidResolver instance;

    private final Map<String, String> known = new HashMap<>();

    public static UuidResolver getInstance() {
        if (instance == null) {
            instance = new UuidResolver();
        }
        return instance;
    }

    /**
     * The router MAC of the network with this SSID: read from the current connection when it is
     * that network, otherwise the one seen last; null when unknown.
     */
    public synchronized String resolve(String ssid) {
        if (ssid == null) {
            return null;
        }
        String key = unquote(ssid);
        Context context = AppContext.getAppContext();
        WifiManager manager = context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info != null && key.equals(unquote(info.getSSID()))) {
            String bssid = info.getBSSID();
            if (bssid != null && !"02:00:00:00:00:00".equals(bssid)) {
                known.put(key, bssid);
            }
        }
        return known.get(key);
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid == null ? "" : ssid;
    }
}
