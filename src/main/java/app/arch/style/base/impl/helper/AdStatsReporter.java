package app.arch.style.base.impl.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import com.youku.style.StyleVisitor;

/**
 * Gives a pre-rendered card's background drawable the page style's card colour.
 */
public class AdStatsReporter {

    /** Style key of the card background colour. */
    public static final String KEY_CARD_BG_COLOR = "sceneCardFooterBgColor";

    /** The same as applyBackgroundStyle. */
    public static void applyDrawableStyle(StyleVisitor styleVisitor, Drawable background) {
        applyBackgroundStyle(styleVisitor, background);
    }

    /**
     * Colours the background (a shape, or the top layer of a layered one) with the style's card
     * colour; without that style value, or for other drawables, the background stays as it is.
     */
    public static void applyBackgroundStyle(StyleVisitor styleVisitor, Drawable background) {
        if (styleVisitor == null || background == null || !styleVisitor.hasStyleStringValue(KEY_CARD_BG_COLOR)) {
            return;
        }
        Drawable target = background.mutate();
        if (target instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) target;
            target = layers.getNumberOfLayers() > 0 ? layers.getDrawable(layers.getNumberOfLayers() - 1) : null;
        }
        if (target instanceof GradientDrawable) {
            ((GradientDrawable) target).setColor(styleVisitor.getStyleColor(KEY_CARD_BG_COLOR));
        }
    }
}
