package app.comic.core.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The reader's display metrics, taken once from the first context given to {@link #init}.
 */
public class ViewUtil {
    public static float density;
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Context context) {
        if (context == null || density > 0) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
