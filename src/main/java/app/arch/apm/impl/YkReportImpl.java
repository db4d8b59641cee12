package app.arch.apm.impl;

import com.youku.arch.apm.core.ApmJob;

import java.util.HashMap;
import java.util.Map;

import app.callback2.ApmDataSink;
import app.core.stats.StatsReporter;

/**
 * Sends the APM's reports as analytics events of the "ykApm" page, named by the job type.
 */
public class YkReportImpl implements ApmDataSink {
    @Override
    public void report(ApmJob.Type type, Map<String, String> data) {
        if (type == null || data == null) {
            return;
        }
        StatsReporter.reportEvent("ykApm", 19999, "ykApm_" + type.name().toLowerCase(), "", "", new HashMap<>(data));
    }
}
