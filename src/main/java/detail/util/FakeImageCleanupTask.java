/*
 * Deletes the whole screenshot directory once it holds more than five entries and reports that to
 * TLog; any exception is printed and swallowed.
 */
package detail.util;

import tlog.report.TLogReporter;
import detail.common.util.DetailViewUtils;
import java.io.File;

public final class FakeImageCleanupTask implements Runnable {

    public FakeImageCleanupTask(){}

    @Override
    public void run() {
        try {
            File dir = new File(DetailViewUtils.getScreenShotDir());
            if (dir.exists()) {
                File[] files = dir.listFiles();
                // listFiles gives null when the path is not a readable directory; six entries
                // trigger deletion, five do not.
                if (files != null && files.length > 5) {
                    DetailViewUtils.deleteDirectory(dir);
                    TLogReporter.getInstance().reportTLog("播放页业务", "性能优化", "删除fake图片");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
