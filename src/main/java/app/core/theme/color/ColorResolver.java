package app.core.theme.color;

import android.content.Context;
import android.content.res.Resources;

/** A theme colour resource, with the colour to use when it cannot be read. */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int colorResId, int defaultColor) {
        if (context == null) {
            return defaultColor;
        }
        try {
            return context.getResources().getColor(colorResId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return defaultColor;
        }
    }
}
