package app.main.ui.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded backgrounds built in code: a solid colour or a gradient, with an optional border.
 */
public class DrawableUtils {

    /** A rounded rectangle of one colour. */
    public static GradientDrawable roundRect(int color, float radius) {
        return createSolid(color, 0, 0, radius, 255);
    }

    /** One colour; a border of strokeWidth px (none when 0), corner radius in px, alpha 0..255. */
    public static GradientDrawable createSolid(int color, int strokeWidth, int strokeColor, float radius, int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return finish(drawable, strokeWidth, strokeColor, radius, alpha);
    }

    /** A gradient of the colours in the orientation; border, radius and alpha as createSolid. */
    public static GradientDrawable createGradient(GradientDrawable.Orientation orientation, int[] colors,
            int strokeWidth, int strokeColor, float radius, int alpha) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        return finish(drawable, strokeWidth, strokeColor, radius, alpha);
    }

    private static GradientDrawable finish(GradientDrawable drawable, int strokeWidth, int strokeColor, float radius, int alpha) {
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        drawable.setAlpha(alpha);
        return drawable;
    }

    /** A rounded rectangle of color with a stroke; the same as createSolid. */
    public static GradientDrawable createRoundRect(int color, int strokeWidth, int strokeColor, float radius, int alpha) {
        return createSolid(color, strokeWidth, strokeColor, radius, alpha);
    }
}
