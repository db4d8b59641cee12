/*
 * Commits statistics to AppMonitor under the fixed module "p2p" and registers each monitor point
 * before its first commit. The static registeredPoints list is shared by every instance and
 * remembers which point names have been seen. The static block probes for AppMonitor by class
 * name, so calls do nothing when the library is missing.
 */
package app.p2p.monitoring;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class MonitorReporter {

    /**
     * A plain ArrayList with a linear contains. It only grows, by one entry per distinct point
     * name.
     */
    public static List<String> registeredPoints = new ArrayList();

    public static boolean appMonitorAvailable;

    public static class InstanceHolder {

        public static final MonitorReporter instance = new MonitorReporter();
    }

    static {
        try {
            Class.forName("com.ut.mini.UTHitBuilders");
        } catch (ClassNotFoundException e) {
        }
        try {
            Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");
            appMonitorAvailable = true;
        } catch (ClassNotFoundException e) {
            appMonitorAvailable = false;
        }
    }

    public MonitorReporter() {
    }

    // Registers the monitor point on first use, then commits the values
    public void commit(String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures) {
        if (!registeredPoints.contains(monitorPoint)) {
            // The dimension and measure names come from the keys of the first call for a point.
            // Keys that appear only in later calls for that point are never registered.
            LinkedHashSet dimensionNames = new LinkedHashSet();
            if (dimensions.size() > 0) {
                dimensionNames.addAll(dimensions.keySet());
            }
            LinkedHashSet<String> measureNames = new LinkedHashSet<>();
            if (measures.size() > 0) {
                measureNames.addAll(measures.keySet());
            }
            if (appMonitorAvailable) {
                AppMonitor.register("p2p", monitorPoint, MeasureSet.create(measureNames), DimensionSet.create(dimensionNames));
            }
            // The name is recorded even when AppMonitor is absent, so registration is tried at
            // most once per name.
            registeredPoints.add(monitorPoint);
        }
        if (appMonitorAvailable) {
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            dimensionValues.setMap(dimensions);
            MeasureValueSet measureValueSet = null;
            // With no measures a null MeasureValueSet is sent. A null value in the map throws
            // NullPointerException.
            if (measures.size() > 0) {
                MeasureValueSet measureValues = MeasureValueSet.create();
                for (String key : measures.keySet()) {
                    measureValues.setValue(key, measures.get(key).doubleValue());
                }
                measureValueSet = measureValues;
            }
            dimensions.toString();
            measures.toString();
            AppMonitor.Stat.commit("p2p", monitorPoint, dimensionValues, measureValueSet);
        }
    }
}
