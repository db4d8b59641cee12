package app.style.helper;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;

/**
 * The icon font (assets/iconfont.ttf), loaded once, and other asset fonts by path. Without the asset
 * the default typeface is used.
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

    private static final Map<String, Typeface> ASSET_FONTS = new HashMap<>();

    /** A font from the assets, created once per path; the default typeface when it cannot be read. */
    public static synchronized Typeface loadTypeface(AssetManager assets, String path) {
        Typeface font = ASSET_FONTS.get(path);
        if (font == null) {
            try {
                font = Typeface.createFromAsset(assets, path);
            } catch (RuntimeException e) {
                font = Typeface.DEFAULT;
            }
            ASSET_FONTS.put(path, font);
        }
        return font;
    }
}
