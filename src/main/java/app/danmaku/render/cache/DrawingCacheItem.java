package app.danmaku.render.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A danmaku's cache bitmap with the canvas drawing into it. A bitmap too large for the GPU is
 * also held cut into a grid of slices (bitmapArray[row][column]).
 */
public class DrawingCacheItem {
    public Bitmap bitmap;
    public Canvas canvas;
    public int width;
    public int height;
    public int density;
    public Bitmap[][] bitmapArray;

    /** Frees the slices. */
    public void recycleBitmapArray() {
        Bitmap[][] slices = bitmapArray;
        bitmapArray = null;
        if (slices == null) {
            return;
        }
        for (Bitmap[] row : slices) {
            for (Bitmap slice : row) {
                if (slice != null) {
                    slice.recycle();
                }
            }
        }
    }

    /** Frees the bitmap and its slices; the size goes back to 0. */
    public void recycle() {
        width = 0;
        height = 0;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        recycleBitmapArray();
    }
}
