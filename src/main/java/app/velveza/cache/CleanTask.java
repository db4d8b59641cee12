/*
 * Deletes stale cache files from one directory: run lists the directory through a StaleFileFilter
 * that reads this task's path and active-vid set, then deletes each accepted name under that path.
 */
package app.velveza.cache;

import android.text.TextUtils;

import ad.cache.FileDeleter;

import java.io.File;
import java.util.HashSet;

public class CleanTask implements Runnable {
    public final String dirPath;
    public final HashSet<String> activeVids;

    public CleanTask(VelveZaManager manager, String dirPath, HashSet<String> activeVids) {
        this.dirPath = dirPath;
        this.activeVids = activeVids;
    }

    @Override
    public void run() {
        // An empty path or a missing directory does nothing.
        if (!TextUtils.isEmpty(dirPath)) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                final String[] list = dir.list(new StaleFileFilter(this));
                // File.list returns null on an I/O error, so that case is skipped too.
                if (list != null && list.length > 0) {
                    for (String item : list) {
                        FileDeleter.delete(dirPath + "/" + item);
                    }
                }
            }
        }
    }
}
