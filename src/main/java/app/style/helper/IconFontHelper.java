package app.style.helper;

import android.graphics.Typeface;

import app.context.AppContext;

/**
 * The icon font (assets/iconfont.ttf), loaded once. Without the asset the default typeface is used.
 */
public class IconFontHelper {
    public static final String ASSET_PATH = "iconfont.ttf";
    public static Typeface typeface;

    public static synchronized Typeface getTypeface() {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(AppContext.getAppContext().getAssets(), ASSET_PATH);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
