package lib.app.storage.file.path;

import android.content.Context;
import android.os.Environment;

import app.core.debug.api.config.DebugConfig;

import java.io.File;

/**
 * Where the app keeps files on external storage.
 */
public class FileUtils {

    /**
     * The app's own directory on external storage (no permission needed); the app's internal
     * files directory when no external storage is mounted.
     */
    public static String getExternalDir() {
        Context context = DebugConfig.getContext();
        if (context == null) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(null) : null;
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
