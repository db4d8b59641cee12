package app.core.channel.util;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;

import app.core.arch.report.ReportUtils;

import java.util.Map;

/**
 * Tracking values of a channel card's action (spm, scm, track_info, arg1, utparam, ...) plus its
 * page name ("pageName"), as one JSON object. Empty for an action without report data.
 */
public final class FeedModule {
    private FeedModule() {
    }

    public static JSONObject getParams(Action action) {
        JSONObject params = new JSONObject();
        ReportExtend report = action == null ? null : action.getReportExtend();
        if (report == null) {
            return params;
        }
        Map<String, String> args = ReportUtils.buildTrackerArgs(report);
        params.putAll(args);
        if (report.pageName != null) {
            params.put("pageName", report.pageName);
        }
        return params;
    }
}
