// Stand-in for the Honor ad SDK's device-form helpers (com.hihonor.adsdk.base.util): tablet,
// foldable, and whether a foldable is open (its window is tablet wide) or folded.
package com.hihonor.adsdk.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import com.hihonor.adsdk.base.HnAds;

public final class QualityMapper {
    private static final int TABLET_WIDTH_DP = 600;

    private QualityMapper() {
    }

    /** A tablet: its smallest screen side is at least 600 dp. */
    public static boolean isPad(Context context) {
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                && !isFoldingScreen();
    }

    /** A device with a hinge. */
    public static boolean isFoldingScreen() {
        Context context = HnAds.get().getContext();
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /** A foldable whose window now spans the opened screen. */
    public static boolean isFoldingScreenFull() {
        Context context = HnAds.get().getContext();
        return isFoldingScreen() && context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_WIDTH_DP;
    }

    /** A foldable shown on its folded (phone-wide) screen. */
    public static boolean isFolded() {
        return isFoldingScreen() && !isFoldingScreenFull();
    }

    /** The same as isFoldingScreen. */
    public static boolean isFoldable() {
        return isFoldingScreen();
    }

    /**
     * A flip foldable: its opened screen stays phone wide (under 600 dp) and tall (at least twice
     * as high as wide).
     */
    public static boolean isFlipFoldable() {
        if (!isFoldingScreen()) {
            return false;
        }
        Configuration config = HnAds.get().getContext().getResources().getConfiguration();
        int shortSide = Math.min(config.screenWidthDp, config.screenHeightDp);
        int longSide = Math.max(config.screenWidthDp, config.screenHeightDp);
        return config.smallestScreenWidthDp < TABLET_WIDTH_DP && shortSide > 0 && longSide >= 2 * shortSide;
    }

    /** The same as isFoldingScreenFull. */
    public static boolean isFoldingScreenExpanded() {
        return isFoldingScreenFull();
    }

    /** A large (book) foldable opened: its window spans the opened screen. */
    public static boolean isLargeFoldingScreenFull() {
        return isFoldingScreenFull() && !isFlipFoldable();
    }
}
