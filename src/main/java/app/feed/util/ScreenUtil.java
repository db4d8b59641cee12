/*
 * Returns the screen width and height in pixels, caching them in one shared two-element array.
 */
package app.feed.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {

    public static int[] screenSize;

    public final static int[] getScreenSize(Context context) {
        // The cache is reused only when it already holds more than 480 by 800; a value such as
        // exactly 480 by 800 is looked up again on every call.
        boolean checkFlag = ScreenUtil.screenSize != null && ScreenUtil.screenSize.length >= 2 && ScreenUtil.screenSize[0] > 480 && ScreenUtil.screenSize[1] > 800;
        if (!checkFlag) {
            ScreenUtil.screenSize = new int[2];
            if (context != null && context.getResources() != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                screenSize[0] = displayMetrics.widthPixels;
                screenSize[1] = displayMetrics.heightPixels;
            }
            // With no context or no resources the result is 1 by 1, which fails the check above
            // and so is recomputed on the next call.
            if (context == null || context.getResources() == null) {
                screenSize[0] = 1;
                screenSize[1] = 1;
            }
        }

        // Callers receive the cached array itself, so writing into it changes what later calls
        // return.
        return ScreenUtil.screenSize;
    }
}
