package app.core.feed.smallvideo.util;

import android.app.ActivityManager;
import android.content.Context;

import app.context.AppContext;

/**
 * Skin switches of the small-video feed.
 */
public class SkinUtils {

    /**
     * Whether card backgrounds (gradients and image backgrounds) are drawn: not on low-RAM devices,
     * where cards are drawn without them.
     */
    public static boolean isBackgroundSupported() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null || !am.isLowRamDevice();
    }
}
