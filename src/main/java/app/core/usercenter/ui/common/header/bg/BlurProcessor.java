package app.core.usercenter.ui.common.header.bg;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a header background off the thread: the first piece is the top of the bitmap as tall as
 * the header (the whole bitmap when it is shorter), the second a blurred copy of the rest
 * (scaled down and up again) for what lies below the header. The callback hears the pieces on
 * the worker thread; an unusable bitmap gives an empty list.
 */
public class BlurProcessor extends Thread {
    /** How far the rest is scaled down before it is scaled up again. */
    private static final int BLUR_SCALE = 8;

    public final Bitmap bitmap;
    public final ImageLoader.Callback callback;
    public final int height;

    public BlurProcessor(Bitmap bitmap, ImageLoader.Callback callback, int height) {
        super("uc-header-bg");
        this.bitmap = bitmap;
        this.callback = callback;
        this.height = height;
    }

    @Override
    public void run() {
        List<Bitmap> pieces = new ArrayList<>(2);
        try {
            if (bitmap != null && !bitmap.isRecycled() && height > 0) {
                int width = bitmap.getWidth();
                int cut = Math.min(height, bitmap.getHeight());
                pieces.add(Bitmap.createBitmap(bitmap, 0, 0, width, cut));
                int rest = bitmap.getHeight() - cut;
                if (rest > 0) {
                    Bitmap lower = Bitmap.createBitmap(bitmap, 0, cut, width, rest);
                    Bitmap small = Bitmap.createScaledBitmap(lower, Math.max(1, width / BLUR_SCALE), Math.max(1, rest / BLUR_SCALE), true);
                    pieces.add(Bitmap.createScaledBitmap(small, width, rest, true));
                }
            }
        } catch (Throwable t) {
            pieces.clear();
        }
        if (callback != null) {
            callback.onImagesCut(pieces);
        }
    }
}
