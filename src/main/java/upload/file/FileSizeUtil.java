package upload.file;

import java.io.File;

/** Sizes of files and folders on disk. */
public class FileSizeUtil {
    /** Option bits read by callers before sizing; none are defined yet. */
    public static int flags;

    /** The size in bytes of a file, or of all files under a folder; 0 when it does not exist. */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** A byte count as text for the user ("850B", "12.5K", "300.0M", "1.20G"). */
    public static String formatSize(long size) {
        return app.platform.service.api.ui.ToastUtil2.formatSize(size);
    }
}
