// Stand-in for the image SDK's bitmap pool (obfuscated c.i0.z.b.a_2): bitmaps to reuse by size and
// config. This stand-in keeps none, so callers allocate their own.
package c.i0.z.b;

import android.graphics.Bitmap;

public interface a_2 {
    /** A pooled bitmap of that size and config, or null when the pool has none. */
    Bitmap g(int width, int height, Bitmap.Config config);
}
