package lib.core.resource.util;

import app.core.resource.util.DimenUtils;

/** Dimension resources in px (see app.core.resource.util.DimenUtils). */
public class DimenUtil {
    public static int getPixelSize(int resId) {
        return DimenUtils.getPixelSize(resId);
    }
}
