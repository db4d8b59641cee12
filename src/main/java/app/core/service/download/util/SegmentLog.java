package app.core.service.download.util;

import com.taobao.tao.log.TLog;
import com.youku.service.download.DownloadInfo;

/**
 * The video download's log (module "YKDownload"), and a short text of a task's record for it.
 */
public class SegmentLog {

    private static final String MODULE = "YKDownload";

    public static void debug(String tag, String message) {
        TLog.logd(MODULE, tag, message);
    }

    public static void info(String tag, String message) {
        TLog.logi(MODULE, tag, message);
    }

    public static void warn(String tag, String message) {
        TLog.logw(MODULE, tag, message);
    }

    /** The record's vid, name, state, progress and save path; "null" for none. */
    public static String describe(DownloadInfo info) {
        if (info == null) {
            return "null";
        }
        return "{vid=" + info.vid + ", name=" + info.name + ", state=" + info.state + ", status=" + info.status
                + ", progress=" + info.progress + ", savePath=" + info.savePath + "}";
    }
}
