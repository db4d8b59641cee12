package app.live.lib.base.display;

import android.content.res.Resources;

/**
 * Display values of the device, read once.
 */
public class DisplayConfig {
    public static int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
}
