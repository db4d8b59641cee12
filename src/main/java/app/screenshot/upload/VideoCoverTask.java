/*
 * Takes the sync frame closest to the start of the cut task's .mp4 file and saves it as a JPEG
 * cover through ScreenshotHelper. The target path is plugin.watermarkText, which is set to a
 * .cutCache path the first time it is null. Errors and exceptions from the retriever leave the
 * bitmap null, and saveBitmapToFile is still called with it.
 */
package app.screenshot.upload;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public class VideoCoverTask implements Runnable {
    public final ScreenShotOptPlugin plugin;

    public VideoCoverTask(ScreenShotOptPlugin plugin2) {
        plugin = plugin2;
    }

    public void run() {
        Bitmap img = null;

        String localVideoPath = plugin.cutTask.path + ".mp4";

        if (!TextUtils.isEmpty(localVideoPath)) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap frame = null;
                try {
                    retriever.setDataSource(localVideoPath);
                    // Time 0 with OPTION_CLOSEST_SYNC takes the key frame nearest the start
                    // instead of decoding an exact frame.
                    frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (Error e) {
                } finally {
                    // The finally block frees the retriever whether setDataSource and
                    // getFrameAtTime succeed or throw.
                    retriever.release();
                }
                img = frame;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        if (plugin.watermarkText == null) {
            plugin.watermarkText = ScreenShotOptPlugin.getScreenShotDir() + ".cutCache" + File.separator + "localVideoCoverPath" + ".JPEG";
        }

        ScreenshotHelper.saveBitmapToFile(img, plugin.watermarkText, true);
    }
}
