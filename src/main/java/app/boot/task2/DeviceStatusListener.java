/*
 * Device evaluation listener that reports the launch status through AppUtils2 with the
 * LaunchMonitor it was given, but only when a change arrives whose status is LOCAL.
 */
package app.boot.task2;

import com.youku.arch.apm.core.evaluator.DeviceEvaluator;

import c.q0.g4.util.AppUtils2;

public   final  class DeviceStatusListener implements DeviceEvaluator.DeviceLevelListener {

    public final LaunchMonitor monitor;
    public DeviceStatusListener(LaunchMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onEvaluatorChanged(DeviceEvaluator.Evaluator2 evaluator) {
        if(evaluator.status == DeviceEvaluator.Status.LOCAL){

            // The reported evaluator is the one DeviceEvaluator.instance holds now, not the
            // argument of this callback.
            AppUtils2.reportLaunchStatus(
                    monitor,
                    DeviceEvaluator.instance.getEvaluator());
        }
    }
}
