package app.core.report.alarm.util;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Failure alarms to the app monitor: module, point, error code and message.
 */
public class AdUtils2 {
    public static void reportAlarm(String module, String point, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, point, errorCode, errorMsg);
    }
}
