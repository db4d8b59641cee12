/*
 * Forwards error and info log lines to TLog under the "Multiscreen" tag, passing fileName and
 * content through. Lines are dropped whenever the tlog SDK entry is not marked available.
 */
package app.tlog;

import app.api.ApiLogger;
import app.core.config.AppConfig;

import com.taobao.tao.log.TLog;

public class TLogLogger implements ApiLogger {
    public static TLogLogger instance;

    //
    // implements ApiLogger
    //

    @Override
    public void logError(String fileName, String content) {
        if (!AppConfig.getSdk("tlog").mAvailable) {
            return;
        }

        TLog.loge("Multiscreen", fileName, content);
    }

    @Override
    public void logInfo(String fileName, String content) {
        if (!AppConfig.getSdk("tlog").mAvailable) {
            return;
        }

        TLog.logi("Multiscreen", fileName, content);
    }
}
