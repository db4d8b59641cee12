// Stand-in for the Phenix image library's blur effect (com.taobao.phenix.compat.effects): blurs a loaded bitmap.
package com.taobao.phenix.compat.effects;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurBitmapProcessor {
    /** How much the bitmap is shrunk before it is scaled back: the larger, the blurrier. */
    private static final int SAMPLING = 8;

    public final Context context;

    /** The shrink factor of this processor: SAMPLING, or radius x sampling when given. */
    public int sampling = SAMPLING;

    public BlurBitmapProcessor(Context context) {
        this.context = context;
    }

    /** A blur of the given radius on a bitmap first scaled down by sampling. */
    public BlurBitmapProcessor(Context context, int radius, int sampling) {
        this.context = context;
        this.sampling = Math.max(1, radius * Math.max(1, sampling) / 2);
    }

    /** A blurred copy of source: shrunk, then scaled back up with filtering. */
    public Bitmap process(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / sampling), Math.max(1, height / sampling), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
