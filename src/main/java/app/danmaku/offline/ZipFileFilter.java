package app.danmaku.offline;

import java.io.File;
import java.io.FilenameFilter;

/** The downloaded danmaku archives of a video's folder. */
public class ZipFileFilter implements FilenameFilter {
    public ZipFileFilter(OnlineDanmakuDownloader downloader) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".zip");
    }
}
