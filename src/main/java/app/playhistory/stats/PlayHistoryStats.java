package app.playhistory.stats;

import com.alibaba.mtl.appmonitor.AppMonitor;

import app.playhistory.util.PlayHistoryLog;

/**
 * Records how play-history reads end (for example "get_empty" or "get_no_empty") in the play
 * history log and as an app-monitor point of the "PlayHistory" module.
 */
public final class PlayHistoryStats {
    public static final String MODULE = "PlayHistory";

    private PlayHistoryStats() {
    }

    /** tag names the read (e.g. "getPlayHistory for tab 2"), code how it ended. */
    public static void record(String tag, String code) {
        PlayHistoryLog.log(MODULE, tag + ": " + code);
        AppMonitor.Alarm.commitSuccess(MODULE, code, tag);
    }
}
