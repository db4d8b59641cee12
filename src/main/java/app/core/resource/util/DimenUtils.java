package app.core.resource.util;

import android.content.Context;

import app.context.AppContext;

/**
 * Dimension lookups by resource id: the style token of a font dimen when it has one (see
 * {@link app.style.DimenUtils#getDimenByResId}), otherwise the resource's pixel size. The forms
 * without a context use the application context.
 */
public class DimenUtils extends app.style.DimenUtils {

    /**
     * A card background: the theme's primary background colour with corners of the radius
     * dimension resId.
     */
    public static android.graphics.drawable.GradientDrawable getRoundDrawable(Context context, int resId) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(resId));
        Integer color = app.core.resource.utils.ThemeManager2.getColor("ykn_primaryBackground");
        if (color != null) {
            drawable.setColor(color);
        }
        return drawable;
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        int token = getDimenByResId(context, resId);
        return token >= 0 ? token : context.getResources().getDimensionPixelSize(resId);
    }

    public static int getDimenPixelSize(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int dimenPx(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int dimenToPx(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getContextDimen(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getContextDimenPx(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimen(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimenFromContext(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimenPixel(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimenPixels(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimenPx(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimenPxWithContext(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimenSize(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimension(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimensionInContext(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimensionPixel(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getPixelOf(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getPixelSize(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getPixelSizeInContext(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getRadiusPx(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int toPx(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getAppDimen(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int getDimen(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int getDimenPixel(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int getDimenPixels(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int getDimenPx(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int getDimenSize(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int getDimensionPx(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int getPixels(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int getDimension(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int getPixel(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int getPixelSize(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int toPixel(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int toPixel(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int toPixels(int resId) {
        return getDimensionPixelSize(AppContext.getAppContext(), resId);
    }

    public static int getDimenForContext(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getDimenPxFromContext(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int resolveDimenPx(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getAppDimenPx(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getPixelSizeFor(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }

    public static int getAppDimensionPixelSize(int resId) {
        return getDimensionPixelSize(resId);
    }

    /** The dimension in pixels, read through the given context (the app context when null). */
    public static int getDimensionPx(Context context, int resId) {
        return getDimensionPixelSize(context != null ? context : AppContext.getAppContext(), resId);
    }

    /** Same as {@link #getDimensionPx(Context, int)}. */
    public static int getDimensionForContext(Context context, int resId) {
        return getDimensionPx(context, resId);
    }

    /** A dimension resource in pixels (as getDimensionPixelSize). */
    public static int toPixels(Context context, int resId) {
        return getDimensionPixelSize(context, resId);
    }
}
