package app.video.interaction.report;

import com.taobao.tao.log.TLog;

/** Writes the feed preload reports to the TLog log: which page preloaded which video, and how. */
public class TLogReporter {
    private static final String TAG = "FeedPreload";

    /**
     * One preload: the page, the video, the page name the item came with, what was preloaded
     * ("m3u8", "mp4" or "vid") and whether the video is to auto-play ("1"/"0").
     */
    public static void report(String page, String vid, String pageName, String type, String autoPlay) {
        TLog.logi(TAG, "preload page=" + page + " vid=" + vid + " pageName=" + pageName
                + " type=" + type + " autoPlay=" + autoPlay);
    }
}
