package app.login.report.tlog;

import com.taobao.tao.log.TLog;

/** Writes business steps (module, sub module, message) to the app's TLog. */
public final class TLogReporter {
    private static final TLogReporter INSTANCE = new TLogReporter();

    private TLogReporter() {
    }

    public static TLogReporter getInstance() {
        return INSTANCE;
    }

    public void reportTLog(String module, String subModule, String message) {
        TLog.loge(module, subModule, message);
    }
}
