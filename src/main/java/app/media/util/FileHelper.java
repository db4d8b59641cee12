package app.media.util;

import app.context.AppContext;

/**
 * Addresses of the app's own files for image loaders.
 */
public class FileHelper {

    /** The android.resource address of a drawable (or other resource) of the app. */
    public static String toResourceUrl(int resId) {
        return "android.resource://" + AppContext.getAppContext().getPackageName() + "/" + resId;
    }

    /** The address image loaders read a bundled resource of the app from; the same as toResourceUrl. */
    public static String getLocalResourceUri(int resId) {
        return toResourceUrl(resId);
    }

    /** The file:// address of a local file, e.g. file:///sdcard/a.png. */
    public static String toFileUrl(String path) {
        return "file://" + path;
    }

    /** The parts joined into one path with the file separator, e.g. dir/vid/dot_v2.json. */
    public static String buildPath(String... parts) {
        StringBuilder path = new StringBuilder();
        for (String part : parts) {
            if (path.length() > 0 && path.charAt(path.length() - 1) != java.io.File.separatorChar) {
                path.append(java.io.File.separatorChar);
            }
            path.append(part);
        }
        return path.toString();
    }

    /** Writes the text (UTF-8) to the file, creating its folders; false when writing failed. */
    public static boolean writeString(String path, String text) {
        java.io.File file = new java.io.File(path);
        java.io.File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            out.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Deletes the file at path; true when it is gone afterwards. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        java.io.File file = new java.io.File(path);
        return !file.exists() || file.delete();
    }

    /** Same as toFileUrl: the url an image view loads the local file by. */
    public static String toLocalUrl(String path) {
        return toFileUrl(path);
    }
}
