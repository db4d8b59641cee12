package app.media.danmaku.interact.plugin.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Turns the path of a downloaded danmaku effect resource into the path its player reads: a zip
 * archive is extracted once into the directory beside it (named after the archive) and that
 * directory is returned; any other path is returned as it is.
 */
public class PresetPathResolver {
    private static final String TAG = "PresetPathResolver";

    /** Told when a resource download has finished, with its resolved path. */
    public interface DownloadFinishListener {
        void onDownloadFinish(String id, String path);
    }

    public static String resolvePath(String path) {
        if (path == null || !path.toLowerCase().endsWith(".zip")) {
            return path;
        }
        File zip = new File(path);
        if (!zip.isFile()) {
            return path;
        }
        File dir = new File(zip.getParentFile(), zip.getName().substring(0, zip.getName().length() - 4));
        File done = new File(dir, ".extracted");
        if (done.exists()) {
            return dir.getAbsolutePath();
        }
        try {
            unzip(zip, dir);
            done.createNewFile();
            return dir.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "extract failed: " + path, e);
            return path;
        }
    }

    /**
     * The directory a resource's files are read from: a zip's extraction directory (extracted
     * once), a directory itself, or the directory holding a plain file.
     */
    public static String resolveDirectory(String path) {
        String resolved = resolvePath(path);
        if (resolved == null) {
            return null;
        }
        File file = new File(resolved);
        if (file.isFile() && file.getParentFile() != null) {
            return file.getParentFile().getAbsolutePath();
        }
        return resolved;
    }

    /**
     * Extracts the zip at zipPath into destDir, and deletes the zip afterwards when deleteZip is
     * set. Answers false when the extraction fails.
     */
    public static boolean decompress(String zipPath, String destDir, boolean deleteZip) {
        if (zipPath == null || destDir == null) {
            return false;
        }
        File zip = new File(zipPath);
        try {
            unzip(zip, new File(destDir));
            return true;
        } catch (Exception e) {
            Log.e(TAG, "decompress failed: " + zipPath, e);
            return false;
        } finally {
            if (deleteZip) {
                zip.delete();
            }
        }
    }

    private static void unzip(File zip, File dir) throws Exception {
        String root = dir.getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                // An entry that would land outside the directory is skipped.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
