package app.playhistory.util;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * Play history's log, written to the TLog.
 */
public final class PlayHistoryLog {
    private PlayHistoryLog() {
    }

    public static void log(String tag, String msg) {
        AdapterForTLog.logi(tag, msg);
    }
}
