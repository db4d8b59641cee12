// Stand-in for the image SDK's success event (obfuscated c.i0.z.j.f): the decoded image.
package c.i0.z.j.f;

import android.graphics.drawable.BitmapDrawable;

public class g_2 extends e_2 {
    /** The image. */
    public BitmapDrawable c;
    /** Delivered at once from memory. */
    public boolean d;
    /** Read from the disk cache. */
    public boolean e;
    /** Taken from a secondary (smaller) image. */
    public boolean f;
    /** A preview that a better image follows. */
    public boolean g;

    public g_2(String url, BitmapDrawable drawable) {
        super(url);
        this.c = drawable;
    }
}
