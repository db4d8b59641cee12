package app.core.reaction.sync.report;

import com.taobao.tao.log.TLog;

/** The log of one reaction sync session, every line tagged with its sync id. */
public class SyncLogger {
    public final int syncId;

    public SyncLogger(int syncId) {
        this.syncId = syncId;
    }

    public void log(String tag, String message) {
        TLog.loge("YoukuPlayer", tag, "[sync " + syncId + "] " + message);
    }
}
