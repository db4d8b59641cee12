/*
 * Keeps a set of network properties describing the current connection and hotspot, and merges them
 * into outgoing analytics properties. The constructor seeds SDK identity props when not running
 * inside the host app and registers connListener with ConnectivityMgr. Each connectivity change
 * clears the network keys and rewrites them into the shared props object. fillProperties copies
 * those stored props into a caller's Properties, then adds a bucket derived from the device id and
 * a per-call message counter.
 */
package app.analytics2;

import android.net.wifi.WifiConfiguration;

import app.core.config.AppConfig;
import app.util2.Logger2;
import app.util2.Preconditions;
import app.util2.WifiNetworkInfo;
import app.wifiap.WifiApManager;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import common.props.PropertiesUtils;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.wifiap.WifiApDef;
import com.yunos.tvhelper.support.api.SupportApiBu;

import java.util.Properties;

public class NetworkInfoReporter {
    /**
     * Read by UtAnalyticsTracker before every hit; while it is null, hits go out without network
     * props.
     */
    public static NetworkInfoReporter instance;
    /**
     * Shared between the listener, which rewrites the network keys, and fillProperties, which
     * reads them for each hit.
     */
    public Properties props = new Properties();
    /**
     * Incremented once per fillProperties call, so successive hits carry 0, 1, 2 and so on;
     * nothing here resets it.
     */
    public int msgIndex;

    public void fillProperties(Properties props) {
        Preconditions.check(null != props);
        // The stored props are merged first, so the two per-call keys below are written after
        // them.
        PropertiesUtils.mergeProps(props, this.props);

        // The cast requires the support API's tracker to be a UtAnalyticsTracker. abs then % 10000
        // maps the utdid hash into 0..9999; for example, a hash of -123456 becomes 123456, giving
        // bucket 3456.
        long bucket = Math.abs(((UtAnalyticsTracker) SupportApiBu.api().ut())
                .getUtdid().hashCode()) % 10000;
        PropertiesUtils.setProps(props,
                "ut_bucket", String.valueOf(bucket),
                "ut_msg_index", String.valueOf(this.msgIndex++)
        );
    }

    public ConnectivityMgr.ConnectivityListener connListener = new ConnectivityMgr.ConnectivityListener() {
        @Override
        public void onConnectivityChanged(ConnectivityMgr.ConnectivityType type) {
            Logger2.info(Logger2.tag(NetworkInfoReporter.this), "conn type: " + type + ", caller: " + Logger2.getCaller());

            // For an invalid type only the clear runs, so not even network_ap_enabled is set.
            if (!DatabaseHelperLogger.isValidConnectivity(type)) {
                this.clearNetworkProps();
                return;
            }

            // Clearing before writing stops keys from a previous type from lingering, such as
            // network_ssid after a switch from WIFI to another type.
            this.clearNetworkProps();
            PropertiesUtils.setProps(NetworkInfoReporter.this.props,
                    "network_mode", type.name());
            if (ConnectivityMgr.ConnectivityType.NONE != type) {
                ConnectivityMgr mgr = ConnectivityMgr.getInstance();
                // The IP comes from the manager's current connectivity, not from the type passed
                // in, and is an empty string when that is NONE.
                ConnectivityMgr.ConnectivityType curType = mgr.getCurrentConnectivity();
                PropertiesUtils.setProps(NetworkInfoReporter.this.props,
                        "network_ip", ConnectivityMgr.ConnectivityType.NONE != curType ? mgr.getIpAddr(curType) : "");
                if (ConnectivityMgr.ConnectivityType.WIFI == type) {
                    PropertiesUtils.setProps(NetworkInfoReporter.this.props,
                            "network_ssid", WifiNetworkInfo.getSsid(),
                            "network_bssid", WifiNetworkInfo.getBssid());
                }
            }
            // The hotspot state is recorded for every valid type, including NONE.
            boolean apEnabled = (WifiApManager.getInstance().state == WifiApDef.WifiApStat.ENABLED);
            PropertiesUtils.setProps(NetworkInfoReporter.this.props,
                    "network_ap_enabled", String.valueOf(apEnabled));
            if (apEnabled) {
                WifiConfiguration apCfg = WifiApManager.getInstance().getConfig();
                // When the config is null, network_ap_enabled is "true" but no hotspot ssid or
                // bssid is set.
                if (null != apCfg) {
                    PropertiesUtils.setProps(NetworkInfoReporter.this.props,
                            "network_ap_ssid", apCfg.SSID,
                            "network_ap_bssid", apCfg.BSSID);
                }
            }
        }

        // Removes exactly the seven keys the listener writes; the tp_sdk keys set by the
        // constructor stay.
        public final void clearNetworkProps() {
            NetworkInfoReporter.this.props.remove("network_mode");
            NetworkInfoReporter.this.props.remove("network_ip");
            NetworkInfoReporter.this.props.remove("network_ssid");
            NetworkInfoReporter.this.props.remove("network_bssid");
            NetworkInfoReporter.this.props.remove("network_ap_enabled");
            NetworkInfoReporter.this.props.remove("network_ap_ssid");
            NetworkInfoReporter.this.props.remove("network_ap_bssid");
        }
    };

    public NetworkInfoReporter() {
        // Only outside the host app are the SDK package and version props added to every hit.
        if (!DatabaseHelperLogger.isHostApp()) {
            PropertiesUtils.setProps(this.props,
                    "tp_sdk_app_pkg", AppConfig.appInfo.mAppCtx.getPackageName(),
                    "tp_sdk_version", "4.0.2.73");
        }
        // connListener is already non-null here because field initializers run before the
        // constructor body.
        ConnectivityMgr.getInstance().registerConnectivityListener(this.connListener);
    }
}
