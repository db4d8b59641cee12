package lib.pcdn;

import android.content.Context;

import java.io.File;

/**
 * Storage kept in a directory under the app's files dir.
 */
public class PcdnPrefs {
    public static class PcdnPrefsHolder {
        /** Deletes the named storage directory with everything in it, so it can start afresh. */
        public static void clearPrefs(Context context, String name) {
            if (context == null || name == null) {
                return;
            }
            delete(new File(context.getFilesDir(), name));
        }

        private static void delete(File file) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
            file.delete();
        }
    }
}
