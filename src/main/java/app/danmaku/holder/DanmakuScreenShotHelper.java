package app.danmaku.holder;

import android.graphics.Bitmap;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the directory of a danmaku screen shot and its share images, and writes share images
 * into it.
 */
public class DanmakuScreenShotHelper {
    /** The directory of the shot files, ending with a separator. */
    public final String dirPath;

    public DanmakuScreenShotHelper(String dirPath) {
        this.dirPath = dirPath;
    }

    /** Deletes the files written into the directory once the shot is no longer shown. */
    public void recycle() {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /** Writes the bitmap as a PNG to path; the task settles with the path, or fails. */
    public static AsyncTaskHelper saveBitmap(final Bitmap bitmap, final String path) {
        return new AsyncTaskHelper(new AsyncTaskHelper.ImageFetcher() {
            @Override
            public void fetch(AsyncTaskHelper.ImageEmitter emitter) {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(path);
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        emitter.onSuccess(ImageResult.of(path));
                    } else {
                        emitter.onFailure(ImageResult.failure("compress failed: " + path));
                    }
                } catch (IOException e) {
                    emitter.onFailure(ImageResult.failure(e));
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }, AsyncTaskHelper.DEFAULT);
    }

    /** The screen the shot was taken of: the display's full size in pixels. */
    public android.graphics.Rect getScreenRect() {
        android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        if (metrics == null || metrics.widthPixels <= 0 || metrics.heightPixels <= 0) {
            return null;
        }
        return new android.graphics.Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }
}
