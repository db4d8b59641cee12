// Stand-in for the TV share library's Wi-Fi hotspot observer (TV helper SDK): follows the hotspot
// state and the network, and tells whether devices are searched for on the phone's own hotspot.
package app.tvshare.tv.lib.sharelib.all.wifistat;

import android.util.Log;

import app.wifiap.WifiApManager;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.wifiap.WifiApDef;

public class WifiApStatObserver {
    private static final String TAG = "WifiApStatObserver";

    public static WifiApStatObserver instance;

    /** Whether device search runs on the phone's own hotspot. */
    public boolean enabled;
    /** Raised while the observer detaches from the hotspot and network managers. */
    public boolean stopping;
    public WifiApDef.WifiApStat apStat = WifiApDef.WifiApStat.DISABLED;

    public final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "hotspot: " + apStat + ", search on hotspot: " + enabled);
        }
    };

    public final WifiApDef.WifiApListener wifiApListener = new WifiApDef.WifiApListener() {
        @Override
        public Object onWifiApStat(WifiApDef.WifiApStat stat) {
            if (!stopping) {
                apStat = stat;
                checkRunnable.run();
            }
            return null;
        }
    };

    public final ConnectivityMgr.IConnectivityListener connListener = new ConnectivityMgr.IConnectivityListener() {
        @Override
        public void onConnectivityChanged(String type) {
            if (!stopping) {
                checkRunnable.run();
            }
        }
    };

    public WifiApStatObserver() {
        if (WifiApManager.instance != null) {
            WifiApManager.instance.addListener(wifiApListener);
        }
    }
}
