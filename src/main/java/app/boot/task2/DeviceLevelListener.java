package app.boot.task2;

import com.youku.arch.apm.core.evaluator.DeviceEvaluator;

import app.perf.report.DeviceLevelReporter;

/**
 * Reports the launch with the device level once the device evaluator has one.
 */
public class DeviceLevelListener implements DeviceEvaluator.DeviceLevelListener {
    public final LaunchMonitor launchMonitor;

    public DeviceLevelListener(LaunchMonitor launchMonitor) {
        this.launchMonitor = launchMonitor;
    }

    @Override
    public void onEvaluatorChanged(DeviceEvaluator.Evaluator2 evaluator) {
        DeviceLevelReporter.report(launchMonitor, evaluator);
    }
}
