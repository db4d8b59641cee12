package app.safemodecore.cleaner;

import android.content.Context;

import com.youku.arch.eastenegg.DebugModule;

import java.io.File;
import java.util.List;

/**
 * The hardest crash recovery: deletes the app's data and external cache, except the files ending
 * in one of the suffixes and the listed directories.
 */
public class DataCleaner {

    public static class Holder {
        public static final DataCleaner instance = new DataCleaner();
    }

    public void clean(Context context, List<String> keepSuffixes, List<String> keepDirs) {
        if (context == null) {
            return;
        }
        File dataDir = context.getFilesDir() == null ? null : context.getFilesDir().getParentFile();
        DebugModule.deleteFiltered(dataDir, keepSuffixes, keepDirs);
        DebugModule.deleteFiltered(context.getExternalCacheDir(), keepSuffixes, keepDirs);
    }
}
