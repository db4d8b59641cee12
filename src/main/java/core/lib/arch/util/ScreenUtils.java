package core.lib.arch.util;

import android.content.Context;

import app.log3.ViewUtils;

/**
 * Screen size of the context's display, in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return ViewUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ViewUtils.getScreenHeight(context);
    }
}
