// Stand-in for the Taobao image decoder (com.taobao.pexode): the bitmap format images are decoded to.
package com.taobao.pexode;

import android.graphics.Bitmap;

public class PexodeOptions {
    /** Read and changed by callers through reflection. */
    public static Bitmap.Config CONFIG = Bitmap.Config.ARGB_8888;

    /** Decode options of one image. */
    public boolean allowDegrade2System;
    public boolean justDecodeBounds;
    public boolean forceStaticIfAnimation;
    /** The image format found (a format constant of the decoder). */
    public Object outMimeType;
    public int outWidth;
    public int outHeight;
    public int sampleSize = 1;
}
