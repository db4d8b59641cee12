package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the player's screenshot features.
 */
public final class FileUtil {

    /**
     * Copies the asset named assetName into file, replacing what it held. Returns 0 on success and
     * -1 when the asset could not be read or the file written (the file may then be partial).
     */
    public static int copyAssetToFile(Context context, String assetName, File file) {
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Creates the file (and its folders) when it does not exist; whether it exists afterwards. */
    public static boolean ensureFile(File file) {
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            return false;
        }
    }
}
