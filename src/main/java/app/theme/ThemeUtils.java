package app.theme;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.resource.util.FontUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

/** Applies the app's look (font scale, icon font) to a player panel's views once inflated. */
public class ThemeUtils {

    /** The user's font scale is applied to the panel's texts up to this factor. */
    public static final float MAX_FONT_SCALE = 1.3f;

    /** Scales every text under root by the user's font scale (at most MAX_FONT_SCALE, never below 1). */
    public static void applyTheme(View root) {
        float scale = Math.min(MAX_FONT_SCALE, ServiceFacade.getFontScale());
        if (root == null || scale <= 1.0f) {
            return;
        }
        scaleTexts(root, scale);
    }

    private static void scaleTexts(View view, float scale) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleTexts(group.getChildAt(i), scale);
            }
        }
    }

    /** Draws iconView's text with the app's icon font; textView keeps its face. */
    public static void applyIconFont(View iconView, View textView) {
        Typeface iconFace = FontUtils.getIconTypeface();
        if (iconView instanceof TextView && iconFace != null) {
            ((TextView) iconView).setTypeface(iconFace);
        }
    }
}
