package upload.core;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Ad error reporting: an event name, an error code and a message go to the app monitor as a
 * failed alarm of the ad module.
 */
public class AdUtils2 {
    private static final String MODULE = "xad";

    public static void report(String eventName, String code, String message) {
        AppMonitor.Alarm.commitFail(MODULE, eventName, code, message);
    }
}
