// Stand-in for the Alibaba ad SDK model (com.alimm.xadsdk): one ad item and its monitor
// (tracking) urls per event, such as "imp".
package com.alimm.xadsdk.base.model;

import java.util.List;
import java.util.Map;

public class AdItem {
    private Map<String, List<MonitorInfo>> monitorInfo;

    public Map<String, List<MonitorInfo>> getMonitorInfo() {
        return monitorInfo;
    }

    public void setMonitorInfo(Map<String, List<MonitorInfo>> monitorInfo) {
        this.monitorInfo = monitorInfo;
    }
}
