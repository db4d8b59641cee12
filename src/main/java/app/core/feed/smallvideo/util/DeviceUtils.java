package app.core.feed.smallvideo.util;

import android.util.DisplayMetrics;

import app.context.AppContext;
import app.shortvideo.util.ShortVideoUtils;

/**
 * Screen facts the short-video card lays itself out by.
 */
public class DeviceUtils {

    /** The low-screen top margin of the card's action guideline, read once; -1 until read. */
    public static int cachedGuidelineMargin = -1;

    /**
     * Tall screens keep the guidelines of the layout; only screens up to 16:9 move them (the
     * "svf_lowscreen_*" margins).
     */
    public static boolean shouldSkipGuideline() {
        if (AppContext.getAppContext() == null) {
            return true;
        }
        DisplayMetrics metrics = AppContext.getAppContext().getResources().getDisplayMetrics();
        return ShortVideoUtils.isHighScreen(metrics.widthPixels, metrics.heightPixels);
    }
}
