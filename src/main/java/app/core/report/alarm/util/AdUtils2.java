package app.core.report.alarm.util;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Failure alarms to the app monitor: module, point, error code and message.
 */
public class AdUtils2 {
    /** An alarm of a business (its bizType as the module) at the point "alarm". */
    public static void reportAlarm(String bizType, String errorCode, String errorMsg) {
        reportAlarm(bizType, "alarm", errorCode, errorMsg);
    }

    public static void reportAlarm(String module, String point, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, point, errorCode, errorMsg);
    }
}
