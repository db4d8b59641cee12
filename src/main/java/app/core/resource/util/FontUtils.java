package app.core.resource.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.context.AppContext;

/**
 * The app's typefaces: the number face (Akrobat, for scores, counts and labels), the icon font,
 * the system text faces, and faces loaded from asset font files. An asset face is loaded once per
 * path; a file that cannot be loaded gives the system's default face.
 */
public class FontUtils {
    private static final String TAG = "FontUtils";
    /** The number face of the app's assets. */
    public static final String NUMBER_FONT = "Akrobat-Bold.ttf";
    /** The icon font of the app's assets. */
    public static final String ICON_FONT = "player_icon_font/iconfont.ttf";

    private static final Map<String, Typeface> ASSET_FACES = new ConcurrentHashMap<>();

    /** The face loaded from the asset font file at path (cached). */
    public static Typeface loadTypeface(AssetManager assets, String path) {
        Typeface cached = ASSET_FACES.get(path);
        if (cached != null) {
            return cached;
        }
        Typeface face;
        try {
            face = Typeface.createFromAsset(assets, path);
        } catch (RuntimeException e) {
            Log.w(TAG, "font " + path + " not loaded: " + e);
            return Typeface.DEFAULT;
        }
        ASSET_FACES.put(path, face);
        return face;
    }

    public static Typeface getTypeface(AssetManager assets, String path) {
        return loadTypeface(assets, path);
    }

    public static Typeface loadFont(AssetManager assets, String path) {
        return loadTypeface(assets, path);
    }

    public static Typeface createTypeface(AssetManager assets, String path) {
        return loadTypeface(assets, path);
    }

    public static Typeface createFromAsset(AssetManager assets, String path) {
        return loadTypeface(assets, path);
    }

    public static Typeface loadFromAssets(AssetManager assets, String path) {
        return loadTypeface(assets, path);
    }

    public static Typeface loadAssetTypeface(AssetManager assets, String path) {
        return loadTypeface(assets, path);
    }

    private static Typeface appAssetFace(String path) {
        Context context = AppContext.getAppContext();
        return context == null ? Typeface.DEFAULT : loadTypeface(context.getAssets(), path);
    }

    /** The number face. */
    public static Typeface getTypeface() {
        return appAssetFace(NUMBER_FONT);
    }

    public static Typeface loadTypeface() {
        return getTypeface();
    }

    public static Typeface getDefaultTypeface() {
        return getTypeface();
    }

    public static Typeface getNumberTypeface() {
        return getTypeface();
    }

    public static Typeface getDigitTypeface() {
        return getTypeface();
    }

    public static Typeface getScoreTypeface() {
        return getTypeface();
    }

    /** The number face, for a TypefaceSpan (which takes a Typeface from API 28). */
    public static Typeface getTypefaceName() {
        return getTypeface();
    }

    public static Typeface getIconTypeface() {
        return appAssetFace(ICON_FONT);
    }

    /** The family name of the system text face. */
    public static String getDefaultFontName() {
        return "sans-serif";
    }

    public static Typeface getRegularTypeface() {
        return Typeface.create(getDefaultFontName(), Typeface.NORMAL);
    }

    public static Typeface getMediumTypeface() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface getBoldTypeface() {
        return Typeface.create(getDefaultFontName(), Typeface.BOLD);
    }

    /** The user has chosen a large system font (scale 1.3 or more). */
    public static boolean isLargeFont() {
        Context context = AppContext.getAppContext();
        return context != null && context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
