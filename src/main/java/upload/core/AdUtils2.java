package upload.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.Map;

/**
 * Ad error reporting: an event name, an error code and a message go to the app monitor as a
 * failed alarm of the ad module.
 */
public class AdUtils2 {
    private static final String MODULE = "xad";

    public static void report(String eventName, String code, String message) {
        AppMonitor.Alarm.commitFail(MODULE, eventName, code, message);
    }

    public static void reportEvent(String eventName, String code, String message) {
        report(eventName, code, message);
    }

    /** One step of a traced flow (e.g. a layer getting ready), written to the log under the flow's name. */
    public static void trace(String flow, String id, String message) {
        android.util.Log.i(flow, id + ": " + message);
    }

    public static void reportError(String eventName, String code, String message) {
        report(eventName, code, message);
    }

    public static void reportException(String eventName, String code, String message) {
        report(eventName, code, message);
    }

    /** An alarm of a business: its type as the point, bizData as the alarm's argument. */
    public static void uploadAlarm(String bizType, String errorCode, String errorMsg, String bizData) {
        AppMonitor.Alarm.commitFail(MODULE, bizType, bizData, errorCode, errorMsg);
    }

    /** A failed alarm of the given module and point. */
    public static void commitFail(String module, String point, String code, String message) {
        AppMonitor.Alarm.commitFail(module, point, code, message);
    }

    /** A failed alarm of the given module and point that carries its parameters as JSON. */
    public static void reportEvent(String module, String point, String code, String message, Map<String, String> params) {
        AppMonitor.Alarm.commitFail(module, point, params == null ? null : JSON.toJSONString(params), code, message);
    }
}
