package app.core.report;

import android.content.Context;

import com.youku.arch.pom.base.ReportExtend;

import java.util.HashMap;
import java.util.Map;

import app.core.arch.report.ReportUtils;
import app.core.device.api.util.DeviceUtils;
import app.core.stats.StatsReporter;
import c.q0.g4.util.AppUtils2;

/**
 * Reporting of the sport cards: a report's exposure or click with extra params (the report's
 * scm/spm/track_info plus the extras), sent under the report's page name and arg1 (spmD when
 * arg1 is empty).
 */
public class CommonParams {

    /** Playback on the current network is free: the device is on Wi-Fi (the context is not needed). */
    public static boolean isWifi(Context context) {
        return DeviceUtils.isWifi();
    }

    public static void reportExposure(ReportExtend report, Map<String, String> extra) {
        if (report == null) {
            return;
        }
        HashMap<String, String> params = ReportUtils.buildReportParams(report, extra);
        AppUtils2.sendExposure(report.pageName, controlName(report), params);
    }

    public static void reportClick(ReportExtend report, Map<String, String> extra) {
        if (report == null) {
            return;
        }
        HashMap<String, String> params = ReportUtils.buildReportParams(report, extra);
        StatsReporter.reportClick(report.pageName, controlName(report), params);
    }

    private static String controlName(ReportExtend report) {
        return report.arg1 != null && !report.arg1.isEmpty() ? report.arg1 : report.spmD;
    }
}
