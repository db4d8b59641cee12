/*
 * Static helpers that scale layout sizes by screen width in dp. Base width and height come from
 * FoldManager's ResponsiveConfig when positive, otherwise 400 and 360. scaleFontSize does the
 * work: above the base width it scales the whole part of a value in proportion to the width, steps
 * the result down by a table and device type, then adds the fraction back. The other scale methods
 * only choose the context and width they pass in.
 */
package app.pip.state;

import android.content.Context;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.a.foldscreen.FoldManager;
import app.fold.state.ResponsiveStateManager;
import app.fold.util.DisplayUtils;
import app.fold.util.FoldDeviceUtils;
import app.platform.responsive.config.ResponsiveConfig;
import app.platform.responsive.config.ResponsiveDefault;

/**
 * 动态布局相关的API
 */
public class ResponsiveLayout {
    public static int getBaseWidth() {
        int baseWidth = 400;

        ResponsiveConfig fallbackFeature = FoldManager.getInstance().responsiveConfig;
        if (fallbackFeature != null && fallbackFeature.getBaseWidth() > 0) {
            baseWidth = fallbackFeature.getBaseWidth();
        }

        return baseWidth;
    }

    public static int scaleInt(Context context, int baseValue) {
        // Passes ResponsiveStateManager's current system width as dpWidth and truncates the scaled
        // float.
        return DisplayUtils.supportsResponsive(context) ? (int) scaleFontSize(context, baseValue, ResponsiveStateManager.getInstance().getCurrentSystemWidth(context)) : baseValue;
    }

    public static float scaleFloat(Context context, float baseValue) {
        return DisplayUtils.supportsResponsive(context) ? scaleFontSize(context, baseValue, ResponsiveStateManager.getInstance().getCurrentSystemWidth(context)) : baseValue;
    }

    public static float scaleWithDefaultContext(float baseValue, int dpWidth) {
        if (FoldManager.getInstance().responsiveDefault == null) {
            // Ensures a ResponsiveDefault exists so scaleFontSize applies its step table.
            FoldManager.getInstance().responsiveDefault = new ResponsiveDefault();
        }
        return scaleFontSize(DebugConfig.getAppContext(), baseValue, dpWidth);
    }

    public static int getBaseWidthPx(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 400 dp at density 2.625 gives 1050 px.
        return (int) ((getBaseWidth() * density) + 0.5);
    }

    /** The width (dp) from which a screen counts as wide: the tablet width. */
    public static int getWideScreenThreshold() {
        return 600;
    }

    public static int getBaseHeight() {
        int baseHeight = 360;

        ResponsiveConfig fallbackFeature = FoldManager.getInstance().responsiveConfig;
        if (fallbackFeature != null && fallbackFeature.getBaseHeight() > 0) {
            baseHeight = fallbackFeature.getBaseHeight();
        }

        return baseHeight;
    }

    /** 通过 @param dpWidth 计算需要布局上使用的真正的尺寸 **/
    public static float scaleFontSize(Context context, float fontSize, int dpWidth) {
        if (!DisplayUtils.supportsResponsive(context)) {
            return fontSize;
        }

        float resultSize = fontSize;

        // Widths at or below the base width return the value unchanged.
        if (dpWidth > getBaseWidth()) {
            int intBaseSize = (int) fontSize;
            float floatBaseSize = 0;

            if (fontSize > intBaseSize) {
                floatBaseSize = fontSize - intBaseSize;
            }

            // ratio comes to about dpWidth × whole part / base width. A whole part of 0 makes
            // multiple infinite and ratio 0, so values under 1 keep only their fraction.
            float multiple = getBaseWidth() / (intBaseSize + 0.0f);

            int ratio = Math.round(dpWidth / multiple);

            // Example with base 400 and a value of 3.5 at 800 dp: ratio rounds 6.0 to 6, the table
            // lowers it to 4, and phones raise it to 5, so 5.5 is returned (4.5 on tablets).
            // Without a ResponsiveDefault the proportional ratio is used as is.
            if (FoldManager.getInstance().responsiveDefault != null) {
                // Steps below 4 are kept, steps 4 to 11 map into 3 to 6, and any step of 12 or
                // more becomes 6.
                if (ratio >= 12) {
                    ratio = 6;
                } else if (ratio >= 10) {
                    ratio -= 5;
                } else if (ratio >= 9) {
                    ratio -= 4;
                } else if (ratio >= 8) {
                    ratio -= 3;
                } else if (ratio >= 6) {
                    ratio -= 2;
                } else if (ratio >= 4) {
                    ratio -= 1;
                }

                if (DeviceUtils.isTabletDevice()) {
                    if (intBaseSize == 3 && ratio == 5) {
                        ratio++;
                    }
                } else if (DeviceUtils.isPhoneDevice()){
                    if (intBaseSize == 3 && (ratio == 4 || ratio == 5)) {
                        ratio++;
                    }
                }

                // Special devices lose one step from 6 up, after the tablet and phone bumps.
                if (FoldDeviceUtils.isSpecialDevice()) {
                    if (ratio >= 6) {
                        ratio--;
                    }
                }
            }

            resultSize = ratio + floatBaseSize;
        }

        return resultSize;
    }

    public static float scaleDip(Context context, float baseDipValue, int baseDpValue) {
        // The width argument is divided by density and truncated before use, so it is taken in
        // pixels.
        return scaleFontSize(context, baseDipValue, (int) (baseDpValue / context.getResources().getDisplayMetrics().density));
    }

    public static int getRatioHeight() {
        // With the default base height, 360 × 1.67 = 601.2, truncated to 601.
        return (int) (getBaseHeight() * 1.67);
    }

    /** Same as ResponsiveIntelligence.isResponsiveSupported. */
    public static boolean isSupported() {
        return ResponsiveIntelligence.isResponsiveSupported();
    }

    /** Smallest window width, in px, that counts as a large screen (600 dp). */
    public static int getLargeScreenMinWidth() {
        // Uses the system density rather than a context's, and truncates.
        return (int) (DisplayUtils.LARGE_SCREEN_MIN_DP * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }
}
