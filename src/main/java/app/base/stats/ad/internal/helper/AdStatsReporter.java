package app.base.stats.ad.internal.helper;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.MonitorInfo;

import java.util.List;

import app.core.debug.api.config.DebugConfig;

/**
 * Third-party monitors of an ad, and whether ad debugging tools are shown.
 */
public class AdStatsReporter {

    /** The bid's monitors of the exposure type (e.g. "playing"); empty when it has none. */
    public static List<MonitorInfo> getMonitorList(BidInfo bidInfo, String exposureType) {
        return app.stats.monitor.AdStatsReporter.getMonitors(bidInfo, exposureType);
    }

    /** Debug tools are shown in debuggable builds only. */
    public static boolean isDebugMode() {
        return DebugConfig.isDebugMode();
    }
}
