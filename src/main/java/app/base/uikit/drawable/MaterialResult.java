package app.base.uikit.drawable;

import android.graphics.drawable.GradientDrawable;

/** Builds the plain shape backgrounds of small popups: a filled, stroked rectangle or oval. */
public final class MaterialResult {
    private MaterialResult() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /** 0 rectangle, 1 rounded rectangle, 2 oval. */
        public int shape;
        /** Which corners are rounded: 0 none, anything else all. */
        public int corners;
        /** Corner radius in px. */
        public int radius;
        /** Width in px (0: the view's own). */
        public int width;
        public int fillColor;
        public int strokeColor;
        /** Stroke width in px (0: none). */
        public int strokeWidth;
        /** Colour of the outer border line; the stroke uses it when set. */
        public int borderColor;

        public GradientDrawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape == 2 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            if (shape == 1 && corners != 0) {
                drawable.setCornerRadius(radius);
            }
            drawable.setColor(fillColor);
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, borderColor != 0 ? borderColor : strokeColor);
            }
            if (width > 0) {
                drawable.setSize(width, -1);
            }
            return drawable;
        }
    }
}
