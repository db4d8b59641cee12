package tlog.report;

import com.taobao.tao.log.TLog;
import com.youku.onepage.service.detail.log.LogReportService;

/**
 * The detail page's remote log: writes each report through TLog at info level.
 */
public class TLogReporter implements LogReportService {

    private static final TLogReporter INSTANCE = new TLogReporter();

    public static TLogReporter getInstance() {
        return INSTANCE;
    }

    @Override
    public void reportTLog(String module, String tag, String message) {
        TLog.logi(module, tag, message);
    }
}
