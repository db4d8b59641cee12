package ad.cache;

import java.io.File;

import search.util.SearchUtils;

/**
 * Removes a track file once its URL has answered 200.
 */
public class FileDeleter implements Runnable {
    public final File file;

    public FileDeleter(AdCache adCache, File file) {
        super();
        this.file = file;
    }

    @Override
    public void run() {
        SearchUtils.deleteRecursively(this.file);
    }

    /** Deletes the file, or the directory with everything in it, at the path. */
    public static void delete(String path) {
        if (path != null) {
            SearchUtils.deleteRecursively(new File(path));
        }
    }

    public static void deleteFile(String path) {
        delete(path);
    }
}
