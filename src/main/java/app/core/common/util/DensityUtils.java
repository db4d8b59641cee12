package app.core.common.util;

import c.q0.g4.util.AppUtils2;

/**
 * dp to pixel conversion against the app context's display density.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        return AppUtils2.dpToPx(dp);
    }
}
