// c.i0.z.a.b_2 - stand-in for the Phenix image library's animated drawable (AnimatedImageDrawable,
// an animated GIF/WebP as a BitmapDrawable): e(resetToFirstFrame) stops it, f() plays it. The
// stand-in loader decodes still images only, so it shows its one frame.
package c.i0.z.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class b_2 extends BitmapDrawable {
    /** The animation plays. */
    public boolean running;

    public b_2(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /** Stops the animation (at the first frame when reset). */
    public void e(boolean reset) {
        running = false;
        invalidateSelf();
    }

    /** Plays the animation. */
    public void f() {
        running = true;
        invalidateSelf();
    }
}
