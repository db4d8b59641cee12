package lib.common.dynamic.core.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Sizes of dynamic card templates: "12px" (pixels), "12dp" or a bare "12" (density independent),
 * "50%" (of a base size: the given base, else the screen width).
 */
public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The size in pixels; percentages are of the screen width; def for an empty or bad size. */
    public static float parseSize(Context context, String size, float def) {
        return parseSizeByBase(context, size, context.getResources().getDisplayMetrics().widthPixels, def);
    }

    /** The size in pixels; percentages are of base; def for an empty or bad size. */
    public static float parseSizeByBase(Context context, String size, float base, float def) {
        if (TextUtils.isEmpty(size)) {
            return def;
        }
        String text = size.trim().toLowerCase();
        try {
            if (text.endsWith("%")) {
                return base * Float.parseFloat(text.substring(0, text.length() - 1).trim()) / 100f;
            }
            if (text.endsWith("px")) {
                return Float.parseFloat(text.substring(0, text.length() - 2).trim());
            }
            if (text.endsWith("dp")) {
                text = text.substring(0, text.length() - 2).trim();
            }
            return dpToPx(context, Float.parseFloat(text));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
