package app.stats.monitor;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.MonitorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the third-party monitor calls a bid carries for one exposure type.
 */
public class AdStatsReporter {

    /** The bid's monitors of this exposure type; an empty list when it has none. */
    public static List<MonitorInfo> getMonitors(BidInfo bidInfo, String exposureType) {
        if (bidInfo == null) {
            return new ArrayList<>();
        }
        return bidInfo.getMonitorList(exposureType);
    }
}
