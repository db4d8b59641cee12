package app.core.service.download.util;

import com.taobao.tao.log.TLog;

/**
 * Reports faults the video download found in its records (at a point such as "download/check"),
 * with a level and the fault, to the download log.
 */
public class SegmentReporter {

    public static void report(String point, int level, Throwable fault) {
        TLog.loge("YKDownload", "SegmentReporter", point + " level=" + level + " " + fault);
    }
}
