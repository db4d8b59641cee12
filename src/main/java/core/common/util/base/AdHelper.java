package core.common.util.base;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the ad detail pages.
 */
public class AdHelper {
    /** Deletes the file at the path; false when there is none or it could not be deleted. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
