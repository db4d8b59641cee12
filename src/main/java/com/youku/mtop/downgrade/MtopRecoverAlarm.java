package com.youku.mtop.downgrade;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.youku.mtop.downgrade.report.DowngradeReport;

/**
 * Files an alarm when a page gets its data again after its requests had failed, so recoveries
 * are counted beside the downgrades.
 */
public class MtopRecoverAlarm {
    public static final String POINT = "mtop_recover";

    /** The type names the recovery (its error code); the message carries the page's details. */
    public static void report(String type, String message) {
        if (!DowngradeReport.isAlarmEnabled()) {
            return;
        }
        AppMonitor.Alarm.commitFail(DowngradeReport.MODULE, POINT, type, message);
    }
}
