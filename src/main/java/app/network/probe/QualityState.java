package app.network.probe;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.youku.arch.probe.plugins.BasePlugin;

/**
 * The wifi fluctuation monitor: every interval it reads the wifi signal (RSSI, dBm) and link
 * speed, and keeps the last reading and how much the signal moved between the last two.
 */
public class QualityState extends BasePlugin {
    public static final String TAG = "WifiQualityMonitor";

    private final Context context;
    public volatile int rssi = Integer.MIN_VALUE;
    public volatile int linkSpeed;
    public volatile int fluctuation;

    public QualityState(Context context) {
        super(TAG);
        this.context = context;
        e(30000);
    }

    @Override
    protected void onProbe() {
        if (context == null) {
            return;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            if (info == null || info.getNetworkId() == -1) {
                rssi = Integer.MIN_VALUE;
                return;
            }
            int current = info.getRssi();
            fluctuation = rssi == Integer.MIN_VALUE ? 0 : Math.abs(current - rssi);
            rssi = current;
            linkSpeed = info.getLinkSpeed();
        } catch (SecurityException e) {
            rssi = Integer.MIN_VALUE;
        }
    }

    /** "rssi_linkSpeed_fluctuation", e.g. "-55_144_3"; null without a wifi reading. */
    public String getWifiInfo() {
        int value = rssi;
        return value == Integer.MIN_VALUE ? null : value + "_" + linkSpeed + "_" + fluctuation;
    }
}
