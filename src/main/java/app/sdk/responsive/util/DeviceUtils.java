package app.sdk.responsive.util;

import android.content.Context;
import android.content.res.Resources;

import app.pip.feature.ResponsiveFlags;

/**
 * Device kinds the responsive layout tells apart: foldables and pads (large screens that do not
 * fold).
 */
public class DeviceUtils {
    /** Cached foldable answer: null until first asked. */
    public static Boolean foldable;
    /** Cached "responsive_wide_layout_support" switch, -1 until read. */
    public static int wideLayoutCache = -1;

    /** A foldable declares its folded device states in the framework's resources. */
    public static boolean isFoldable(Context context) {
        if (foldable == null) {
            boolean result = false;
            try {
                Resources system = Resources.getSystem();
                int id = system.getIdentifier("config_foldedDeviceStates", "array", "android");
                result = id != 0 && system.getIntArray(id).length > 0;
            } catch (Throwable ignored) {
            }
            foldable = result;
        }
        return foldable;
    }

    public static boolean isPad(Context context) {
        return context != null && !isFoldable(context)
                && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether the very wide (1002) layout mode may be used; a remote switch, on by default. */
    public static boolean supportsWideLayout() {
        if (wideLayoutCache == -1) {
            wideLayoutCache = ResponsiveFlags.readIntFlag("responsive_wide_layout_support", 1);
        }
        return wideLayoutCache != 0;
    }
}
