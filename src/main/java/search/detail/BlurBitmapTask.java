/*
 * Makes a blurred copy of a bitmap with a two-pass stack blur of radius 15 and shows it as the
 * detail activity's background. The first pass averages each row into separate red, green and blue
 * arrays, and the second pass averages those arrays down each column back into the pixel array.
 * The bitmap and the activity are held only by soft references, and the constructor does not store
 * its listener argument. If the source bitmap has been cleared or recycled, nothing happens. If
 * the activity is gone once the blur is done, the blurred copy is recycled instead of being shown.
 */
package search.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.renvomex.searchsdk.activity.DataDetailActivity;

import common.collection.ListUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Array;

public class BlurBitmapTask implements Runnable {
    /**
     * Soft references let the bitmap and the activity be collected while the task waits to run; a
     * cleared reference means there is nothing to do.
     */
    public final SoftReference bitmapRef;
    public final SoftReference activityRef;

    public BlurBitmapTask(ImageLoadListener2 listener, SoftReference bitmapRef, SoftReference activityRef) {
        this.bitmapRef = bitmapRef;
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        Bitmap bitmap = (Bitmap) this.bitmapRef.get();
        if (bitmap != null && !bitmap.isRecycled()) {
            // A mutable copy is blurred, so setPixels can write to it and the source bitmap stays
            // unchanged.
            Bitmap blurred = bitmap.copy(bitmap.getConfig(), true);

            // Start blur algorithm (stack blur, radius 15)
            int width = blurred.getWidth();
            int height = blurred.getHeight();
            // Packed ARGB ints in row-major order; the horizontal pass reads them and the vertical
            // pass overwrites them.
            int[] pixels = new int[(width * height)];
            blurred.getPixels(pixels, 0, width, 0, 0, width, height);
            int lastX = width - 1;
            int lastY = height - 1;
            int blurWidth = width * height;
            int radius = 15;
            int[] reds = new int[blurWidth];
            int[] greens = new int[blurWidth];
            int[] blues = new int[blurWidth];
            // Caches the clamped index of the pixel entering the window: per column in the first
            // pass and per row in the second, so it is sized for the larger dimension.
            int[] vMin = new int[Math.max(width, height)];
            // The tent weights for radius 15 add up to 16 + 2·(1+…+15) = 256, so dv[sum] is the
            // weighted average. A run of value 200 gives 51200 and dv[51200] = 200; the largest
            // sum, 255·256 = 65280, stays inside the table.
            int[] dv = new int[256 * 256];
            for (int i = 0; i < dv.length; i++) {
                dv[i] = i / 256;
            }
            // A ring of 31 slots (2·radius+1), each holding the r, g, b of one pixel in the
            // sliding window.
            int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, new int[]{31, 3});
            int r1 = radius + 1;
            int stackpointer = 0;
            int yi = 0;
            for (int y = 0; y < height; y++) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                // Seeds the window for x = 0 by clamping indices to 0..lastX, so the left edge
                // repeats pixel 0. Weights run from 16 at the centre down to 1 at the ends; the
                // centre and left half go to the out-sums, the right half to the in-sums.
                for (int i = -radius; i <= radius; i++) {
                    int p = pixels[yi + Math.min(lastX, Math.max(i, 0))];
                    int[] sir = stack[i + radius];
                    // Red is bits 16–23, green 8–15 and blue 0–7; alpha is ignored until the
                    // second pass.
                    sir[0] = (16711680 & p) >> 16;
                    sir[1] = (65280 & p) >> 8;
                    sir[2] = p & 255;
                    int rbs = r1 - Math.abs(i);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }
                int ringPos = radius;
                for (int x = 0; x < width; x++) {
                    reds[yi] = dv[rsum];
                    greens[yi] = dv[gsum];
                    blues[yi] = dv[bsum];
                    // Sliding one pixel right lowers every weight on the left half by one, so the
                    // out-sum is subtracted once from the weighted sum.
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    // The slot radius behind ringPos holds the window's leftmost pixel: for
                    // example ringPos 15 gives slot 0. It is dropped from the out-sum and reused
                    // for the incoming pixel.
                    int[] sir = stack[((ringPos - radius) + 31) % 31];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];
                    if (y == 0) {
                        // The same for every row, so it is filled only on row 0. The clamp to
                        // lastX repeats the right-edge pixel near the border.
                        vMin[x] = Math.min(x + radius + 1, lastX);
                    }
                    // stackpointer is the offset of the current row's start (y·width).
                    int p = pixels[vMin[x] + stackpointer];
                    sir[0] = (16711680 & p) >> 16;
                    sir[1] = (65280 & p) >> 8;
                    sir[2] = p & 255;
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    // The new centre pixel moves from the in-sums to the out-sums, keeping the two
                    // halves correct for the next step.
                    ringPos = (ringPos + 1) % 31;
                    int[] centerSir = stack[ringPos % 31];
                    routsum += centerSir[0];
                    goutsum += centerSir[1];
                    boutsum += centerSir[2];
                    rinsum -= centerSir[0];
                    ginsum -= centerSir[1];
                    binsum -= centerSir[2];
                    yi++;
                }
                stackpointer += width;
            }
            // The vertical pass reads the per-channel arrays from the first pass and writes
            // finished pixels back into pixels.
            for (int x = 0; x < width; x++) {
                // yp starts radius rows above the top, and Math.max(0, yp) clamps those reads to
                // row 0.
                int yp = -radius * width;
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                for (int i = -radius; i <= radius; i++) {
                    int readIndex = Math.max(0, yp) + x;
                    int[] sir = stack[i + radius];
                    sir[0] = reds[readIndex];
                    sir[1] = greens[readIndex];
                    sir[2] = blues[readIndex];
                    int rbs = r1 - Math.abs(i);
                    rsum += reds[readIndex] * rbs;
                    gsum += greens[readIndex] * rbs;
                    bsum += blues[readIndex] * rbs;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                    // Stops advancing at the last row, so short images repeat it. With height 5,
                    // reads cover rows 0–4 and then keep reading row 4.
                    if (i < lastY) {
                        yp += width;
                    }
                }
                int writeIndex = x;
                int ringPos = radius;
                for (int y = 0; y < height; y++) {
                    // Keeps the original alpha byte and packs the blurred channels beneath it.
                    pixels[writeIndex] = (pixels[writeIndex] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] sir = stack[((ringPos - radius) + 31) % 31];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];
                    if (x == 0) {
                        // y + 16 is y + radius + 1, the row entering the window, stored as a row
                        // offset; it is computed only while x is 0.
                        vMin[y] = Math.min(y + 16, lastY) * width;
                    }
                    int p = x + vMin[y];
                    sir[0] = reds[p];
                    sir[1] = greens[p];
                    sir[2] = blues[p];
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    ringPos = (ringPos + 1) % 31;
                    int[] centerSir = stack[ringPos];
                    routsum += centerSir[0];
                    goutsum += centerSir[1];
                    boutsum += centerSir[2];
                    rinsum -= centerSir[0];
                    ginsum -= centerSir[1];
                    binsum -= centerSir[2];
                    writeIndex += width;
                }
            }
            // Writes the blurred pixels into the mutable copy.
            blurred.setPixels(pixels, 0, width, 0, 0, width, height);
            // End blur algorithm.

            DataDetailActivity activity = (DataDetailActivity) this.activityRef.get();
            // The activity has been collected, so the copy is recycled at once rather than left
            // for the collector.
            if (activity == null) {
                if (blurred != null && !blurred.isRecycled()) {
                    blurred.recycle();
                }
                return;
            }

            final BitmapDrawable drawable = new BitmapDrawable(blurred);

            // Bounds run the full screen width and activity.scrollDeltaY high.
            drawable.setBounds(0, 0, ListUtils.getScreenWidth(activity), activity.scrollDeltaY);
            // The drawable is set through runOnUiThread, so the view changes on the UI thread
            // whatever thread runs this task.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.backgroundImage.setImageDrawable(drawable);
                }
            });
        }
    }

}
