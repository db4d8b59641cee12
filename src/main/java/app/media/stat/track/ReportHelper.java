package app.media.stat.track;

import com.youku.uikit.report.ReportParams;

/**
 * Adds the parameters every report of the reaction panel carries: the viewer's uid.
 */
public class ReportHelper {
    private static final ReportHelper INSTANCE = new ReportHelper();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    public ReportParams appendCommonParams(ReportParams params) {
        if (params != null) {
            params.append("uid", ReportParams.getUid());
        }
        return params;
    }
}
