/*
 * Handles an async Palette result. It builds a top-to-bottom gradient with only the bottom corners
 * rounded and puts it on the item view's background. In night mode it uses the item view's own
 * gradient instead. The drawable is stored in the item view's cache under the given key.
 */
package app.vase.lunbo.drawable;

import android.graphics.drawable.GradientDrawable;

import com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.view.LiveLunboW16H9ItemView;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

public class CornerBackgroundUpdater implements Palette.PaletteAsyncListener {
    public final LiveLunboW16H9ItemView itemView;
    public final int position;
    public final String cacheKey;

    public CornerBackgroundUpdater(LiveLunboW16H9ItemView view, int position, String key) {
        itemView = view;
        this.position = position;
        cacheKey = key;
    }

    @Override
    public void onGenerated(Palette p) {
        if (p == null) return;
        
        // If the palette has no vibrant swatch, the value of position is used as the color.
        int color = position; // Fallback
        Palette.Swatch swatch = p.getSwatchForTarget(Target.VIBRANT);
        if (swatch != null) {
            color = swatch.getRgb();
        }

        float alpha = 0;
        // Since alpha is 0, alphaInt is 0 and startColor is color with its alpha cleared. For
        // example, 0xFF3366AA becomes 0x003366AA, so the gradient fades in from transparent at the
        // top.
        int alphaInt = Math.min(255, Math.max(0, (int) (alpha * 255.0f)));
        int startColor = (alphaInt << 24) + (color & 0x00ffffff);
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, color});
        // Only the bottom corners are rounded
        float[] radii = new float[8];
        // Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
        // bottom-left; the first four entries are therefore the top corners.
        radii[0] = 0;
        radii[1] = 0;
        radii[2] = 0;
        radii[3] = 0;
        radii[4] = itemView.cornerRadius;
        radii[5] = itemView.cornerRadius;
        radii[6] = itemView.cornerRadius;
        radii[7] = itemView.cornerRadius;
        background.setCornerRadii(radii);
        if (itemView.nightMode) {
            // This replaces the drawable built above along with its radii, so in night mode only
            // createGradient decides the look.
            background = itemView.createGradient(false);
        }
        itemView.backgroundView.setBackground(background);

        // Update cache
        itemView.drawableCache.put(cacheKey, background);
    }
}
