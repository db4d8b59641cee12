package c.a.p.e;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class c_2 {
    /** Height of the display in px. */
    public static int f(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
