/*
 * Checks whether the local network passes multicast by running the system ping against well-known
 * multicast groups. commitTask tries each group in order until one answers. It stores the outcome
 * in the NetCheckTask, posts that task's refresh, and sends an analytics event with the Wi-Fi SSID
 * and the value resolved for it. IpPingTask pings one given address and reports the outcome as an
 * AP-isolation event. pingHost blocks until the ping process ends, so both tasks block the thread
 * they run on.
 */
package daldalio.netcheck;

import app.analytics2.UtAnalyticsTracker;
import app.common.helpers.MiscUtils;
import app.core.config.AppConfig;
import app.properties.PropertiesUtils;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.util2.UuidResolver;
import app.util2.WifiNetworkInfo;
import daldalio.probe.NetCheckTask;

import com.yunos.tvhelper.support.api.SupportApiBu;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class MulticastProbe {

    /**
     * Tried in this order; the first address that answers ends the check.
     */
    public final List<String> multicastAddresses = Arrays.asList("224.0.0.1", "224.0.0.251", "239.255.255.250");
    /**
     * When set, it must be a NetCheckTask.ProbeListener, because commitTask downcasts it without a
     * check.
     */
    public ProbeCallback listener;


    public interface ProbeCallback {
    }

    public MulticastProbe(ProbeCallback callback) {
        this.listener = callback;

    }

    /**
     * Without a callback, commitTask only logs and reports the event and updates no check task.
     */
    public MulticastProbe() {
    }

    // Pings the multicast groups, hands the result to the check task and reports it.
    public Runnable commitTask = new Runnable() {
        @Override
        public void run() {
            boolean result = false;
            for (String ip : multicastAddresses) {
                result = pingHost(ip);
                if (result) {
                    break;
                }
            }

            MiscUtils.logFlag("commitNetWorkResult ", result, "");
            if (listener != null) {
                NetCheckTask task = ((NetCheckTask.ProbeListener) listener).task;
                // The supported flag and the result flag receive the same value.
                task.multicastSupported = result;
                task.multicastResult = result;
                // The refresh is posted to the app handler, so it runs on that handler's thread,
                // not on the probe's.
                AppConfig.handler.post(task.refreshTask);
            }

            String ssid = WifiNetworkInfo.getSsid();
            // Without a Wi-Fi SSID no analytics event is sent.
            if (StringUtils.isNotEmpty(ssid)) {
                String mac = UuidResolver.getInstance().resolve(ssid);
                Properties prop = new Properties();
                PropertiesUtils.putValues(prop,
                        "support_multicast", String.valueOf(result),
                        "wifi_ssid", WifiNetworkInfo.getSsid(),
                        "router_mac", String.valueOf(mac)
                );
                Logger2.logInfo("", "commitNetWorkResult tp_router_support_multicast");
                ((UtAnalyticsTracker) SupportApiBu.api().ut()).sendEvent("tp_router_support_multicast", prop);
            }


        }
    };

    // Sends a single ping with a one second deadline; true when the host answered.
    public boolean pingHost(String ip) {
        boolean expectFinishOk = false;
        Process p = null;
        try {
            Logger2.logInfo("", "pi ip succes :" + ip);
            // Arguments are passed as an array, so no shell is involved. One packet is sent with a
            // one-second deadline.
            p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "1", ip});
            // Only exit code 0 counts as success. A failed start or an interrupted wait leaves the
            // result false.
            expectFinishOk = (p.waitFor() == 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (p != null) {
                // The ping process is destroyed in every case, including after an exception.
                p.destroy();
            }
        }

        MiscUtils.logText("pi ip succes :", ip, "");
        return expectFinishOk;
    }

    /**
     * Pings a single address given at construction. Unlike commitTask, it updates no check task.
     */
    public class IpPingTask implements Runnable {
        public String ip;

        public IpPingTask(String ip) {
            this.ip = ip;
        }

        @Override
        public void run() {
            // A reply from the address is reported as ap_not_isolate true, and no reply as false.
            boolean result = pingHost(ip);
            MiscUtils.logFlag("commitNetWorkResult ", result, "");
            String ssid = WifiNetworkInfo.getSsid();
            if (StringUtils.isNotEmpty(ssid)) {
                String mac = UuidResolver.getInstance().resolve(ssid);
                Properties prop = new Properties();
                PropertiesUtils.putValues(prop,
                        "ap_not_isolate", String.valueOf(result),
                        "wifi_ssid", WifiNetworkInfo.getSsid(),
                        "router_mac", String.valueOf(mac)
                );
                Logger2.logInfo("", "commitNetWorkResult commitApResult");
                ((UtAnalyticsTracker) SupportApiBu.api().ut()).sendEvent("tp_router_ap_isolate", prop);
            }
        }
    }


}
