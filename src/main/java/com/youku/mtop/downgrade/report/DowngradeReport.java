package com.youku.mtop.downgrade.report;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.youku.mtop.downgrade.config.DowngradeOrangePresenter;

import java.util.Map;

/** Reporting of request downgrades: tracking values and alarms filed with the app monitor. */
public class DowngradeReport {
    public static final String MODULE = "YKMtopDowngrade";

    /** Puts the value under key, leaving out a null or empty one. */
    @SuppressWarnings("unchecked")
    public static void putValue(Map map, String key, String value) {
        if (map != null && key != null && value != null && value.length() > 0) {
            map.put(key, value);
        }
    }

    public static boolean isAlarmEnabled() {
        return DowngradeOrangePresenter.isAlarmEnabled();
    }

    /** Files a failed alarm of the business under the error code, with the version and message. */
    public static void alarm(String bizType, String errorCode, String version, String message) {
        AppMonitor.Alarm.commitFail(MODULE, bizType, errorCode, "v" + version + ": " + message);
    }
}
