package cdn.segment.download;

import com.taobao.tao.log.TLog;
import com.youku.service.download.DownloadInfo;

/** The offline downloader's log: its lines go under the "YKDownload" module. */
public class ChatListPanel {
    /** The lowest level written: 0 debug, 1 info, 2 warning, 3 error. */
    public static int level = 1;

    public static void logd(String tag, String msg) {
        TLog.logd("YKDownload", tag, msg);
    }

    public static void loge(String tag, String msg) {
        TLog.loge("YKDownload", tag, msg);
    }

    public static void log(String msg) {
        TLog.logi("YKDownload", "NativeDownloadManager", msg);
    }

    /** A task in one line for the logs; "null" for none. */
    public static String describe(DownloadInfo info) {
        if (info == null) {
            return "null";
        }
        return "{vid=" + info.videoid + ", taskId=" + info.taskId + ", title=" + info.title + ", state=" + info.state
                + ", progress=" + info.getProgress() + ", exceptionId=" + info.exceptionId + ", savePath=" + info.savePath + "}";
    }
}
