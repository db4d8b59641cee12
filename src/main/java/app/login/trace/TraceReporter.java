package app.login.trace;

import com.taobao.tao.log.TLog;

/**
 * Keeps the timed trace lines of the app's flows (e.g. the danmaku life cycle) in the TLog.
 */
public class TraceReporter {

    public static final TraceReporter instance = new TraceReporter();

    public void report(String message) {
        TLog.logi("YKTrace", "trace", message);
    }
}
