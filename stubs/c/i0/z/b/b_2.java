// Stand-in for the image SDK's pool holder (obfuscated c.i0.z.b.b_2): gives the bitmap pool,
// which in this stand-in is always empty.
package c.i0.z.b;

import android.graphics.Bitmap;

public class b_2 {
    private final a_2 pool = new a_2() {
        @Override
        public Bitmap g(int width, int height, Bitmap.Config config) {
            return null;
        }
    };

    public a_2 a() {
        return pool;
    }
}
