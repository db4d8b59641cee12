package app.core.flags.share.score.card.image;

import android.graphics.Bitmap;

import app.context.AppContext;

import java.io.File;

/**
 * The images of the score share page: where the shared picture is written (imagePath) and the
 * background bitmap it shows, recycled when the page goes.
 */
public class ReleaseCallback {
    public String imagePath;
    public Bitmap bitmap;
    /** The QR code of the share link, once made. */
    public Bitmap qrBitmap;

    /** A file of the app's cache folder "share" (made when missing). */
    public static String buildFilePath(String name) {
        File dir = new File(AppContext.get().getCacheDir(), "share");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
