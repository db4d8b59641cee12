package app.core.common.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds plain linear-gradient backgrounds (the fading masks beside a shrunken player): a
 * rectangle going from startColor to endColor, top to bottom (orientation 0) or left to right
 * (orientation 1), with an optional stroke.
 */
public final class GradientDrawables {
    private GradientDrawables() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /** Stroke width in px (0: none). */
        public int strokeWidth;
        /** Colour of the stroke, when strokeWidth is set. */
        public int strokeColor;
        public int startColor;
        public int endColor;
        /** 0: top to bottom; 1: left to right. */
        public int orientation;

        public GradientDrawable build() {
            GradientDrawable drawable = new GradientDrawable(
                    orientation == 1 ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{startColor, endColor});
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor);
            }
            return drawable;
        }
    }
}
