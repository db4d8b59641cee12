package app.core.media.file.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Media file helpers.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Copies src into dest (made with its parent folders, replaced when present).
     *
     * @return 0 on success, -1 when src is not a readable file or the copy fails
     */
    public static int copyFile(File dest, File src) {
        if (dest == null || src == null || !src.isFile()) {
            return -1;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return -1;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "copy " + src + " to " + dest + " failed", e);
            return -1;
        }
    }
}
