package app.youku.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.Map;

/**
 * The casting (multiscreen) error monitor: each failure is filed as an app-monitor alarm under
 * its error group, with its code and message.
 */
public class HomeModule {
    private static final HomeModule INSTANCE = new HomeModule();

    public static HomeModule instance() {
        return INSTANCE;
    }

    /** Files the failure; extras, when given, are added to the message. */
    public void reportError(int type, int errorGroup, int code, String message, Map<String, String> extras) {
        String detail = extras == null || extras.isEmpty() ? message : message + " " + extras;
        AppMonitor.Alarm.commitFail("multiscreen", String.valueOf(errorGroup), String.valueOf(code),
                "type " + type + ": " + detail);
    }
}
