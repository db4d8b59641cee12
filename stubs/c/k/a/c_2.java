// Stand-in for the image loading library (obfuscated as c.k.a): the entry point. d(context) gives
// a loader whose h() starts a bitmap request (g_2) that loads a URL into an ImageView.
package c.k.a;

import android.content.Context;

public class c_2 {

    private final Context context;

    private c_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The loader for this context. */
    public static c_2 d(Context context) {
        return new c_2(context);
    }

    /** Starts a request that decodes the image as a bitmap. */
    public g_2 h() {
        return new g_2(context);
    }
}
