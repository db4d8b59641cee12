package app.download.nativecore;

import com.taobao.tao.log.TLog;

/** Where the native downloader writes its log lines and reports. */
public class NlsEngine {
    public void log(String tag, String msg) {
        TLog.logi("YKDownload", tag, msg);
    }

    public void report(String event, String data) {
        TLog.logi("YKDownload", "NativeReport", event + ": " + data);
    }
}
