package lib.app.theme.util;

import android.content.Context;

/**
 * Dimension resources in pixels.
 */
public class DimenUtils {

    public static int getDimenPx(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
