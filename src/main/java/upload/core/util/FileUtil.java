package upload.core.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import app.common.io.StreamUtils;

/**
 * File facts the upload steps need: the size, the MD5 of the content, and a one-line description of
 * a failure for error reports.
 */
public class FileUtil {

    /** Size in bytes; 0 when the file does not exist. */
    public static long fileSize(String path) {
        if (path == null) {
            return 0;
        }
        return new File(path).length();
    }

    /** Lower-case hex MD5 of the file that uri names; null when it can't be read. */
    public static String computeHash(String uri) {
        String path = StreamUtils.toFilePath(uri);
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e("YKUploadSDK", Log.getStackTraceString(e));
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The failure's class and message, for the detail of an error report. */
    public static String describe(Throwable e) {
        if (e == null) {
            return "";
        }
        return e.getClass().getName() + ": " + e.getMessage();
    }
}
