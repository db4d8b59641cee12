package app.login.core.base.util;

import app.core.display.util.CornerUtils;

/** Laifeng base-library size helper: dp to pixels on this device. */
public class HttpUtils {

    public static int dpToPx(float dp) {
        return CornerUtils.dpToPx(dp);
    }
}
