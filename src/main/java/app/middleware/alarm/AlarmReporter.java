package app.middleware.alarm;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Sends an alarm as a failed AppMonitor point of the module, under its error code.
 */
public class AlarmReporter {

    public static void report(String module, String errorCode, String errorMessage) {
        AppMonitor.Alarm.commitFail(module, errorCode, errorCode, errorMessage);
    }
}
