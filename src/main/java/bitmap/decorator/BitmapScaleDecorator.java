/*
 * Resizes a bitmap to an exact target width and height, scaling each axis separately.
 */
package bitmap.decorator;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.danmaku.log.DanmakuLog;
import app.common.helpers.MiscUtils;

/**
 * scale bitmap
 */
public class BitmapScaleDecorator extends BaseBitmapDecorator {

    public static final boolean DEBUG2 = DanmakuLog.DEBUG;

    public final int targetWidth;
    public final int targetHeight;

    public BitmapScaleDecorator(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public Bitmap doProcess(Bitmap src) {
        if (DEBUG2) {
            String msg = "doProcess() - src:" + src;
        }
        if (src == null) {
            return null;
        }

        Bitmap finalBitmap = src;
        int reqWidth = targetWidth, reqHeight = targetHeight;
        int width = src.getWidth(), height = src.getHeight();
        // Each axis gets its own factor, so aspect ratio is not kept: 1920x1080 to 960x960 gives
        // sx 0.5 and sy about 0.89.
        float sx = (float) targetWidth / (float) width;
        float sy = (float) targetHeight / (float) height;

        // A bitmap already at the target size is returned as is, keeping the inherited canvas.
        if (width != reqWidth || height != reqHeight) {
            Matrix matrix = MiscUtils.scaleMatrix(sx, sy);
            try {
                finalBitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
                // The inherited canvas wraps the unscaled bitmap, so outer decorators make their
                // own canvas on the scaled one.
                canvas = null;
            } catch (OutOfMemoryError e) {
                // Out of memory leaves the unscaled source and its canvas in place.
                DanmakuLog.log("BitmapScaleDecorator", "scaleBitmap() - caught exception:" + e);
                e.printStackTrace();
            }
        }

        return finalBitmap;
    }
}
