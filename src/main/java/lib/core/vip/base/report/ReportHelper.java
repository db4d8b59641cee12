package lib.core.vip.base.report;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.phone.cmsbase.dto.ReportExtendDTO;

import java.util.HashMap;
import java.util.Map;

import app.stats.StatsReporter;
import vip.action.VipActionHelper;

/** Click reports of the VIP pages, from a report DTO and the page's shared values. */
public class ReportHelper {
    private static final int EVENT_CLICK = 2101;

    /** Sends a click on the DTO's page with its spm (and scm, track info) on top of the extra values. */
    public static void reportClick(ReportExtendDTO report, Map<String, String> extraParams) {
        if (report == null) {
            return;
        }
        Map<String, String> params = extraParams == null ? new HashMap<String, String>() : new HashMap<>(extraParams);
        if (!TextUtils.isEmpty(report.spm)) {
            params.put("spm", report.spm);
        }
        if (!TextUtils.isEmpty(report.scm)) {
            params.put("scm", report.scm);
        }
        if (!TextUtils.isEmpty(report.trackInfo)) {
            params.put("track_info", report.trackInfo);
        }
        String arg1 = !TextUtils.isEmpty(report.arg1) ? report.arg1 : report.spm;
        StatsReporter.report(report.pageName, EVENT_CLICK, arg1, "", "", params);
    }

    /**
     * Sends a click from an action's report JSON: "spm" (or spmAB/spmC/spmD), "scm" (or its parts),
     * "trackInfo", "pageName" and "arg1". A null report sends nothing.
     */
    public static void report(JSONObject report) {
        if (report == null) {
            return;
        }
        ReportExtendDTO dto = new ReportExtendDTO();
        dto.spm = VipActionHelper.getSpm(report);
        dto.scm = VipActionHelper.getScm(report);
        dto.trackInfo = report.getString("trackInfo");
        dto.pageName = report.getString("pageName");
        dto.arg1 = report.getString("arg1");
        reportClick(dto, null);
    }
}
