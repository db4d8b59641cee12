/*
 * Sends one statistics record to AppMonitor when that library is on the classpath, and does
 * nothing otherwise. The static block probes for the library by class name when the class loads,
 * so callers can use commit without the library having to be present. Unlike MonitorReporter,
 * commit registers no monitor point and takes the module name from the caller.
 */
package app.p2p.config;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

public class AppMonitorReporter {

    public static boolean utAvailable = false;

    public static boolean appMonitorAvailable;
    /** The bmb play statistics were registered with the app monitor (done once). */
    public static boolean registered;

    /**
     * The JVM creates the single shared instance once, when InstanceHolder is first initialized.
     */
    public static class InstanceHolder {

        public static final AppMonitorReporter instance = new AppMonitorReporter();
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

    public AppMonitorReporter() {
    }

    public void commit(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures) {
        if (appMonitorAvailable) {
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            dimensionValues.setMap(dimensions);
            MeasureValueSet measureValueSet = null;
            // An empty measures map sends a null MeasureValueSet. A null map or a null value in it
            // throws NullPointerException.
            if (measures.size() > 0) {
                MeasureValueSet measureValues = MeasureValueSet.create();
                for (String key : measures.keySet()) {
                    measureValues.setValue(key, measures.get(key).doubleValue());
                }
                measureValueSet = measureValues;
            }
            dimensions.toString();
            measures.toString();
            AppMonitor.Stat.commit(module, monitorPoint, dimensionValues, measureValueSet);
        }
    }
}
