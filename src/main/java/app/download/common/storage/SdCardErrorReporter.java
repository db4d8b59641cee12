package app.download.common.storage;

import com.taobao.tao.log.TLog;

/** Logs a failure to read a storage card's space, which download code then treats as no space. */
public class SdCardErrorReporter {
    public static void report(Throwable th) {
        TLog.loge("YKDownload", "SdCardStat", "read sdcard failed: " + th);
    }
}
