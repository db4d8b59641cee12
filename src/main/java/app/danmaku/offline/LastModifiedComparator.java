/*
 * Orders files by last-modified time, oldest first; the constructor argument is not kept.
 */
package app.danmaku.offline;

import java.io.File;
import java.util.Comparator;

public class LastModifiedComparator implements Comparator<File> {
    public LastModifiedComparator(OnlineDanmakuDownloader offlineDanmakuDownloader) {

    }

    @Override
    public int compare(File file1, File file2) {
        long time = file1.lastModified() - file2.lastModified();
        // Returns only the sign of the difference, which avoids any overflow from narrowing a long
        // difference to an int.
        return time > 0 ? 1 : (time == 0 ? 0 : -1);
    }
}
