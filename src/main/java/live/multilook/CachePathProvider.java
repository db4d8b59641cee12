package live.multilook;

import java.io.File;

import app.context.AppContext;

/**
 * Where the multi-view panel keeps its cover images: a folder in the app's cache, given with a
 * trailing separator so a file name can be appended.
 */
public class CachePathProvider {
    public static String getCachePath() {
        return AppContext.getAppContext().getCacheDir().getAbsolutePath() + File.separator + "live_multilook" + File.separator;
    }
}
