package app.log3;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

/**
 * Turns color strings from server data ("#RRGGBB", "#AARRGGBB" or a color name) into color ints,
 * with a fallback for missing or malformed values, swaps the alpha of a color and mixes two colors.
 */
public final class ColorParser {
    private static final String TAG = "ColorParser";

    private ColorParser() {
    }

    // A malformed or empty string yields 0 (transparent).
    public static int parseColor(String color) {
        return parseColorOrDefault(color, 0);
    }

    public static int parseColor(String color, int defaultColor) {
        return parseColorOrDefault(color, defaultColor);
    }

    public static int parseColor(String color, String defaultColor) {
        return parseColorOrDefault(color, defaultColor);
    }

    public static int parse(String color) {
        return parseColor(color);
    }

    public static int getColor(String color) {
        return parseColor(color);
    }

    public static int parseColorOrDefault(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad color: " + color);
            return defaultColor;
        }
    }

    public static int parseColorOrDefault(String color, String defaultColor) {
        return parseColorOrDefault(color, parseColor(defaultColor));
    }

    public static int parseOrDefault(String color, int defaultColor) {
        return parseColorOrDefault(color, defaultColor);
    }

    public static int withDefault(String color, int defaultColor) {
        return parseColorOrDefault(color, defaultColor);
    }

    public static int parseColorInt(String color, int defaultColor) {
        return parseColorOrDefault(color, defaultColor);
    }

    public static int parseColorWithFallback(String color, String fallbackColor) {
        return parseColorOrDefault(color, fallbackColor);
    }

    public static int getColorOrDefault(String color, String defaultColor) {
        return parseColorOrDefault(color, defaultColor);
    }

    // The color with its alpha replaced by alpha (0..255).
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    public static int applyAlpha(int color, int alpha) {
        return withAlpha(color, alpha);
    }

    public static int adjustAlpha(int color, int alpha) {
        return withAlpha(color, alpha);
    }

    /** Mixes two colors channel by channel, alpha included: ratio 0 gives from, 1 gives to. */
    public static int blend(int from, int to, float ratio) {
        float inverse = 1.0f - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }

    public static int blendColors(int from, int to, float ratio) {
        return blend(from, to, ratio);
    }
}
