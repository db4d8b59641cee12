// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.util): resources of the context's theme.
package com.hihonor.adsdk.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context == null ? null : context.getDrawable(resId);
    }
}
