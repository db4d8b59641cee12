/*
 * Accepts file names ending in ".temp". The match is case-sensitive, so "a.TEMP" is rejected; the
 * constructor argument is not kept.
 */
package app.danmaku.offline;

import java.io.File;
import java.io.FilenameFilter;

public class TempFileFilter implements FilenameFilter {
    public TempFileFilter(OnlineDanmakuDownloader offlineDanmakuDownloader) {

    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".temp");
    }
}
