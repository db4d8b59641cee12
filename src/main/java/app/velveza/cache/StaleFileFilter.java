/*
 * Decides which file names in the cache directory a CleanTask deletes, using the task's directory
 * path and its snapshot of active vids.
 */
package app.velveza.cache;

import core.app.video.efficient.base.config.PlayEfficientSwitch;
import app.common.helpers.MiscUtils;

import java.io.File;
import java.io.FilenameFilter;

public class StaleFileFilter implements FilenameFilter {

    public final CleanTask cleanTask;

    public StaleFileFilter(CleanTask cleanTask) {
        this.cleanTask = cleanTask;
    }

    @Override
    public boolean accept(File dir, String name) {
        final String[] split = name.split("-");
        // Only names that split on dashes into exactly three parts starting with "efficient"
        // qualify, e.g. "efficient-abc-1" gives vid "abc"; a vid with its own dash yields more
        // parts and is never accepted.
        if (split.length == 3 && "efficient".equals(split[0])) {

            // With the switch off, every such file counts as stale.
            if (!PlayEfficientSwitch.getInstance().isEnabled()) {
                return true;
            }

            if (!cleanTask.activeVids.contains(split[1])) {
                File cacheFile = new File(MiscUtils.appendAll(new StringBuilder(), cleanTask.dirPath, "/", name));
                long lastWriteTime = cacheFile.lastModified();
                // 24 hours is 86,400,000 ms; File.lastModified returns 0 for a missing file, so
                // such a name is accepted.
                long stillExpiredTime = 24 * 60 * 60 * 1000L;
                return System.currentTimeMillis() - lastWriteTime > stillExpiredTime;
            }

        }
        return false;
    }
}
