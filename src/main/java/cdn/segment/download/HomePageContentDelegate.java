package cdn.segment.download;

import com.youku.service.download.DownloadInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

/**
 * Download housekeeping shared by the native manager: the timer of the P2P storage clean-up, the
 * day it compares with, and reading a task's playlist (m3u8) into its segments.
 */
public class HomePageContentDelegate {
    /** The running clean-up timer, or null when none is scheduled. */
    public static Timer clearTimer;
    /** Today as yyyyMMdd, e.g. 20261216. */
    public static int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));

    /**
     * Reads the playlist text into the task's segments (one per #EXTINF entry: its duration and
     * address, ids from 1), its segment count, duration and stream format "hls". A text that is
     * no playlist leaves the task as it was. absolutePath is where the playlist was saved.
     */
    public static void processM3u8(DownloadInfo info, int sourceKind, String originM3U8, String absolutePath) {
        if (info == null || originM3U8 == null || !originM3U8.trim().startsWith("#EXTM3U")) {
            return;
        }
        ArrayList<DownloadInfo.Segment> segments = new ArrayList<>();
        double duration = 0;
        double pending = -1;
        for (String raw : originM3U8.split("\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                pending = Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
            } else if (!line.isEmpty() && !line.startsWith("#") && pending >= 0) {
                DownloadInfo.Segment segment = new DownloadInfo.Segment();
                segment.id = segments.size() + 1;
                segment.index = segments.size();
                segment.duration = pending;
                segment.seconds = (int) pending;
                segment.cdnUrl = line;
                segment.vid = info.videoid;
                segments.add(segment);
                duration += pending;
                pending = -1;
            }
        }
        info.segments = segments;
        info.segmentCount = segments.size();
        info.duration = (int) duration;
        info.streamFormat = "hls";
        if (absolutePath != null) {
            info.playUrl = absolutePath;
        }
    }
}
