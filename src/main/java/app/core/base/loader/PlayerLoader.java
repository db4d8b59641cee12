package app.core.base.loader;

import android.content.Context;

import java.io.File;

/**
 * Finds the player's native subtitle library; soPath stays null until it is found.
 */
public class PlayerLoader {

    public static final String SUBTITLE_LIB = "libsubtitle.so";

    public static volatile String soPath;

    /** Looks for the subtitle library in the app's native library directory. */
    public static String load(Context context) {
        if (soPath == null && context != null) {
            String dir = context.getApplicationInfo().nativeLibraryDir;
            File lib = dir != null ? new File(dir, SUBTITLE_LIB) : null;
            if (lib != null && lib.isFile()) {
                soPath = lib.getAbsolutePath();
            }
        }
        return soPath;
    }
}
