package app.core.usercenter.ui.common.action;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import vip.action.VipActionHelper;

/**
 * Tracking of the user centre's entrances (header icons, service grid, history strip): tags an
 * entrance view with the spm, scm and track info of its action or report, so the tracker reports
 * the entrance's exposure and clicks. The clicks themselves are handled by the views.
 */
public class EntranceActionHandler {

    /** Tags the view with the action's report for exposure and click tracking. */
    public static void handleAction(View view, JSONObject action) {
        VipActionHelper.trackViewAll(view, action);
    }

    public static void bindAction(View view, JSONObject action) {
        handleAction(view, action);
    }

    /**
     * Tags the view for exposure tracking with the component's report, its spm d part (and scm d
     * part) replaced by spmD, plus the extra parameters. Nothing happens without a report.
     */
    public static void reportShow(View view, JSONObject report, Map<String, String> extra, String spmD) {
        if (view == null || report == null) {
            return;
        }
        JSONObject itemReport = new JSONObject(report);
        // A report built from parts is rebuilt with the new d part; a whole spm/scm is kept.
        if (itemReport.containsKey("spmAB")) {
            itemReport.remove("spm");
            itemReport.put("spmD", spmD);
        }
        if (itemReport.containsKey("scmAB")) {
            itemReport.remove("scm");
            itemReport.put("scmD", spmD);
        }
        VipActionHelper.reportView(view, itemReport, extra, "only_exp_tracker");
    }
}
