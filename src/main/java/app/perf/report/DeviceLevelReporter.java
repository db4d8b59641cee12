package app.perf.report;

import com.youku.arch.apm.core.evaluator.DeviceEvaluator;

import java.util.HashMap;
import java.util.Map;

import app.boot.task2.LaunchMonitor;
import app.core.stats.StatsReporter;

/**
 * Reports the launch durations together with the device level, once the level is known, so
 * launch times can be compared per device class.
 */
public class DeviceLevelReporter {

    public static void report(LaunchMonitor monitor, DeviceEvaluator.Evaluator2 evaluator) {
        if (monitor == null || evaluator == null) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("deviceLevel", String.valueOf(evaluator.level != null ? evaluator.level.code : DeviceEvaluator.Status.UN_KNOW.code));
        args.put("levelSource", String.valueOf(evaluator.status));
        args.put("launchElapse", String.valueOf(monitor.launchElapse));
        args.put("interactiveElapse", String.valueOf(monitor.interactiveElapse));
        args.put("displayDuration", String.valueOf(monitor.launchEnd - monitor.homeConstructStart));
        StatsReporter.reportEvent("Launch", 19999, "launch_device_level", "", "", args);
    }
}
