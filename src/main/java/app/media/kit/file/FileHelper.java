package app.media.kit.file;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.context.AppContext;

/**
 * Finds files the app keeps in its private files directory (downloaded resources such as
 * animation images).
 */
public class FileHelper {

    /** The absolute path of the named file in the app's files directory; null when it is absent. */
    public static String getFilePath(String fileName) {
        Context context = AppContext.getAppContext();
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(context.getFilesDir(), fileName);
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
