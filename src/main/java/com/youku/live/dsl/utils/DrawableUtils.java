package com.youku.live.dsl.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Solid backgrounds: rectangles with rounded corners and ovals.
 */
public class DrawableUtils {

    public static GradientDrawable generateRecDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** Corner radii clockwise from the top left. */
    public static GradientDrawable generateRecDrawable(int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    public static GradientDrawable generateOvalDrawable(int color, float width, float height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(Math.round(width), Math.round(height));
        return drawable;
    }
}
