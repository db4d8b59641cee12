package app.ad.log;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.ad.util2.AdCachePaths;
import app.context.AppContext;

/**
 * File helpers of the ad SDK's caches: paths, text files read and written whole or by line,
 * deletion and clean-up of old files, unzipped entries, and plain downloads.
 */
public class FileUtils2 {

    private static final String TAG = "FileUtils2";

    /** Passed along with a download. */
    public interface Callback {
    }

    public static String joinPath(String dir, Object name) {
        return new File(dir, String.valueOf(name)).getPath();
    }

    public static String buildPath(String dir, String name) {
        return joinPath(dir, name);
    }

    public static String buildFilePath(String dir, String name) {
        return joinPath(dir, name);
    }

    public static String getCustomFilePath() {
        return AdCachePaths.getCustomFilePath();
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static void createDirs(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            AdLog.logInfo(TAG, "cannot create " + path);
        }
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    /**
     * Deletes what in dir was last changed more than days ago, except the files keep accepts
     * (keep may be null).
     */
    public static void cleanDir(String dir, int days, FileFilter keep) {
        File[] files = TextUtils.isEmpty(dir) ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        for (File file : files) {
            if (file.lastModified() < limit && (keep == null || !keep.accept(file))) {
                deleteFile(file);
            }
        }
    }

    /** The whole file as UTF-8 text, or null when it cannot be read. */
    public static String readFile(String path) {
        if (!fileExists(path)) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
            return text.toString();
        } catch (IOException e) {
            AdLog.logError(TAG, "readFile " + path, e);
            return null;
        } finally {
            closeQuietly(reader);
        }
    }

    /** The file's lines; empty when it cannot be read. */
    public static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        if (!fileExists(path)) {
            return lines;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            AdLog.logError(TAG, "readLines " + path, e);
        } finally {
            closeQuietly(reader);
        }
        return lines;
    }

    /** Writes the text as one line, appended or replacing the file. */
    public static boolean writeToFile(String path, boolean append, String text) {
        return write(path, append, text + "\n");
    }

    /** Replaces the file's content with the text. */
    public static boolean writeFile(String path, String text) {
        return write(path, false, text);
    }

    private static boolean write(String path, boolean append, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            AdLog.logError(TAG, "write " + path, e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Copies the stream (e.g. the current zip entry) into the file; the stream stays open. */
    public static boolean writeToFile(File file, InputStream in) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            AdLog.logError(TAG, "write " + file, e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Downloads url into the app's cache ("download/" plus the url's hash), trying up to attempts
     * times. Returns the file's path, or null when every try failed.
     */
    public static String download(String url, int attempts, Callback callback) {
        Context context = AppContext.getAppContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        File target = new File(new File(context.getCacheDir(), "download"), String.valueOf(url.hashCode()));
        for (int i = 0; i < Math.max(1, attempts); i++) {
            HttpURLConnection connection = null;
            InputStream in = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() / 100 != 2) {
                    continue;
                }
                in = connection.getInputStream();
                if (writeToFile(target, in)) {
                    return target.getPath();
                }
            } catch (IOException e) {
                AdLog.logError(TAG, "download " + url, e);
            } finally {
                closeQuietly(in);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }
}
