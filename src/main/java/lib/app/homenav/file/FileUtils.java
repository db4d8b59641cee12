package lib.app.homenav.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * File access of the home page (bottom navigation skin, cached lists).
 */
public class FileUtils {

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The UTF-8 text of a file under the app's files directory, or null when it cannot be read. */
    public static String readAsString(Context context, String relativePath) {
        if (context == null || TextUtils.isEmpty(relativePath)) {
            return null;
        }
        File file = new File(context.getFilesDir(), relativePath);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.w("FileUtils", "readAsString " + relativePath, e);
            return null;
        }
    }
}
