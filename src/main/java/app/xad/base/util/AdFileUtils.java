package app.xad.base.util;

import app.ad.log.FileUtils2;

/** The ad SDK's file helpers: those of FileUtils2, plus making a folder and reading a file's text. */
public class AdFileUtils extends FileUtils2 {
    /** Makes the folder (with its parents) when the path is set. */
    public static void ensureDir(String path) {
        if (path != null) {
            createDirs(path);
        }
    }

    /** The file's text, or null when it cannot be read. */
    public static String readText(String path) {
        return readFile(path);
    }
}
