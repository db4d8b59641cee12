package app.core.interact.reaction.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core.interact.reaction.share.FeedModule;

/** Saves a bitmap as a PNG file (run as an IO task), then tells the callback whether it worked. */
public class NativeBridge implements Runnable {
    public final String name;
    public final String path;
    public final Bitmap bitmap;
    public final FeedModule callback;

    public NativeBridge(String name, String path, Bitmap bitmap, FeedModule callback) {
        this.name = name;
        this.path = path;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = false;
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e(name, "save bitmap failed: " + path, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (callback != null) {
            callback.onSaved(success);
        }
    }
}
