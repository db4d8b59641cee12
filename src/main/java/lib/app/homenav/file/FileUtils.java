package lib.app.homenav.file;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks of the bottom navigation skin.
 */
public class FileUtils {

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
