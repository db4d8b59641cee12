package app.core.base.runtime;

import android.content.Context;

import java.io.File;

/**
 * Where the player keeps its pw file on disk.
 */
public class DiskPathHelper {

    public static String getPath(Context context) {
        if (context == null) {
            return "";
        }
        return new File(context.getFilesDir(), "player/pw").getAbsolutePath();
    }
}
