// Stand-in for the Taobao image decoder's result (com.taobao.pexode, shipped obfuscated): the
// decoded bitmap (a), null when only the bounds were read.
package c.i0.x;

import android.graphics.Bitmap;

public class c_2 {
    public Bitmap a;
}
