package app.shortvideo.alarm;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Sends a short-video alarm as a failed AppMonitor point: the biz type is the module, the code the
 * point.
 */
public class AlarmReporter {

    public static void report(String bizType, String code, String errorCode, String errorMessage) {
        AppMonitor.Alarm.commitFail(bizType, code, errorCode, errorMessage);
    }
}
