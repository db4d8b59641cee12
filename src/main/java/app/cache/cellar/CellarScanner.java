/*
 * Builds an in-memory tree of CellarFile nodes from a real directory, recording each entry's name,
 * kind, parent path, size and status. A directory's length is the sum of everything beneath it.
 * The single shared instance keeps two named root nodes, one for storage and one for external
 * storage.
 */
package app.cache.cellar;

import com.youku.arch.apm.cellar.CellarFile;
import com.youku.arch.apm.cellar.FileStatus;

import java.io.File;

public class CellarScanner {

    public final static class InstanceHolder {
        public static final CellarScanner INSTANCE = new CellarScanner();
    }

    private CellarScanner() {
        storageFile.name = "storage";
        externalStorage.name = "external";
    }

    public CellarFile storageFile = new CellarFile();
    public CellarFile externalStorage = new CellarFile();

    public final void scanDirectory(CellarFile curFile, File directory) {
        if (curFile == null || directory == null) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null || files.length == 0) {
            // An empty or unlistable directory gets EMPTY and keeps its current length; a
            // non-empty one ends as HEALTH.
            curFile.status = FileStatus.EMPTY;
            return;
        }
        for (File file : files) {
            CellarFile cellarFile = new CellarFile();
            cellarFile.name = file.getName();
            cellarFile.isDirectory = file.isDirectory();
            // A child's path is its parent's path plus the parent's name and a slash, so under a
            // parent with path a/ and name b it becomes a/b/.
            cellarFile.path = curFile.path + curFile.name + "/";
            if (file.isDirectory()) {
                // The recursion finishes before the parent adds this child's length, so a
                // subdirectory's total is complete when it is summed.
                scanDirectory(cellarFile, file);
            } else {
                cellarFile.length = file.length();
                cellarFile.status = FileStatus.HEALTH;
            }
            curFile.childList.add(cellarFile);
            curFile.length += cellarFile.length;
            curFile.status = FileStatus.HEALTH;
        }
    }

}
