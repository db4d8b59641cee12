package app.core.ucenter.track;

import com.youku.uikit.report.ReportParams;

import java.util.Map;

/**
 * Click tracking of the user-center pages: one event with page name, spm, event name and the
 * page's own parameters.
 */
public class ExposureReporter {

    public static void report(String pageName, String spm, String arg1, Map<String, String> params) {
        new ReportParams(pageName, arg1).withSpm(spm).append(params).send();
    }
}
