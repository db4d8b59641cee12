package velsaro.report;

import android.text.TextUtils;

import com.taobao.tao.log.TLog;

import java.util.Map;

import velsaro.config.VelsaRoConfig;

/**
 * Reports failures of behaviour tasks to the log ("velsaro_track"), one line per failure with its
 * task, biz, code and message.
 */
public class ErrorReporter {
    public static final String TAG = "velsaro_track";

    /**
     * Whether an error message is noise not worth a report: an empty one, or one containing any
     * entry of the comma-separated config value "skipErrorMsgs".
     */
    public static boolean shouldSkip(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            return true;
        }
        String skipList = VelsaRoConfig.getString("skipErrorMsgs", "");
        if (TextUtils.isEmpty(skipList)) {
            return false;
        }
        for (String part : skipList.split(",")) {
            String p = part.trim();
            if (!p.isEmpty() && errorMsg.contains(p)) {
                return true;
            }
        }
        return false;
    }

    public static void reportExecuteError(String taskName, String bizType, String extra, String errorCode, String errorMsg) {
        TLog.loge(TAG, "ErrorReporter", "execute error task=" + taskName + " biz=" + bizType
                + (extra != null ? " extra=" + extra : "") + " code=" + errorCode + " msg=" + errorMsg);
    }

    /** An exception caught in scene (taskName and params may be null). */
    public static void report(String scene, String taskName, Map<String, Object> params, Throwable e) {
        TLog.loge(TAG, "ErrorReporter exception scene=" + scene + " task=" + taskName + " params=" + params, e);
    }

    public static void reportWithParams(String scene, String type, String errorCode, String errorMsg, Map<String, Object> params) {
        TLog.loge(TAG, "ErrorReporter", "error scene=" + scene + " type=" + type + " code=" + errorCode
                + " msg=" + errorMsg + " params=" + params);
    }

    /** A failure of kind type in scene (e.g. "logic"), with its code and message. */
    public static void report(String type, String scene, Map<String, Object> params, String errorCode, String errorMsg) {
        reportWithParams(scene, type, errorCode, errorMsg, params);
    }
}
